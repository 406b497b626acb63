package com.velnonex.api.users.response;

import com.velnonex.api.environment.response.ObjectResponse;

/**
 * The token templates, under "object".
 */
@SuppressWarnings("serial")
public class ApiTokenTemplatesResponse extends ObjectResponse {
}
