package com.velnonex.api.users.response;

import com.velnonex.api.environment.response.ObjectResponse;

/**
 * The names of the calls a token can be given, under "object".
 */
@SuppressWarnings("serial")
public class ApiTokenPermissionsResponse extends ObjectResponse {
}
