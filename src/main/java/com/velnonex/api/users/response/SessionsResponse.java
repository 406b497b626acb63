package com.velnonex.api.users.response;

import com.velnonex.api.environment.response.ObjectResponse;

/**
 * The sessions of the user, under "object".
 */
@SuppressWarnings("serial")
public class SessionsResponse extends ObjectResponse {
}
