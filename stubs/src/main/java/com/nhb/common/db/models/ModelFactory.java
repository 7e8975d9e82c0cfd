/* Stand-in for a library that no registry serves: loads models through its class loader and hands them the DAO factory. */
package com.nhb.common.db.models;

import com.nhb.common.db.cassandra.daos.CassandraDAOFactory;

public class ModelFactory {

	private ClassLoader classLoader;
	private CassandraDAOFactory cassandraDAOFactory;

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public void setCassandraDAOFactory(CassandraDAOFactory cassandraDAOFactory) {
		this.cassandraDAOFactory = cassandraDAOFactory;
	}

	@SuppressWarnings("unchecked")
	public <T extends AbstractModel> T newModel(Class<T> modelClass) {
		try {
			T model = (T) Class.forName(modelClass.getName(), true, classLoader).getDeclaredConstructor().newInstance();
			model.cassandraDAOFactory = cassandraDAOFactory;
			return model;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Error while creating model " + modelClass.getName(), e);
		}
	}
}
