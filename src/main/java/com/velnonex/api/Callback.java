package com.velnonex.api;

/**
 * Receives the response of a service call made on another thread.
 */
public interface Callback {
    /**
     * May run on a thread other than the caller's, so any shared state it touches needs guarding.
     */
    public void fire(Response response);
}
