/*
 * Callback that receives protobuf messages decoded from socket data, optionally with a sequence
 * number.
 */
package com.ixnefen.app.socket;

import com.google.protobuf.GeneratedMessage;

public interface ParserSocketMsgListener {
	public void onResult(GeneratedMessage generatedMessage);

	public void onResult(GeneratedMessage generatedMessage, int seqNumber);
}
