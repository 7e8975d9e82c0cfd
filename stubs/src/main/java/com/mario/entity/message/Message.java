/* Stand-in for the application server's API, which no registry serves: a message handed to a handler. */
package com.mario.entity.message;

import com.nhb.common.data.PuElement;

public interface Message {

	PuElement getData();
}
