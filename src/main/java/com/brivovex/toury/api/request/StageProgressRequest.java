/*
 * Fetches progress for a stage from "speler/etappe_progress"; the stage id is optional and is only
 * sent when positive.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.StageProgressResponse;

public class StageProgressRequest extends BaseSpiceRequest<StageProgressResponse> {

	private int mStageId;

	public StageProgressRequest(int stageId) {
		super(StageProgressResponse.class);
		setStageId(stageId);
	}

	public int getStageId() { return mStageId; }

	public void setStageId(int mStageId) { this.mStageId = mStageId; }

	@Override
	public String getRequestPath() {
		return "speler/etappe_progress";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// Only send the stage id when one is specified.
		if(getStageId() > 0) {
			addQueryParameter("etappe_id", checkParameterValue(getStageId()));
		}
	}

}
