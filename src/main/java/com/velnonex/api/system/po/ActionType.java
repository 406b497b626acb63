/*
 * Defines three action kinds, PUBLIC, ADMIN and PROXY, with no behavior attached.
 */
package com.velnonex.api.system.po;

public enum ActionType {

	PUBLIC,
	ADMIN,
	PROXY,
}
