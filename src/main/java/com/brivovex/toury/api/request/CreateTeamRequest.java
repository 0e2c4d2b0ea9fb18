/*
 * Creates a team by posting its name, together with the authentication headers, to ploeg/create.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.CreateTeamResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * A request for creating teams through {@link CreateTeamResponse}.
 *
 * @see com.brivovex.toury.api.response.CreateTeamResponse
 */
public class CreateTeamRequest extends BaseSpiceRequest<CreateTeamResponse> {

  private String mNaam;

  public CreateTeamRequest(String naam) {
    super(CreateTeamResponse.class);
    setNaam(naam);
  }

  public void setNaam(String naam) {
    mNaam = naam;
  }

  public String getNaam() {
    return mNaam;
  }

  @Override
  public CreateTeamResponse loadDataFromNetwork() throws Exception {
    final RestTemplate rest = getRestTemplate();
    // postForEntity always issues a POST, so this works without setHttpMethod. The URL argument is
    // evaluated first, which fills the post fields that getHttpEntity reads.
    final ResponseEntity<CreateTeamResponse> response =
        rest.postForEntity(getExecuteGetUrl(), getHttpEntity(), CreateTeamResponse.class);
    return response.getBody();
  }

  @Override
  public String getRequestPath() {
    return "ploeg/create";
  }

  @Override
  protected void applyParameters() {
    super.applyParameters();
    setAuthenticationParameters();
    // A null or empty name is sent as an empty form field.
    addPostParameter("naam", checkParameterValue(getNaam()));
  }


}
