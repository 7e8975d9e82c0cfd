/* Stand-in for a library that no registry serves: gives each object an slf4j logger named after its class. */
package com.nhb.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseLoggable {

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}
}
