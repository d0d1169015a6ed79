package com.xe.android.commons.exception;

/**
 * This class represents an exception that will occur in the TMI application.
 */
public class TmiException extends RuntimeException {

    private ErrorDetail error;

    /**
     * Defaults to the internal-server-error status and GENERAL, code 100, with a null message.
     */
    public TmiException() {
        super();
        error = new ErrorDetail(
                HttpStatusCode.INTERNAL_SERVER_ERROR.getStatusCode(),
                ErrorCode.GENERAL.getErrorCode(),
                null);
    }

    /**
     * Constructor for the class
     *
     * @param httpStatusCode -The HTTP status code
     * @param errorCode -The error code
     * @param errorMsg -The error message for human understanding
     */
    public TmiException(HttpStatusCode httpStatusCode, ErrorCode errorCode, String errorMsg) {
        // super() leaves the exception's own message null, so the text is reachable only through
        // getError().
        super();
        // Both enums must be non-null because they are dereferenced here.
        error = new ErrorDetail(httpStatusCode.getStatusCode(), errorCode.getErrorCode(), errorMsg);
    }

    public ErrorDetail getError() { return error; }
}
