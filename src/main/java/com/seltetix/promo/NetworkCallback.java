/*
 * Up to three main-thread notices per request: onStart, then either onComplete or onError. None of
 * them comes after a cancel.
 */
package com.seltetix.promo;

import java.io.InputStream;

/**
 * Receives the outcome of an HttpRequestTask on the main thread; id is the request id the task
 * was made with.
 */
public interface NetworkCallback {

	public void onStart(int id);
	public void onComplete(InputStream inputStream, int id);
	/** error is the HTTP status of a failed reply, or -1 when no reply came. */
	public void onError(int id, int error);

}
