package com.xe.android.commons.exception;

/*
 * This enum contains the HTTP status codes used by the TMI application
 */
public enum HttpStatusCode {

	UNAUTHORIZED(401),
	INTERNAL_SERVER_ERROR(500);

	private final int statusCode;

	HttpStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * This method gets the HTTP status code
	 * @return The HTTP status code
	 */
	public int getStatusCode() {
		return statusCode;
	}
}
