package com.velnonex.api.users.response;

import com.velnonex.api.environment.response.ObjectResponse;

/**
 * The API tokens, under "object".
 */
@SuppressWarnings("serial")
public class ApiTokensResponse extends ObjectResponse {
}
