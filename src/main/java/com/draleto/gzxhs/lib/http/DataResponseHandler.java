/*
 * Callbacks for HttpClient requests. Subclasses override what they need, and both failure forms
 * end in onFailure(Throwable) unless the two-argument one is overridden.
 */
package com.draleto.gzxhs.lib.http;

/**
 * Receives the result of a server request on the main thread.
 */
public class DataResponseHandler {

	/**
	 * The reply's content, parsed as the type that was asked for.
	 */
	public void onSuccess(Object content) {
	}

	/**
	 * Does nothing unless overridden.
	 */
	public void onFailure(Throwable error) {
	}

	/**
	 * The server refused (message is its reason) or the request failed (message is the error's).
	 * Hands on to onFailure(Throwable) unless overridden.
	 */
	public void onFailure(Throwable error, String message) {
		onFailure(error);
	}
}
