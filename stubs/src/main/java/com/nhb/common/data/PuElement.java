/* Stand-in for a library that no registry serves: a value, an array or a keyed object. */
package com.nhb.common.data;

import java.io.Serializable;

public interface PuElement extends Serializable {
}
