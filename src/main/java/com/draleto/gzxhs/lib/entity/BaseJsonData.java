/*
 * Generic wrapper that every reply is parsed into: the success flag, the server's message and a
 * content payload of type T.
 */
package com.draleto.gzxhs.lib.entity;

/**
 * The envelope of every server reply: success, the server's message, and the content.
 */
public class BaseJsonData<T> {
	private boolean success;
	private String message;
	private T content;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public T getContent() {
		return content;
	}
}
