// Runs each statement of a CQL file on the Cassandra server of this machine, through the driver
// (there is no cqlsh here): java -cp <driver classpath> servers/ApplySchema.java FILE
import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;

import java.nio.file.Files;
import java.nio.file.Path;

public class ApplySchema {

	public static void main(String[] args) throws Exception {
		try (Cluster cluster = Cluster.builder().addContactPoint("localhost").build(); Session session = cluster.connect()) {
			for (String statement : Files.readString(Path.of(args[0])).split(";")) {
				if (!statement.isBlank()) {
					session.execute(statement);
				}
			}
		}
	}
}
