/* Stand-in for a library that no registry serves: makes DAOs over one driver Session, each CQL prepared once. */
package com.nhb.common.db.cassandra.daos;

import com.datastax.driver.core.PreparedStatement;
import com.datastax.driver.core.Session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CassandraDAOFactory {

	private final Session session;
	private final Map<String, PreparedStatement> statements = new ConcurrentHashMap<>();

	public CassandraDAOFactory(Session dataSource) {
		this.session = dataSource;
	}

	public <T extends BaseCassandraDAO> T newDAOInstance(Class<T> daoClass) {
		try {
			T dao = daoClass.getDeclaredConstructor().newInstance();
			dao.factory = this;
			return dao;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Error while creating DAO " + daoClass.getName(), e);
		}
	}

	PreparedStatement prepare(String cql) {
		return statements.computeIfAbsent(cql, session::prepare);
	}

	Session getSession() {
		return session;
	}
}
