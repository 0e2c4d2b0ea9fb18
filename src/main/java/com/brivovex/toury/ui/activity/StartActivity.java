/*
 * Drives the sign-in screen: email and password login or registration, Facebook login and password
 * reset. Each is sent through the shared APIController and answered on one of four listener fields
 * registered from onResume to onStop. Each path shows a progress dialog that its listener
 * dismisses before it opens the main tab screen, opens RegisterActivity when the profile needs an
 * update, or shows an alert. Facebook login runs from a UiLifecycleHelper session callback,
 * through a Graph request for the email, to an API login with the access token.
 * mFacebookLoginMode, kept across recreation, tells the shared handlers which path started a
 * request.
 */
package com.brivovex.toury.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.math.BigInteger;
import java.security.SecureRandom;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.valrenex.library.view.validatable.ValidateableEditText;
import com.valrenex.library.view.validatable.ValidationController;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.FacebookLoginListener;
import com.brivovex.toury.api.listener.LoginListener;
import com.brivovex.toury.api.listener.RegisterListener;
import com.brivovex.toury.api.listener.ResetPasswordListener;
import com.brivovex.toury.api.response.LoginResponse;
import com.brivovex.toury.api.response.RegisterResponse;
import com.brivovex.toury.api.response.ResetPasswordResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.facebook.FacebookUtils;
import com.brivovex.toury.service.GCMManager;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.dialogs.ResetPasswordDialogFragment;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

public class StartActivity extends BaseActivity implements android.view.View.OnClickListener,ResetPasswordDialogFragment.OnResetPasswordListener {
	
	/**
	 * Reports Facebook session changes to callback; each lifecycle method below, and
	 * onActivityResult, passes its call on to it.
	 */
	private UiLifecycleHelper uiHelper;
	private ValidationController mValidationController;

	public static final String STATE_FACEBOOK_MODE = "STATE_FACEBOOK_MODE";
	/**
	 * True while a Facebook login is under way; set by the Facebook button, cleared by the login
	 * and register buttons, and read by onSessionStateChange and loginRequestListener to decide
	 * whether an opened session or error code 11002 belongs to the Facebook path.
	 */
	private boolean mFacebookLoginMode = false;
	
	/**
	 * Filled from the opened session and the Graph user once the Facebook user is known;
	 * mFacebookEmail becomes the email of any account created by registerNewFacebookUser.
	 */
	private String mAccessToken;
	private String mFacebookEmail;
	
	/**
	 * Cache keys returned by the last login, register and reset-password requests from this
	 * screen, used to cancel a pending request before another of the same kind is sent; each stays
	 * null until its first request.
	 */
	private String mLoginLastCacheKey;
	private String mRegisterLastCacheKey;
	private String mResetPasswordLastCacheKey;
	
	private ValidateableEditText etEmail;
	private ValidateableEditText etPassword;
	
	/**
	 * Address last submitted in the reset dialog; copied into etEmail once the reset succeeds.
	 */
	private String resetPasswordEmail = null;

	/**
	 * Receives LoginResponse results for LoginListener; the mFacebookLoginMode check lets it treat
	 * error 11002 the same way facebookLoginListener does while a Facebook login is under way.
	 */
	private LoginListener loginRequestListener = new LoginListener() {

		@Override
		public void onRequestSuccess(LoginResponse response) {
			
			// A null response only closes the progress dialog; no message is shown.
			if (response != null) {
                if (response.isResult()) {
                    dismissProgress();

                    if (response.getData().getSpeler().isNeedsProfileUpdate()) {
                        userRegister();
                    } else {
                        startMainActivity();
                    }
                } 
                else if (response.getErrorCode() > 0) {
                	// unknown facebook user: register a new account for it
                	if(mFacebookLoginMode && response.getErrorCode()==11002){
                		// The progress dialog stays open here because the registration that
                		// follows is answered by registerRequestListener, which dismisses it.
                		registerNewFacebookUser();
                	}else{
                		dismissProgress();
                		showAlertDialog("", response.getErrorMessage());
                	}
                } 
                else {
                    // A failed result with no positive error code falls back to the generic
                    // missing-input message.
                    dismissProgress();
                    showAlertDialog(R.string.empty, R.string.login_no_input_message);
                }
            } else {
            	dismissProgress();
            }
		}

		@Override
		public void onRequestFailure(Exception exception) {
			dismissProgress();
            showAlertDialog(R.string.empty, R.string.login_no_input_message);
		}
	};
	
	private RegisterListener registerRequestListener = new RegisterListener() {

		@Override
		public void onRequestSuccess(RegisterResponse response) {
			dismissProgress();
			if (response != null) {
                if (response.isResult()) {
                	// A confirmed account goes to RegisterActivity to complete the profile; an
                	// unconfirmed one must be verified first, so the user stays here and sees an
                	// explanation. A null response ends silently after the dialog is dismissed.
                	if (response.getData().getSpeler().isConfirmed()) {
                        userRegister();
                    }else{
                    	showAlertDialog(R.string.title_account_verification, R.string.account_waiting_verification);
                    }
                } 
                else if (response.getErrorCode() > 0) {
                    showAlertDialog("", response.getErrorMessage());
                } else {
                    showAlertDialog(R.string.empty, R.string.register_no_input_message);
                }
            }
		}

		@Override
		public void onRequestFailure(Exception exception) {
			dismissProgress();
            showAlertDialog(R.string.empty, R.string.register_no_input_message);
		}
	};
	
	/**
	 * Receives results of the token-based login sent by onFacebookAuthenticated. Error 11002 is
	 * tested before the generic positive-code branch, so it starts a registration instead of
	 * showing an alert.
	 */
	private FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {

		@Override
		public void onRequestSuccess(LoginResponse response) {
			dismissProgress();
			if (response != null) {
                if (response.isResult()) {
                    if (response.getData().getSpeler().isNeedsProfileUpdate()) {
                        userRegister();
                    } else {
                        startMainActivity();
                    }
                } 
                else if (response.getErrorCode() == 11002) {
                	// unknown facebook user: register a new account for it
                	registerNewFacebookUser();
                }
                else if (response.getErrorCode() > 0) {
                	showAlertDialog("", response.getErrorMessage());
                } 
                else {
                    showAlertDialog(R.string.empty, R.string.facebook_retry);
                }
            }
		}

		@Override
		public void onRequestFailure(Exception exception) {
			dismissProgress();
			showAlertDialog(R.string.empty, R.string.facebook_retry);
		}
	};
	
	private ResetPasswordListener resetPasswordListener = new ResetPasswordListener() {

		@Override
		public void onRequestSuccess(ResetPasswordResponse response) {
			dismissProgress();
			if (response != null) {
                if (response.isResult()) {
                	// Prefilling etEmail with the address used for the reset lets the user log in
                	// with the new password straight away; a failed result without a positive
                	// error code shows nothing.
                	showAlertDialog(R.string.new_password, R.string.new_password_send);
                	if(resetPasswordEmail!=null){
                		etEmail.setText(resetPasswordEmail);
                	}
                } 
                else if (response.getErrorCode() > 0) {
                	showAlertDialog("", response.getErrorMessage());
                } 
            }
		}

		@Override
		public void onRequestFailure(Exception exception) {
			dismissProgress();
			showAlertDialog(R.string.empty, R.string.reset_password_failed);
		}
	};
	
    /**
     * Routes every Facebook session change reported by uiHelper to onSessionStateChange.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /**
     * Only two cases act. An opened session while mFacebookLoginMode is set starts the email
     * lookup. A failed login caused by an authorization error ends the progress with a retry
     * message. Every other state, and an opened session outside Facebook mode, is ignored.
     */
    private void onSessionStateChange(final Session session, SessionState state, Exception exception) {
        if (state.equals(SessionState.OPENED)) {            
            if (mFacebookLoginMode) {
            	 // Cleared so that an email from an earlier attempt cannot be reused if this
            	 // lookup fails.
            	 mFacebookEmail = null;
            	
                // Attempt to get email address
                Request.newMeRequest(session, new Request.GraphUserCallback() {

                	@Override
                	public void onCompleted(GraphUser user, Response response) {
                		// If the response is successful
                		if (user != null) {
                			// Both values must be set before onFacebookAuthenticated sends the
                			// login; the token comes from the session captured when the request
                			// was made.
                			mFacebookEmail = user.getProperty("email").toString();
                			mAccessToken = session.getAccessToken();
                			onFacebookAuthenticated();
                		} else {
                			dismissProgress();
                			showAlertDialog(R.string.empty, R.string.facebook_retry);
                		}
                	}
                }).executeAsync();
            }
        } else if (state.equals(SessionState.CLOSED_LOGIN_FAILED) && 
        		exception instanceof FacebookAuthorizationException) {
        	dismissProgress();
            showAlertDialog(R.string.empty, R.string.facebook_retry);
        }
    }
    
    private void onFacebookAuthenticated() {
    	
        // A progress dialog is shown again here, covering the API call that facebookLoginListener
        // will answer.
        showProgressDialog(getString(R.string.fb_authenticate_progress), true);
        
        // The token and this device's GCM registration id go to the API; this request's cache key
        // is not kept, so it is never cancelled from this screen.
        APIController.getInstance().requestLoginFacebookFromAPI(mAccessToken, GCMManager.getRegistrationId(this));
    }
    
    private void loginFacebook() {
    	showProgressDialog(getString(R.string.fb_authenticate_progress), true);
    	
    	mFacebookEmail = null;
    	
        // Opening the session completes asynchronously through callback, where
        // onSessionStateChange continues the flow.
        FacebookUtils.openActiveSession(this, true);
    }
    
    private void resetPassword(){
    	// The dialog starts with the trimmed email field, and the entered address comes back
    	// through onResetPasswordClick.
    	ResetPasswordDialogFragment.newInstance(etEmail.getTrimmedText()).show(getSupportFragmentManager(), "dialog");
    }
    
    private void registerNewFacebookUser(){
    	// Registers with the Graph email and a random password that is neither shown nor stored
    	// here; the answer goes to registerRequestListener.
    	APIController.getInstance().requestRegisterFromAPI(mFacebookEmail, generateFacebookAccountPassword());
    }
    
    private static String generateFacebookAccountPassword() {
    	// 160 random bits printed in base 32 give at most 160 / 5 = 32 characters from 0-9 and
    	// a-v; leading zero bits make the string shorter.
    	return new BigInteger(160, new SecureRandom()).toString(32);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A still-valid session skips the sign-in screen by opening the main screen and finishing.
		if (TRSession.getInstance().isValidSession()) {
			startMainActivity();
			finish();
		}
		
		if (savedInstanceState != null) {
            // The mode is restored before uiHelper.onCreate, so a session reopened after
            // recreation is still treated as a Facebook login by onSessionStateChange.
            mFacebookLoginMode = savedInstanceState.getBoolean(STATE_FACEBOOK_MODE, false);
        }
		
		setContentView(R.layout.startactivity);
		 // facebook
	     uiHelper = new UiLifecycleHelper(this, callback);
	     uiHelper.onCreate(savedInstanceState);
		
		findViewById(R.id.btnLoginLogin).setOnClickListener(this);
		findViewById(R.id.btnLoginRegister).setOnClickListener(this);
		findViewById(R.id.btnLoginFaceBook).setOnClickListener(this);
		findViewById(R.id.btnResetPassword).setOnClickListener(this);
		
		// Only etEmail is registered with the controller, so areAllValid in onClick checks that
		// field; both fields use the pattern .{1,}, which requires at least one character.
		mValidationController = new ValidationController(TRApplication.getAppContext());
		etEmail = (ValidateableEditText)findViewById(R.id.etLoginEmail);
		mValidationController.registerValidatable(etEmail);
		etEmail.setValidationPattern(".{1,}");
		etEmail.setValidationType(5);
		etPassword = (ValidateableEditText)findViewById(R.id.etLoginPassword);
		etPassword.setValidationPattern(".{1,}");
		etPassword.setValidationType(5);
	}
	
	@Override
    public String getTrackingPageName() {
        return AppConstants.GA_LOGIN_VIEW;
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
	    // Listeners are added on resume and removed on stop, so answers that arrive while the
	    // activity is stopped do not reach these handlers.
	    APIController.getInstance().addListener(LoginListener.class, loginRequestListener);
	    APIController.getInstance().addListener(RegisterListener.class, registerRequestListener);
	    APIController.getInstance().addListener(FacebookLoginListener.class, facebookLoginListener);
	    APIController.getInstance().addListener(ResetPasswordListener.class, resetPasswordListener);
	    uiHelper.onResume();
    }

	@Override
	public void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
		uiHelper.onPause();
	}

    @Override
    protected void onStop() {
        super.onStop();
        APIController.getInstance().removeListener(LoginListener.class, loginRequestListener);
        APIController.getInstance().removeListener(RegisterListener.class, registerRequestListener);
        APIController.getInstance().removeListener(FacebookLoginListener.class, facebookLoginListener);
        APIController.getInstance().removeListener(ResetPasswordListener.class, resetPasswordListener);
        uiHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Saved so that a login started before recreation keeps its Facebook mode.
    	outState.putBoolean(STATE_FACEBOOK_MODE, mFacebookLoginMode);
    	uiHelper.onSaveInstanceState(outState);
    }

	@Override
	public void onClick(View v) {
		
		// Login and register send the raw, untrimmed field text.
		String user = etEmail.getText().toString();
		String password = etPassword.getText().toString();
		
		switch(v.getId()){
		case R.id.btnLoginLogin:
		case R.id.btnLoginRegister:
			// Clearing the mode here means an error 11002 on an email login shows an alert rather
			// than starting a Facebook registration.
			mFacebookLoginMode = false;
			if(mValidationController.areAllValid()){
				switch(v.getId()){
				case R.id.btnLoginLogin:
					// The previous pending login is cancelled by its cache key before the new one
					// is sent, and the new key replaces it.
					if(mLoginLastCacheKey!=null){
						APIController.getInstance().cancelRequest(LoginResponse.class, mLoginLastCacheKey);
					}
					mLoginLastCacheKey = APIController.getInstance().requestLoginFromAPI(user, password, GCMManager.getRegistrationId(this));
					showProgressDialog(getString(R.string.log_in), true);
					break;
				case R.id.btnLoginRegister:
					if(mRegisterLastCacheKey!=null){
						APIController.getInstance().cancelRequest(RegisterResponse.class, mRegisterLastCacheKey);
					}
					mRegisterLastCacheKey = APIController.getInstance().requestRegisterFromAPI(user, password);
					showProgressDialog(getString(R.string.register), true);
					break;
				}
			}else{
				mValidationController.markAllDefaultStateAsInvalid();
				mValidationController.focusOnFirstInvalidValidateable();
				
				// The message defaults to the login text and switches to the register text only
				// for the register button.
				int msg = R.string.login_no_input_message;
				switch(v.getId()){
				case R.id.btnLoginRegister:
					msg = R.string.register_no_input_message;
					break;
				}
				
				SuccesDialogFragment.newInstance(R.string.empty, msg).show(getSupportFragmentManager(), "succesDialog");
			}
			break;
		case R.id.btnLoginFaceBook:
			mFacebookLoginMode = true;
			loginFacebook();
			break;
		case R.id.btnResetPassword:
			resetPassword();
			break;
		}
	}

    public void startMainActivity() {
    	Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
		// Finishing removes the sign-in screen from the back stack, so Back from the main screen
		// does not return here.
		finish();
    }
    
    public void userRegister(){
    	Intent intent = new Intent(this, RegisterActivity.class);
		// The request code ties the result to onActivityResult, which then always opens the main
		// screen.
		startActivityForResult(intent, AppConstants.REQUESTCODE_REGISTER);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// for facebook
		uiHelper.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode==AppConstants.REQUESTCODE_REGISTER){
			startMainActivity();
		}
	}

	@Override
	public void onResetPasswordClick(String email) {
		// Kept so that resetPasswordListener can fill the email field once the reset succeeds.
		resetPasswordEmail = email;
		showProgressDialog(getString(R.string.sending_new_password), true);
		// The previous pending reset is cancelled by its key before the new request is sent, and
		// the new key replaces it.
		if(mResetPasswordLastCacheKey!=null){
			APIController.getInstance().cancelRequest(ResetPasswordResponse.class, mResetPasswordLastCacheKey);
		}
		mResetPasswordLastCacheKey = APIController.getInstance().requestResetPasswordFromAPI(email);
	}
}
