/*
 * Contract for registering the before-request and after-request callbacks that a transport runs
 * around each HTTP request, plus a deprecated single before-action setter.
 */
package com.velnonex.api.core.utils;

public interface TransportInterface {

	public void addBeforeRequestAction(BeforeRequestAction action);

	public void removeBeforeRequestAction(BeforeRequestAction action);

	public void addAfterRequestAction(AfterRequestAction action);

	public void removeAfterRequestAction(AfterRequestAction action);

	/**
	 * Use {@link #addBeforeRequestAction(com.velnonex.api.core.utils.BeforeRequestAction)} instead of this method.
	 */
	@Deprecated
	public void setBeforeRequestAction(BeforeRequestAction beforeRequestAction);

};
