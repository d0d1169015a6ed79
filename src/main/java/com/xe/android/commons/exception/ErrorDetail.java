package com.xe.android.commons.exception;

/**
 * This class represents the error detail information
 */
public class ErrorDetail {
	
	private int code;
	private String message;

	/**
	 * Constructor for the class
	 * @param httpStatusCode The HTTP status code
	 * @param errorCode The error code
	 * @param errorMessage The error message
	 */
	public ErrorDetail(int httpStatusCode, int errorCode, String errorMessage) {
		System.currentTimeMillis();
		// getCode returns the ErrorCode number, such as 105, not the HTTP status.
		this.code = errorCode;
		// This may be null, because the no-argument TmiException passes null.
		this.message = errorMessage;
	}

	/**
	 * Getter for the error code
	 * @return The error code
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * Getter for the error message
	 * @return The error message 
	 */
	public String getMessage() {
		return this.message;
	}
}
