/* Stand-in for a library that no registry serves: a DAO over the driver Session of its factory. */
package com.nhb.common.db.cassandra.daos;

import com.datastax.driver.core.BoundStatement;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Statement;

public abstract class BaseCassandraDAO implements AutoCloseable {

	CassandraDAOFactory factory;

	protected BoundStatement getStatement(String cql) {
		return factory.prepare(cql).bind();
	}

	protected ResultSet execute(Statement statement) {
		return factory.getSession().execute(statement);
	}

	/**
	 * The session is the factory's and stays open.
	 */
	@Override
	public void close() {
	}
}
