package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.CurrentTimeResponse;

/**
 * A request for fetching the current server time, via a {@link CurrentTimeResponse}.
 *
 * @see CurrentTimeResponse
 */
public class CurrentTimeRequest extends BaseSpiceRequest<CurrentTimeResponse> {

    public CurrentTimeRequest() {
        super(CurrentTimeResponse.class);
    }

    @Override
    protected String getRequestPath() {
        return "rit/get_date";
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        // Adds the signed auth headers. With no post parameters this GET has no body.
        setAuthenticationParameters();
    }
}
