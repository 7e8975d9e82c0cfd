/*
 * Contract for turning one incoming message into an optional reply element.
 */
package com.lanrelor.als.server.processor;

import com.lanrelor.als.message.ALSMessage;
import com.nhb.common.data.PuElement;

public interface ALSProcessor {

	PuElement process(ALSMessage request);

}
