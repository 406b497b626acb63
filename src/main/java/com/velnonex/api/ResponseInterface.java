package com.velnonex.api;

/**
 * What Transport calls on the response class it is given: it parses the body with fromString, or
 * reports a failure through the setters.
 */
public interface ResponseInterface {

    /**
     * Response returns itself here; subclasses narrow the return type.
     */
    public ResponseInterface fromString(String str);

    public void setResult(int result);

    public void setError(String error);

    public void setSource(String source);
}
