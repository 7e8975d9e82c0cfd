/*
 * Plain stand-in for a library that no registry serves: its start-up work is not rebuilt. Logging
 * goes through slf4j, which sets itself up, so there is nothing here to bootstrap.
 */
package com.nhb.common.utils;

public class Initializer {

	public static void bootstrap(Class<?> mainClass) {
	}
}
