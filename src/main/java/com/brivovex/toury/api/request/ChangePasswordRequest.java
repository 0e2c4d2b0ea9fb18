/*
 * Sends an authenticated POST to auth/credentials with the new password and its repetition as two
 * form fields. Both values are held from construction until the base class calls applyParameters
 * while building the URL. A null or empty value is sent as an empty field. Nothing here checks
 * that the two values match.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.ChangePasswordResponse;

import org.springframework.http.HttpMethod;

/**
 * A request for changing the spelers password. This results in a {@link com.brivovex.toury.api.response.ChangePasswordResponse}.
 *
 * @see com.brivovex.toury.api.response.ChangePasswordResponse
 */
public class ChangePasswordRequest extends BaseSpiceRequest<ChangePasswordResponse> {

  private String mPassword;
  private String mRepeat;

  public ChangePasswordRequest(String password, String repeat) {
    super(ChangePasswordResponse.class);
    setHttpMethod(HttpMethod.POST);
    setPassword(password);
    setRepeat(repeat);
  }

  public void setPassword(String password) {
    mPassword = password;
  }

  public String getPassword() {
    return mPassword;
  }

  public void setRepeat(String repeat) {
    mRepeat = repeat;
  }

  public String getRepeat() {
    return mRepeat;
  }

  @Override
  public String getRequestPath() {
    return "auth/credentials";
  }

  @Override
  protected void applyParameters() {
    super.applyParameters();
    setAuthenticationParameters();
    addPostParameter("password", checkParameterValue(getPassword()));
    addPostParameter("repeat", checkParameterValue(getRepeat()));
  }

}
