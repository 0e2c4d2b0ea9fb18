package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.CurrentStageResponse;

/**
 * A {@link com.octo.android.robospice.request.SpiceRequest} for fetching the current stage through {@link com.brivovex.toury.api.response.CurrentStageResponse}.
 *
 * @see com.brivovex.toury.api.response.CurrentStageResponse
 */
public class CurrentStageRequest extends BaseSpiceRequest<CurrentStageResponse> {

  public CurrentStageRequest() {
    super(CurrentStageResponse.class);
  }

  /**
   * No applyParameters override, so this GET carries no auth headers. It carries only the
   * configured secret query parameter.
   */
  @Override
  public String getRequestPath() {
    return "speler/huidige_etappe";
  }

}
