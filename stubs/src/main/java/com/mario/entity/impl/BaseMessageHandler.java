/* Stand-in for the application server's API, which no registry serves: the base of a handler that the host loads. */
package com.mario.entity.impl;

import com.datastax.driver.core.Session;
import com.mario.entity.message.Message;
import com.nhb.common.BaseLoggable;
import com.nhb.common.data.PuElement;
import com.nhb.common.data.PuObjectRO;

public abstract class BaseMessageHandler extends BaseLoggable {

	/**
	 * What the host gives its handlers.
	 */
	public interface Api {

		Session getCassandraDataSource(String name);
	}

	private Api api;

	public Api getApi() {
		return api;
	}

	public void setApi(Api api) {
		this.api = api;
	}

	public abstract void init(PuObjectRO initParams);

	public abstract PuElement handle(Message message);
}
