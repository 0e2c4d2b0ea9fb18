/*
 * Shows a toast for each login answer that APIController delivers while the activity is between
 * onResume and onStop. The click handler is empty, and nothing in this class sends a request
 * itself.
 */
package com.brivovex.toury.ui.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.LoginListener;
import com.brivovex.toury.api.response.LoginResponse;

public class TestActivity extends BaseActionBarActivity implements View.OnClickListener{

	private ProgressDialog dialog;
	private String loginCacheKey;
	
	@Override
	public void onClick(View v) {
	}
	
	private LoginListener requestListener = new LoginListener() {
		
		@Override
		public void onRequestSuccess(LoginResponse response) {
			// A positive error code takes precedence over any data. Otherwise the toast shows
			// isResult when data is present, or a fixed text when it is missing. A null response
			// shows nothing.
			if(response!=null){
				if(response.getErrorCode() > 0){
					Toast.makeText(TestActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
				}else if(response.getData()!=null){
					Toast.makeText(TestActivity.this, String.valueOf(response.isResult()), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(TestActivity.this, "No stages available", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		@Override
		public void onRequestFailure(Exception exception) {
			Toast.makeText(TestActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	    APIController.getInstance().addListener(LoginListener.class, requestListener);
	}

    @Override
    protected void onStop() {
        super.onStop();
        APIController.getInstance().removeListener(LoginListener.class, requestListener);
    }
	
}
