/* Stand-in for a library that no registry serves: only its logger is used here, so it dispatches nothing. */
package com.nhb.eventdriven.impl;

import com.nhb.common.BaseLoggable;

public class BaseEventDispatcher extends BaseLoggable {
}
