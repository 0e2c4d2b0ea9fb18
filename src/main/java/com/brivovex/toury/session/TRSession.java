package com.brivovex.toury.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.CreateTeamListener;
import com.brivovex.toury.api.listener.FacebookLoginListener;
import com.brivovex.toury.api.listener.LeaveTeamListener;
import com.brivovex.toury.api.listener.LoginListener;
import com.brivovex.toury.api.listener.ProfilePhotoListener;
import com.brivovex.toury.api.listener.PublicLoginListener;
import com.brivovex.toury.api.listener.RegisterListener;
import com.brivovex.toury.api.listener.TeamListener;
import com.brivovex.toury.api.listener.UpdateProfileListener;
import com.brivovex.toury.api.response.AbstractResponse;
import com.brivovex.toury.api.response.CreateTeamResponse;
import com.brivovex.toury.api.response.LeaveTeamResponse;
import com.brivovex.toury.api.response.LoginResponse;
import com.brivovex.toury.api.response.ProfilePhotoResponse;
import com.brivovex.toury.api.response.PublicLoginResponse;
import com.brivovex.toury.api.response.RegisterResponse;
import com.brivovex.toury.api.response.TeamResponse;
import com.brivovex.toury.api.response.UpdateProfileResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.model.Ploeg;
import com.brivovex.toury.model.Speler;
import com.brivovex.toury.model.SpelerData;
import com.brivovex.toury.model.TeamData;
import com.brivovex.toury.service.GCMManager;

import java.util.ArrayList;

/**
 * User session manager for TR API authenticated user
 */
public class TRSession {
    /**
     * Default logging tag
     */
    private final static String TAG = TRSession.class.getSimpleName();

    private static TRSession instance = null;

    public interface SessionEvents {
        void onSessionInitialized();
    }

    private ArrayList<SessionEvents> mListeners = new ArrayList<SessionEvents>();

    /**
     * The application context
     */
    private Context mContext = null;

    /**
     * The currently logged in user
     */
    private Speler mSpeler = null;

    /**
     * The team of the currently logged in user
     */
    private Ploeg mPloeg = null;

    /**
     * Flag to notify session is initialized, can be used to make sure {@see restoreSession()} is called
     */
    private boolean mSessionInitialized = false;

    /**
     * Public login listener, on success we can assume the session from returned user
     */
    private PublicLoginListener mPublicLoginListener = new PublicLoginListener() {
        @Override
        public void onRequestSuccess(PublicLoginResponse response) {
            handlePlayerResponse(response);
        }

        @Override
        public void onRequestFailure(Exception e) {
            // Always set session initialized on failure
            if (!isSessionInitialized()) {
                setSessionInitialized();
            }
        }
    };

    /**
     * Facebook login listener, on success we can assume the session from returned user
     */
    private FacebookLoginListener mFacebookLoginListener = new FacebookLoginListener() {
        @Override
        public void onRequestSuccess(LoginResponse response) {
            handlePlayerResponse(response);
        }

        @Override
        public void onRequestFailure(Exception e) {
            // TODO : Notify facebook login error
        }
    };

    /**
     * TR API login listener, on success we can assume the session from returned user
     */
    private LoginListener mLoginListener = new LoginListener() {
        @Override
        public void onRequestSuccess(LoginResponse response) {
            handlePlayerResponse(response);
        }

        @Override
        public void onRequestFailure(Exception e) {
            // TODO : Notify login error
        }

    };

    /**
     * TR API register listener, on success we can assume the session from returned user
     */
    private RegisterListener mRegisterListener = new RegisterListener() {
        @Override
        public void onRequestSuccess(RegisterResponse response) {
            handlePlayerResponse(response);
        }

        @Override
        public void onRequestFailure(Exception e) {
            // TODO : Notify registration error
        }
    };

    /**
     * TR API update profile listener, on success we can assume the session from returned user
     */
    private UpdateProfileListener mUpdateProfileListener = new UpdateProfileListener() {
        @Override
        public void onRequestSuccess(UpdateProfileResponse response) {
            handlePlayerResponse(response);
        }

        @Override
        public void onRequestFailure(Exception e) {
            // TODO : Notify profile update error
        }
    };

    /**
     * TR API retrieve team listener, on success the returned team is stored
     */
    private TeamListener mTeamListener = new TeamListener() {
        @Override
        public void onRequestSuccess(TeamResponse response) {
            handleTeamResponse(response);
        }

        @Override
        public void onRequestFailure(Exception e) {
            // TODO : Notify
        }
    };

    /**
     * TR API create team listener, on success the team is requested again
     */
    private CreateTeamListener mCreateTeamListener = new CreateTeamListener() {
        @Override
        public void onRequestSuccess(CreateTeamResponse response) {
            // Start second API call for to retrieve user's created team information
            APIController.getInstance().requestTeamFromAPI();
        }

        @Override
        public void onRequestFailure(Exception e) {
            // TODO : Notify
        }
    };

    /**
     * TR API leave team listener, on success the stored team is cleared
     */
    private LeaveTeamListener mLeaveTeamListener = new LeaveTeamListener() {
        @Override
        public void onRequestSuccess(LeaveTeamResponse response) {
            handleTeamResponse(null);
        }

        @Override
        public void onRequestFailure(Exception e) {
            // TODO : Notify
        }
    };

    /**
     * TR API profile photo listener, on success we can assume the session from returned user
     */
    private ProfilePhotoListener mProfilePhotoListener = new ProfilePhotoListener() {
        @Override
        public void onRequestSuccess(ProfilePhotoResponse response) {
            handlePlayerResponse(response);
        }

        @Override
        public void onRequestFailure(Exception e) {
        }
    };

    /**
     * Creates a new session bound to the application context
     */
    private TRSession() {
        mContext = TRApplication.getAppContext();
    }

    /**
     * Static instance getter of this {@see TRSession} class, only initializes once
     *
     * @return TRSession instance
     */
    public static synchronized TRSession getInstance() {
        if (instance == null) {
            instance = new TRSession();
        }
        return instance;
    }

    /**
     * Initialize session, register all {@see APIController} callbacks and restore session
     */
    public void initSession() {
        // Restore session
        restoreSession();

        // Add all API listeners to this {@see TRSession}
        APIController.getInstance().addListener(PublicLoginListener.class, mPublicLoginListener);
        APIController.getInstance().addListener(FacebookLoginListener.class, mFacebookLoginListener);
        APIController.getInstance().addListener(UpdateProfileListener.class, mUpdateProfileListener);
        APIController.getInstance().addListener(LoginListener.class, mLoginListener);
        APIController.getInstance().addListener(RegisterListener.class, mRegisterListener);
        APIController.getInstance().addListener(TeamListener.class, mTeamListener);
        APIController.getInstance().addListener(CreateTeamListener.class, mCreateTeamListener);
        APIController.getInstance().addListener(LeaveTeamListener.class, mLeaveTeamListener);
        APIController.getInstance().addListener(ProfilePhotoListener.class, mProfilePhotoListener);

        // Retrieve API key for session
        String APIKey = SettingsManager.getAppsetting(mContext, AppConstants.APPSETTINGS_KEY, "");

        // Check if there was a session initialized before
        if (!TextUtils.isEmpty(APIKey)) {
            // Valid bearer token public login with GCM token id
            APIController.getInstance().requestPublicLoginFromAPI(APIKey, GCMManager.getRegistrationId(mContext));
        } else {
            // No key found no valid session
            setSessionInitialized();
        }
    }

    /**
     * Restores current session
     */
    public void restoreSession() {
        try {
            // Get player information
            mSpeler = SettingsManager.getAppsettingObject(mContext, Speler.class,
                    AppConstants.APPSETTINGS_OBJECT_SPELER);
        } catch (IllegalArgumentException e) {
            // Clear data if we cannot restore data
            Log.e(TAG, "Error retrieving data from settings 'Player'. Start with invalid session.", e);
            mSpeler = new Speler();
        }

        try {
            // Get team information
            mPloeg = SettingsManager.getAppsettingObject(mContext, Ploeg.class,
                    AppConstants.APPSETTINGS_OBJECT_PLOEG);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Error retrieving data from settings 'Team'.", e);
            mPloeg = null;
        }
    }

    /**
     * Handles player responses broadcasted by the login, register, update profile and profile photo listeners
     * <code>
     * response
     * </code>
     *
     * @param response
     */
    private synchronized void handlePlayerResponse(AbstractResponse<SpelerData> response) {
        // Get information from retrieved data
        if (response != null && response.getData() != null && response.getData().getSpeler() != null &&
                response.getData().getSpeler().isConfirmed()) {
            // Get player information
            mSpeler = response.getData().getSpeler();

            // Remember key
            SettingsManager.setAppsetting(mContext, AppConstants.APPSETTINGS_KEY, mSpeler.getPublic());

            // Get information from logged in user
            SettingsManager.setAppsetting(mContext, AppConstants.APPSETTINGS_OBJECT_SPELER, mSpeler);
        } else {
            // Clear object in order to let Java GC it
            mSpeler = new Speler();

            // Clear data if user was not logged in
            SettingsManager.removeAppsetting(mContext, AppConstants.APPSETTINGS_KEY);
            SettingsManager.removeAppsetting(mContext, AppConstants.APPSETTINGS_OBJECT_SPELER);

            // The team was the player's, so it goes too, whatever the team request gives
            handleTeamResponse(null);
        }

        // Start second API call for to retrieve user's team information
        APIController.getInstance().requestTeamFromAPI();


        // Set flag as if we tried to restore a session
        setSessionInitialized();
    }

    /**
     * Handles response broadcasted by {@see TeamListener}
     * <code>
     * response
     * </code>
     *
     * @param response
     */
    private synchronized void handleTeamResponse(AbstractResponse<TeamData> response) {
        // Get information from retrieved data
        if (response != null && response.getData() != null && response.getData().getPloeg() != null) {
            mPloeg = response.getData().getPloeg();

            // Store team of logged in user
            SettingsManager.setAppsetting(mContext, AppConstants.APPSETTINGS_OBJECT_PLOEG, mPloeg);
        } else {
            // Clear object in order to let Java GC it
            mPloeg = null;

            // Clear stored team data
            SettingsManager.removeAppsetting(mContext, AppConstants.APPSETTINGS_OBJECT_PLOEG);
        }
    }

    /**
     * Marks end of restoring session
     */
    private void setSessionInitialized() {
        mSessionInitialized = true;

        notifyListenersOnSessionInitialized();
    }

    /**
     * Notify session initialized
     */
    private void notifyListenersOnSessionInitialized() {
        synchronized (this) {
            SessionEvents[] local = new SessionEvents[mListeners.size()];
            mListeners.toArray(local);

            for (SessionEvents observer : local) {
                observer.onSessionInitialized();
            }
        }
    }

    /**
     * Get current user, do not edit this user!
     *
     * @return User
     */
    public Speler getCurrentUser() {
        if (mSpeler != null) {
            return mSpeler.copy();
        }
        return new Speler();
    }

    public Ploeg getUserTeam() {
        return mPloeg;
    }

    /**
     * Checks if this session has a valid user identifier
     *
     * @return true Has.
     */
    public boolean isValidSession() {
        return mSpeler != null && !TextUtils.isEmpty(mSpeler.getPublic());
    }

    /**
     * Returns <code>true</code> if session has been (re)stored
     *
     * @return
     */
    public boolean isSessionInitialized() {
        return mSessionInitialized;
    }

    public void addListeners(SessionEvents observer) {
        synchronized (this) {
            if (mListeners == null) {
                throw new NullPointerException("observer == null");
            }
            if (!mListeners.contains(observer)) {
                mListeners.add(observer);
            }
        }
    }

    public synchronized void removeListeners(SessionEvents observer) {
        if (mListeners != null) {
            mListeners.remove(observer);
        }
    }
}
