/*
 * Splits one request across two threads. execute posts the start notice to the main looper, then a
 * daemon thread does the blocking I/O, reads the whole body into memory and hands it back through
 * the same Handler. callback and cancelled are volatile because both threads read them. Each
 * main-thread post re-reads them when it runs, so a cancel or a null callback set before the post
 * runs silences it. Each execute call starts its own thread and overwrites the thread field.
 */
package com.seltetix.promo;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request on a background thread, in the manner of an AsyncTask: POSTs postData as a
 * form to the url (a GET when postData is null) and reports to the callback on the main thread:
 * onStart first, then onComplete with the reply body, or onError. A retry waits a while before
 * it connects. A cancelled task reports nothing.
 */
public class HttpRequestTask {

	/**
	 * This 5 s sleep before a retry connects can be cut short by an interrupt, which ends the
	 * thread with no report.
	 */
	private static final int RETRY_DELAY = 5000;
	/**
	 * Used for both the connect timeout and the read timeout, 10 s each.
	 */
	private static final int TIMEOUT = 10000;

	private final String postData;
	private final int requestId;
	private final boolean isRetry;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile NetworkCallback callback;
	private volatile boolean cancelled;
	private Thread thread;

	public HttpRequestTask(String postData, int requestId, boolean isRetry) {
		this.postData = postData;
		this.requestId = requestId;
		this.isRetry = isRetry;
	}

	public void setCallback(NetworkCallback callback) {
		this.callback = callback;
	}

	/**
	 * Requests urls[0].
	 */
	public synchronized void execute(final String... urls) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				NetworkCallback cb = callback;
				// onStart is posted before the thread starts, yet a task cancelled before the main
				// looper runs that post never reports onStart.
				if (!cancelled && cb != null) {
					cb.onStart(requestId);
				}
			}
		});
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (isRetry) {
					try {
						Thread.sleep(RETRY_DELAY);
					} catch (InterruptedException e) {
						// Interrupted during the retry wait (cancel with mayInterruptIfRunning):
						// return at once, so no request is made and nothing is delivered.
						return;
					}
				}
				// Only the first url is used; any further urls are ignored.
				request(urls[0]);
			}
		}, "HttpRequestTask-" + requestId);
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		// cancelled alone already suppresses every later report; the interrupt also ends a retry's
		// sleep before any connection is made.
		if (mayInterruptIfRunning && thread != null) {
			thread.interrupt();
		}
	}

	private void request(String url) {
		byte[] body = null;
		// -1 remains when an IOException left no status, which matches the no-reply value of
		// onError.
		int error = -1;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// With postData, the body is sent as a fixed-length form POST; without it, the
			// connection keeps its default GET.
			if (postData != null) {
				byte[] data = postData.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The length is the byte count, not the character count, so multi-byte UTF-8 text
				// is sized correctly.
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			int code = conn.getResponseCode();
			// Only 200 counts as success; any other status, even another 2xx, becomes onError with
			// that code.
			if (code == HttpURLConnection.HTTP_OK) {
				body = readAll(conn.getInputStream());
			} else {
				error = code;
			}
		} catch (IOException e) {
			// The exception is logged and swallowed; deliver still runs, with body null and error
			// -1.
			PromoManager.log("Request " + requestId + " failed: " + e);
		} finally {
			if (conn != null) {
				// disconnect runs on every path, and only after the body has been fully read into
				// memory.
				conn.disconnect();
			}
		}
		// Runs on the worker thread after the finally block; deliver hands the result to the main
		// looper.
		deliver(body, error);
	}

	private void deliver(final byte[] body, final int error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				NetworkCallback cb = callback;
				if (cancelled || cb == null) {
					return;
				}
				// The body is already buffered, so the callback gets a fresh in-memory stream. An
				// empty 200 reply is a non-null zero-length array and still counts as complete.
				if (body != null) {
					cb.onComplete(new ByteArrayInputStream(body), requestId);
				} else {
					cb.onError(requestId, error);
				}
			}
		});
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			// The stream is closed even when a read fails; the IOException then reaches the catch
			// in request.
			in.close();
		}
	}
}
