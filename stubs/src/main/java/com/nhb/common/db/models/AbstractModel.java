/* Stand-in for a library that no registry serves: a model that reaches its DAOs through the factory ModelFactory gives it. */
package com.nhb.common.db.models;

import com.nhb.common.db.cassandra.daos.CassandraDAOFactory;

public abstract class AbstractModel {

	CassandraDAOFactory cassandraDAOFactory;

	protected CassandraDAOFactory getCassandraDAOFactory() {
		return cassandraDAOFactory;
	}
}
