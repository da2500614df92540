/*
 * Callback that receives either a result string or a cancellation.
 */
package com.qualeren.ui;

public interface UIMessage {

	void messageResult(String result);
	void cancel();

}
