/*
 * Sends an authenticated POST to ploeg/accept with the team id as a form field. The id is kept
 * from construction until the base class calls applyParameters while building the URL.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.AcceptInvitationResponse;

import org.springframework.http.HttpMethod;

/**
 * A request for accepting a team invitation through
 * {@link AcceptInvitationResponse}.
 *
 * @see com.brivovex.toury.api.response.AcceptInvitationResponse
 */
public class AcceptInvitationRequest extends BaseSpiceRequest<AcceptInvitationResponse> {

  private int mPloegId;

  public AcceptInvitationRequest(int ploegId) {
    super(AcceptInvitationResponse.class);
    setHttpMethod(HttpMethod.POST);
    setPloegId(ploegId);
  }

  public void setPloegId(int ploegId) {
    mPloegId = ploegId;
  }

  public int getPloegId() {
    return mPloegId;
  }

  @Override
  protected String getRequestPath() {
    return "ploeg/accept";
  }

  @Override
  protected void applyParameters() {
    super.applyParameters();
    setAuthenticationParameters();
    // An id of 0 is sent as an empty string, because checkParameterValue(int) maps zero to "".
    addPostParameter("ploeg_id", checkParameterValue(getPloegId()));
  }

}
