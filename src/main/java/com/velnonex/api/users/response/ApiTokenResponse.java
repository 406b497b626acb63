package com.velnonex.api.users.response;

import com.velnonex.api.environment.response.ObjectResponse;

/**
 * An API token, under "object".
 */
@SuppressWarnings("serial")
public class ApiTokenResponse extends ObjectResponse {
}
