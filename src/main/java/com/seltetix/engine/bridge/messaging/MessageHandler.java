/*
 * Lets game code post an integer-coded request, with data, to its host.
 */
package com.seltetix.engine.bridge.messaging;

public interface MessageHandler {

	public Object handleMessage(int message,Object data);
}
