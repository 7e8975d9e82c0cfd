/* Stand-in for a library that no registry serves: the kind of value a PuObject holds under a key. */
package com.nhb.common.data;

public enum PuDataType {
	NULL, STRING, RAW, OTHER
}
