package com.velnonex.api.exception;

/**
 * Thrown by Transport when the server answers 503 or 429.
 */
@SuppressWarnings("serial")
public class TransportException extends Exception {

    /**
     * A checked exception. The Transport overloads that take a response class report these
     * statuses as result 17 instead.
     */
    public TransportException(String message) {
        super(message);
    }
}
