/*
 * Routes the app's server calls through one shared RoboSpice SpiceManager and passes each outcome
 * to registered listeners. A caller registers an AppRequestListener subtype with addListener, then
 * calls one of the request…FromAPI methods. That method builds a BaseSpiceRequest, hands it to
 * requestFromAPI together with a new private RequestListener, and returns the request's cache key.
 * When the spice manager finishes, the private listener calls notifyOnSuccess or notifyOnFailure
 * with its fixed listener type, and every listener registered for that type receives the result.
 * The listener map and the spice manager are shared state guarded by the controller's monitor, and
 * the manager is started on demand before each request.
 */
package com.brivovex.toury.api;

import android.content.Context;
import android.location.Location;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.brivovex.toury.api.listener.AcceptInvitationListener;
import com.brivovex.toury.api.listener.AppRequestListener;
import com.brivovex.toury.api.listener.ChangePasswordListener;
import com.brivovex.toury.api.listener.CreateTeamListener;
import com.brivovex.toury.api.listener.CurrentStageListener;
import com.brivovex.toury.api.listener.CurrentTimeListener;
import com.brivovex.toury.api.listener.DenyInvitationListener;
import com.brivovex.toury.api.listener.EarnedJerseysListener;
import com.brivovex.toury.api.listener.FacebookLoginListener;
import com.brivovex.toury.api.listener.InviteListener;
import com.brivovex.toury.api.listener.InvitesListener;
import com.brivovex.toury.api.listener.JerseysListener;
import com.brivovex.toury.api.listener.LeaveTeamListener;
import com.brivovex.toury.api.listener.LoginListener;
import com.brivovex.toury.api.listener.OverallRankingsListener;
import com.brivovex.toury.api.listener.PlayerJerseysListener;
import com.brivovex.toury.api.listener.PlayerRankingListener;
import com.brivovex.toury.api.listener.PlayerRidesListener;
import com.brivovex.toury.api.listener.PlayerStatisticsListener;
import com.brivovex.toury.api.listener.ProfilePhotoListener;
import com.brivovex.toury.api.listener.PublicLoginListener;
import com.brivovex.toury.api.listener.PushRegisterListener;
import com.brivovex.toury.api.listener.RegisterListener;
import com.brivovex.toury.api.listener.ResetPasswordListener;
import com.brivovex.toury.api.listener.RidesOverviewListener;
import com.brivovex.toury.api.listener.SaveFinishedRideListener;
import com.brivovex.toury.api.listener.SharedRideListener;
import com.brivovex.toury.api.listener.StageProgressListener;
import com.brivovex.toury.api.listener.StageRankingsListener;
import com.brivovex.toury.api.listener.TeamListener;
import com.brivovex.toury.api.listener.TourProgressListener;
import com.brivovex.toury.api.listener.TweetedRideListener;
import com.brivovex.toury.api.listener.UpdateProfileListener;
import com.brivovex.toury.api.listener.UpdateRideListener;
import com.brivovex.toury.api.request.AcceptInvitationRequest;
import com.brivovex.toury.api.request.BaseSpiceRequest;
import com.brivovex.toury.api.request.ChangePasswordRequest;
import com.brivovex.toury.api.request.CreateTeamRequest;
import com.brivovex.toury.api.request.CurrentStageRequest;
import com.brivovex.toury.api.request.CurrentTimeRequest;
import com.brivovex.toury.api.request.DenyInvitationRequest;
import com.brivovex.toury.api.request.EarnedJerseysRequest;
import com.brivovex.toury.api.request.FacebookLoginRequest;
import com.brivovex.toury.api.request.InviteRequest;
import com.brivovex.toury.api.request.InvitesRequest;
import com.brivovex.toury.api.request.JerseysRequest;
import com.brivovex.toury.api.request.LeaveTeamRequest;
import com.brivovex.toury.api.request.LoginRequest;
import com.brivovex.toury.api.request.OverallRankingsRequest;
import com.brivovex.toury.api.request.PlayerJerseysRequest;
import com.brivovex.toury.api.request.PlayerRankingRequest;
import com.brivovex.toury.api.request.PlayerRidesRequest;
import com.brivovex.toury.api.request.PlayerStatisticsRequest;
import com.brivovex.toury.api.request.ProfilePhotoRequest;
import com.brivovex.toury.api.request.PublicLoginRequest;
import com.brivovex.toury.api.request.PushRegisterRequest;
import com.brivovex.toury.api.request.RegisterRequest;
import com.brivovex.toury.api.request.ResetPasswordRequest;
import com.brivovex.toury.api.request.RidesOverviewRequest;
import com.brivovex.toury.api.request.SaveFinishedRideRequest;
import com.brivovex.toury.api.request.SharedRideRequest;
import com.brivovex.toury.api.request.StageProgressRequest;
import com.brivovex.toury.api.request.StageRankingsRequest;
import com.brivovex.toury.api.request.TeamRequest;
import com.brivovex.toury.api.request.TourProgressRequest;
import com.brivovex.toury.api.request.TweetedRideRequest;
import com.brivovex.toury.api.request.UpdateProfileRequest;
import com.brivovex.toury.api.request.UpdateRideRequest;
import com.brivovex.toury.api.response.AbstractResponse;
import com.brivovex.toury.api.response.AcceptInvitationResponse;
import com.brivovex.toury.api.response.ChangePasswordResponse;
import com.brivovex.toury.api.response.CreateTeamResponse;
import com.brivovex.toury.api.response.CurrentStageResponse;
import com.brivovex.toury.api.response.CurrentTimeResponse;
import com.brivovex.toury.api.response.DenyInvitationResponse;
import com.brivovex.toury.api.response.EarnedJerseysResponse;
import com.brivovex.toury.api.response.InviteResponse;
import com.brivovex.toury.api.response.InvitesResponse;
import com.brivovex.toury.api.response.JerseysResponse;
import com.brivovex.toury.api.response.LeaveTeamResponse;
import com.brivovex.toury.api.response.LoginResponse;
import com.brivovex.toury.api.response.OverallRankingsResponse;
import com.brivovex.toury.api.response.PlayerJerseysResponse;
import com.brivovex.toury.api.response.PlayerRankingResponse;
import com.brivovex.toury.api.response.PlayerRidesResponse;
import com.brivovex.toury.api.response.PlayerStatisticsResponse;
import com.brivovex.toury.api.response.ProfilePhotoResponse;
import com.brivovex.toury.api.response.PublicLoginResponse;
import com.brivovex.toury.api.response.PushRegisterResponse;
import com.brivovex.toury.api.response.RegisterResponse;
import com.brivovex.toury.api.response.ResetPasswordResponse;
import com.brivovex.toury.api.response.RidesOverviewResponse;
import com.brivovex.toury.api.response.SaveFinishedRideResponse;
import com.brivovex.toury.api.response.SharedRideResponse;
import com.brivovex.toury.api.response.StageProgressResponse;
import com.brivovex.toury.api.response.StageRankingsResponse;
import com.brivovex.toury.api.response.TeamResponse;
import com.brivovex.toury.api.response.TourProgressResponse;
import com.brivovex.toury.api.response.TweetedRideResponse;
import com.brivovex.toury.api.response.UpdateProfileResponse;
import com.brivovex.toury.api.response.UpdateRideResponse;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.model.Speler;
import com.brivovex.toury.network.TRJsonSpiceService;
import com.brivovex.toury.network.TRSpiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unchecked warnings are suppressed class-wide for two reasons: the listener map stores its lists
 * under a wildcard type that getRequestListener casts back to ArrayList<T>, and RequestListener
 * and Class are used as raw types.
 */
@SuppressWarnings("unchecked")
public class APIController {

	/** Constants */
	private static final long CACHE_EXPIRY_DURATION = -1L;
	private static final String TAG = APIController.class.getSimpleName();

	/**
	 * Singleton
	 */
	private static APIController instance = new APIController();

	/**
	 * Synchronized so that two threads cannot both see null and each build an instance. Because
	 * the field has an initializer, the null branch runs only if instance is null at call time;
	 * otherwise the eagerly built object is returned.
	 */
	public static synchronized APIController getInstance() {
		if (instance == null) {
			instance = new APIController();
		}
		return instance;
	}

	/** Variables */
	protected Context context = null;
	/**
	 * Maps a listener interface's simple class name to the listeners registered for it. Keys come
	 * from getSimpleName, so listener types are told apart only by simple name. Lists are created
	 * on demand by getRequestListener and are never removed from the map, even when they become
	 * empty.
	 */
	protected HashMap<String, ArrayList<? extends AppRequestListener>> listeners = new HashMap<String, ArrayList<? extends AppRequestListener>>();
	/**
	 * One manager bound to TRJsonSpiceService serves every request; it is started through
	 * startApiController, which requestFromAPI calls before each execute.
	 */
	protected SpiceManager spiceManager = new TRSpiceManager(TRJsonSpiceService.class);

	/**
	 * Constructor accessible only through getInstance().
	 */
	private APIController() {
		// The context is read once and kept for the life of the singleton; startApiController
		// passes it to spiceManager.start every time the manager is started.
		context = TRApplication.getAppContext();
	}

	/**
	 * The isStarted check makes repeated calls harmless, including the one inside every request:
	 * the manager is started at most once until it is stopped again.
	 */
	public synchronized void startApiController() {
		if (!spiceManager.isStarted()) {
			spiceManager.start(context);
		}
	}

	/**
	 * Asks the manager to stop only if it is running, so calling this twice, or before any
	 * request, does nothing. A later request call starts the manager again through
	 * startApiController.
	 */
	public synchronized void stopApiController() {
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
	}

	/**
	 * Cancels the request matching the given requestType and cacheKey.
	 */
	public synchronized void cancelRequest(Class requestType, String cacheKey) {
		// The pair must match how the request was run: the request's class and the cache key
		// string that the corresponding request…FromAPI method returned.
		spiceManager.cancel(requestType, cacheKey);
	}

	/**
	 * Returns the listener list for the given listener type.
	 * 
	 * @param listenerType
	 *            The listener type for which the specific listener list will be
	 *            returned
	 * @return The specific listener list for the given listener type
	 */
	private <T extends AppRequestListener> ArrayList<T> getRequestListener(final Class<T> listenerType) {
		// Not synchronized itself; every caller in this class already holds the controller's lock,
		// so the lookup-then-put below cannot interleave with another thread. The cast is sound
		// only because each key is filled with a list for one listener type.
		ArrayList<T> list = (ArrayList<T>) listeners.get(listenerType.getSimpleName());
		// The first lookup for a type creates and stores an empty list, so callers never get null
		// and addListener works before any request has run.
		if (list == null) {
			list = new ArrayList<T>();
			// Stored under the same simple name used for the lookup, so the next call for this
			// type returns this same list object.
			listeners.put(listenerType.getSimpleName(), list);
		}
		return list;
	}

	protected synchronized <T extends AppRequestListener, RESULT extends AbstractResponse> void notifyOnSuccess(
			Class<T> listenerType, RESULT result) {
		// Iterates over a snapshot rather than the stored ArrayList. A listener may call
		// addListener or removeListener from its callback, since the lock is reentrant, and the
		// change to the stored list does not disturb this loop. Listeners added during the loop
		// are not called this round, and removed ones still are. With no registered listeners the
		// result is simply dropped.
		ListIterator<T> it = new CopyOnWriteArrayList<T>(getRequestListener(listenerType)).listIterator();
		while (it.hasNext()) {
			T listener = it.next();
			// Callbacks run while the controller's lock is held, so until a listener returns,
			// other threads block on notifications, registrations and request calls.
			listener.onRequestSuccess(result);
		}
	}

	protected synchronized <T extends AppRequestListener> void notifyOnFailure(Class<T> listenerType, Exception exception) {
		// Uses the same snapshot iteration as notifyOnSuccess, so listeners may add or remove
		// themselves while a failure is being delivered.
		ListIterator<T> it = new CopyOnWriteArrayList<T>(getRequestListener(listenerType)).listIterator();
		while (it.hasNext()) {
			T listener = it.next();
			// An exception thrown by one listener leaves the loop, and listeners later in the
			// snapshot are not called for this failure.
			listener.onRequestFailure(exception);
		}
	}

	/**
	 * The type token decides which list the listener joins. It must be the same class that the
	 * matching private RequestListener passes to the notify methods, or the listener is never
	 * called.
	 */
	public synchronized <T extends AppRequestListener> void addListener(Class<T> listenerType, T listener) {
		ArrayList<T> listenerList = getRequestListener(listenerType);
		// A repeated registration is ignored. contains uses equals, so a listener registered twice
		// still receives each result once.
		if (!listenerList.contains(listener)) {
			listenerList.add(listener);
		}
	}

	public synchronized <T extends AppRequestListener> void removeListener(Class<T> listenerType, T listener) {
		ArrayList<T> listenerList = getRequestListener(listenerType);
		// Removes the first equal entry and does nothing if the listener was never added; the
		// possibly empty list stays in the map.
		listenerList.remove(listener);
	}

	/**
	 * Executes the given request on the spice manager.
	 * 
	 * @param apiRequest
	 *            the request to execute.
	 * @param requestListener
	 *            the listener that receives the result.
	 * @return the cache key of the request.
	 */
	private String requestFromAPI(BaseSpiceRequest apiRequest, RequestListener requestListener) {
		// Started here so callers need not start the controller themselves; after
		// stopApiController, the next request restarts the manager.
		startApiController();
		// The key is computed by the request object and returned so the caller can later pass it,
		// with the request's class, to cancelRequest.
		String cacheKey = apiRequest.createCacheKey();
		// RoboSpice runs the request asynchronously, so this returns at once. The outcome arrives
		// later on requestListener, which forwards it to the listeners registered for one type.
		spiceManager.execute(apiRequest, cacheKey, CACHE_EXPIRY_DURATION, requestListener);
		return cacheKey;
	}

	/**
	 * Convenience overload for the plain login path: it passes isFacebook as false and otherwise
	 * delegates unchanged.
	 */
	public String requestLoginFromAPI(String mail, String password, String pushToken) {
		return requestLoginFromAPI(mail, password, false, pushToken);
	}

	/**
	 * Whatever the value of isFacebook, the result goes through RequestLoginListener to
	 * LoginListener subscribers. Only requestLoginFacebookFromAPI reaches FacebookLoginListener.
	 */
	public String requestLoginFromAPI(String mail, String password, boolean isFacebook, String pushToken) {
		LoginRequest req = new LoginRequest(mail, password, isFacebook, pushToken);
		return requestFromAPI(req, new RequestLoginListener());
	}

	/**
	 * Every request method follows one pattern: build the request from the arguments as given,
	 * with no validation or null checks here; pair it with a new private listener whose type fixes
	 * which subscribers hear the outcome; and return the cache key from requestFromAPI.
	 */
	public String requestJerseysFromAPI() {
		JerseysRequest req = new JerseysRequest();
		return requestFromAPI(req, new RequestJerseysListener());
	}

	public String requestRegisterFromAPI(String mail, String password) {
		RegisterRequest req = new RegisterRequest(mail, password);
		return requestFromAPI(req, new RequestRegisterListener());
	}

	public String requestPublicLoginFromAPI(String key, String pushToken) {
		PublicLoginRequest request = new PublicLoginRequest(key, pushToken);
		return requestFromAPI(request, new RequestPublicLoginListener());
	}

	public String requestCurrentStageFromAPI() {
		CurrentStageRequest request = new CurrentStageRequest();
		return requestFromAPI(request, new RequestCurrentStageListener());
	}

	public String requestRidesOverviewFromAPI() {
		RidesOverviewRequest request = new RidesOverviewRequest();
		return requestFromAPI(request, new RequestRidesOverviewListener());
	}

	/**
	 * Every InviteListener registered when the response arrives is notified, not only the caller
	 * of this method. Two invites sent in a row therefore report to the same subscribers, which
	 * must tell them apart from the responses themselves.
	 */
	public String requestInviteFromAPI(String email) {
		InviteRequest request = new InviteRequest(email);
		return requestFromAPI(request, new RequestInviteListener());
	}

	public String requestTeamFromAPI() {
		TeamRequest request = new TeamRequest();
		return requestFromAPI(request, new RequestTeamListener());
	}

	public String requestInvitesFromAPI() {
		InvitesRequest request = new InvitesRequest();
		return requestFromAPI(request, new RequestInvitesListener());
	}

	public String requestLeaveTeamFromAPI() {
		LeaveTeamRequest request = new LeaveTeamRequest();
		return requestFromAPI(request, new RequestLeaveTeamListener());
	}

	/**
	 * This method and requestTweetedRideFromAPI take the same kind of id but report to different
	 * listener types, so a subscriber must register for the one it needs.
	 */
	public String requestSharedRideFromAPI(int id) {
		SharedRideRequest request = new SharedRideRequest(id);
		return requestFromAPI(request, new RequestSharedRideListener());
	}

	public String requestTweetedRideFromAPI(int id) {
		TweetedRideRequest request = new TweetedRideRequest(id);
		return requestFromAPI(request, new RequestTweetedRideListener());
	}

	public String requestEarnedJerseysFromAPI(int id) {
		EarnedJerseysRequest request = new EarnedJerseysRequest(id);
		return requestFromAPI(request, new RequestEarnedJerseysListener());
	}

	public String requestCurrentTimeFromAPI() {
		CurrentTimeRequest request = new CurrentTimeRequest();
		return requestFromAPI(request, new RequestCurrentTimeListener());
	}

	public String requestPlayerRankingFromAPI() {
		PlayerRankingRequest request = new PlayerRankingRequest();
		return requestFromAPI(request, new RequestPlayerRankingListener());
	}

	public String requestStageProgressFromAPI(int id) {
		StageProgressRequest request = new StageProgressRequest(id);
		return requestFromAPI(request, new RequestStageProgressListener());
	}

	public String requestTourProgressFromAPI() {
		TourProgressRequest request = new TourProgressRequest();
		return requestFromAPI(request, new RequestTourProgressListener());
	}

	/**
	 * Gets rankings for a stage.
	 * 
	 * @param stageId
	 *            id of stage
	 * @return cache key
	 */
	public String requestStageRankingsFromAPI(int stageId) {
		// stageId is passed to the request unchanged; this method does no range check.
		StageRankingsRequest request = new StageRankingsRequest(stageId);
		return requestFromAPI(request, new RequestStageRankingsListener());
	}

	public String requestOverallRankingsFromAPI() {
		OverallRankingsRequest request = new OverallRankingsRequest();
		return requestFromAPI(request, new RequestOverallRankingsListener());
	}

	public String requestPlayerRidesFromAPI() {
		PlayerRidesRequest request = new PlayerRidesRequest();
		return requestFromAPI(request, new RequestPlayerRidesListener());
	}

	public String requestPlayerStatisticsFromAPI() {
		PlayerStatisticsRequest request = new PlayerStatisticsRequest();
		return requestFromAPI(request, new RequestPlayerStatisticsListener());
	}

	public String requestPlayerJerseysFromAPI(int etappeId) {
		PlayerJerseysRequest request = new PlayerJerseysRequest(etappeId);
		return requestFromAPI(request, new RequestPlayerJerseysListener());
	}

	public String requestPushRegisterFromAPI(String deviceToken) {
		PushRegisterRequest request = new PushRegisterRequest(deviceToken);
		return requestFromAPI(request, new RequestPushRegisterListener());
	}

	/**
	 * The four values go to SaveFinishedRideRequest in the order received; nothing here converts
	 * units or checks ranges.
	 */
	public String requestSaveFinishedRideFromAPI(int etappeId, double totalAfstand, int totalTime, int elapsedRealtimeSinceRideFinish) {
		SaveFinishedRideRequest request = new SaveFinishedRideRequest(etappeId, totalAfstand, totalTime, elapsedRealtimeSinceRideFinish);
		return requestFromAPI(request, new RequestSaveFinishedRideListener());
	}

	public String requestUpdateRideFromAPI(int rideId, List<Location> locatieList) {
		UpdateRideRequest request = new UpdateRideRequest(rideId, locatieList);
		return requestFromAPI(request, new RequestUpdateRideListener());
	}

	/**
	 * Deny and accept take the same ploegId, but their outcomes go to DenyInvitationListener and
	 * AcceptInvitationListener respectively.
	 */
	public String requestDenyInvitationFromAPI(int ploegId) {
		DenyInvitationRequest request = new DenyInvitationRequest(ploegId);
		return requestFromAPI(request, new RequestDenyInvitationListener());
	}

	public String requestAcceptInvitationFromAPI(int ploegId) {
		AcceptInvitationRequest request = new AcceptInvitationRequest(ploegId);
		return requestFromAPI(request, new RequestAcceptInvitationListener());
	}

	public String requestCreateTeamFromAPI(String ploegNaam) {
		CreateTeamRequest request = new CreateTeamRequest(ploegNaam);
		return requestFromAPI(request, new RequestCreateTeamListener());
	}

	public String requestChangePasswordFromAPI(String password, String repeat) {
		ChangePasswordRequest request = new ChangePasswordRequest(password, repeat);
		return requestFromAPI(request, new RequestChangePasswordListener());
	}

	public String requestProfilePhotoFromAPI(String uri) {
		ProfilePhotoRequest request = new ProfilePhotoRequest(uri);
		return requestFromAPI(request, new RequestProfilePhotoListener());
	}

	/**
	 * The Speler object and the photo path travel in one request. requestProfilePhotoFromAPI is a
	 * separate call with its own listener type.
	 */
	public String requestUpdateProfileFromAPI(Speler speler, String profilePhotoPath) {
		UpdateProfileRequest request = new UpdateProfileRequest(speler, profilePhotoPath);
		return requestFromAPI(request, new RequestUpdateProfileListener());
	}

	/**
	 * Produces a LoginResponse like requestLoginFromAPI, but RequestLoginFacebookListener routes
	 * it to FacebookLoginListener subscribers instead.
	 */
	public String requestLoginFacebookFromAPI(String tokenString, String deviceToken) {
		FacebookLoginRequest request = new FacebookLoginRequest(tokenString, deviceToken);
		return requestFromAPI(request, new RequestLoginFacebookListener());
	}

	public String requestResetPasswordFromAPI(String email) {
		ResetPasswordRequest request = new ResetPasswordRequest(email);
		return requestFromAPI(request, new RequestResetPasswordListener());
	}

	/**
	 * Request listeners
	 */
	private class RequestResetPasswordListener implements RequestListener<ResetPasswordResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			// The SpiceException is handed on unchanged as the Exception that each subscriber's
			// onRequestFailure receives.
			notifyOnFailure(ResetPasswordListener.class, e);
		}

		@Override
		public void onRequestSuccess(ResetPasswordResponse result) {
			notifyOnSuccess(ResetPasswordListener.class, result);
		}
	}

	/**
	 * Shares the LoginResponse type with RequestLoginListener. Only the listener class passed to
	 * notifyOnSuccess and notifyOnFailure differs, and that alone decides which subscribers hear
	 * the result.
	 */
	private class RequestLoginFacebookListener implements RequestListener<LoginResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(FacebookLoginListener.class, e);
		}

		@Override
		public void onRequestSuccess(LoginResponse result) {
			notifyOnSuccess(FacebookLoginListener.class, result);
		}
	}

	private class RequestUpdateProfileListener implements RequestListener<UpdateProfileResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(UpdateProfileListener.class, e);
		}

		@Override
		public void onRequestSuccess(UpdateProfileResponse result) {
			notifyOnSuccess(UpdateProfileListener.class, result);
		}
	}

	private class RequestProfilePhotoListener implements RequestListener<ProfilePhotoResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(ProfilePhotoListener.class, e);
		}

		@Override
		public void onRequestSuccess(ProfilePhotoResponse result) {
			notifyOnSuccess(ProfilePhotoListener.class, result);
		}
	}

	private class RequestChangePasswordListener implements RequestListener<ChangePasswordResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(ChangePasswordListener.class, e);
		}

		@Override
		public void onRequestSuccess(ChangePasswordResponse result) {
			notifyOnSuccess(ChangePasswordListener.class, result);
		}
	}

	private class RequestCreateTeamListener implements RequestListener<CreateTeamResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(CreateTeamListener.class, e);
		}

		@Override
		public void onRequestSuccess(CreateTeamResponse result) {
			notifyOnSuccess(CreateTeamListener.class, result);
		}
	}

	private class RequestAcceptInvitationListener implements RequestListener<AcceptInvitationResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(AcceptInvitationListener.class, e);
		}

		@Override
		public void onRequestSuccess(AcceptInvitationResponse result) {
			notifyOnSuccess(AcceptInvitationListener.class, result);
		}
	}

	private class RequestDenyInvitationListener implements RequestListener<DenyInvitationResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(DenyInvitationListener.class, e);
		}

		@Override
		public void onRequestSuccess(DenyInvitationResponse result) {
			notifyOnSuccess(DenyInvitationListener.class, result);
		}
	}

	/**
	 * A failed ride update reaches UpdateRideListener subscribers only; SaveFinishedRideListener
	 * subscribers are not told of it.
	 */
	private class RequestUpdateRideListener implements RequestListener<UpdateRideResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(UpdateRideListener.class, e);
		}

		@Override
		public void onRequestSuccess(UpdateRideResponse result) {
			notifyOnSuccess(UpdateRideListener.class, result);
		}
	}

	private class RequestSaveFinishedRideListener implements RequestListener<SaveFinishedRideResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(SaveFinishedRideListener.class, e);
		}

		@Override
		public void onRequestSuccess(SaveFinishedRideResponse result) {
			notifyOnSuccess(SaveFinishedRideListener.class, result);
		}
	}

	/**
	 * Push registration outcomes go only to PushRegisterListener. A failure here does not reach
	 * the login listeners, even though both login requests also carry a push or device token.
	 */
	private class RequestPushRegisterListener implements RequestListener<PushRegisterResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(PushRegisterListener.class, e);
		}

		@Override
		public void onRequestSuccess(PushRegisterResponse result) {
			notifyOnSuccess(PushRegisterListener.class, result);
		}
	}

	private class RequestPlayerJerseysListener implements RequestListener<PlayerJerseysResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(PlayerJerseysListener.class, e);
		}

		@Override
		public void onRequestSuccess(PlayerJerseysResponse result) {
			notifyOnSuccess(PlayerJerseysListener.class, result);
		}
	}

	private class RequestPlayerStatisticsListener implements RequestListener<PlayerStatisticsResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(PlayerStatisticsListener.class, e);
		}

		@Override
		public void onRequestSuccess(PlayerStatisticsResponse result) {
			notifyOnSuccess(PlayerStatisticsListener.class, result);
		}
	}

	private class RequestPlayerRidesListener implements RequestListener<PlayerRidesResponse> {
		@Override
		public void onRequestFailure(SpiceException e) {
			notifyOnFailure(PlayerRidesListener.class, e);
		}

		@Override
		public void onRequestSuccess(PlayerRidesResponse result) {
			notifyOnSuccess(PlayerRidesListener.class, result);
		}
	}

	/**
	 * The response object is passed to subscribers as is; nothing here reads or checks it before
	 * notifying.
	 */
	private class RequestOverallRankingsListener implements RequestListener<OverallRankingsResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(OverallRankingsListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(OverallRankingsResponse overallRankingsResponse) {
			notifyOnSuccess(OverallRankingsListener.class, overallRankingsResponse);
		}
	}

	private class RequestStageRankingsListener implements RequestListener<StageRankingsResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(StageRankingsListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(StageRankingsResponse stageRankingsResponse) {
			notifyOnSuccess(StageRankingsListener.class, stageRankingsResponse);
		}
	}

	private class RequestTourProgressListener implements RequestListener<TourProgressResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(TourProgressListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(TourProgressResponse tourProgressResponse) {
			notifyOnSuccess(TourProgressListener.class, tourProgressResponse);
		}
	}

	private class RequestStageProgressListener implements RequestListener<StageProgressResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(StageProgressListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(StageProgressResponse stageProgressResponse) {
			notifyOnSuccess(StageProgressListener.class, stageProgressResponse);
		}
	}

	private class RequestPlayerRankingListener implements RequestListener<PlayerRankingResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(PlayerRankingListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(PlayerRankingResponse playerRankingResponse) {
			notifyOnSuccess(PlayerRankingListener.class, playerRankingResponse);
		}
	}

	/**
	 * notifyOnSuccess is synchronized on the controller, so this callback waits if another thread
	 * is registering a listener or delivering another notification.
	 */
	private class RequestCurrentTimeListener implements RequestListener<CurrentTimeResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(CurrentTimeListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(CurrentTimeResponse currentTimeResponse) {
			notifyOnSuccess(CurrentTimeListener.class, currentTimeResponse);
		}
	}

	private class RequestEarnedJerseysListener implements RequestListener<EarnedJerseysResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(EarnedJerseysListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(EarnedJerseysResponse earnedJerseysResponse) {
			notifyOnSuccess(EarnedJerseysListener.class, earnedJerseysResponse);
		}
	}

	private class RequestTweetedRideListener implements RequestListener<TweetedRideResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(TweetedRideListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(TweetedRideResponse tweetedRideResponse) {
			notifyOnSuccess(TweetedRideListener.class, tweetedRideResponse);
		}
	}

	private class RequestSharedRideListener implements RequestListener<SharedRideResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(SharedRideListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(SharedRideResponse sharedRideResponse) {
			notifyOnSuccess(SharedRideListener.class, sharedRideResponse);
		}
	}

	private class RequestLeaveTeamListener implements RequestListener<LeaveTeamResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(LeaveTeamListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(LeaveTeamResponse leaveTeamResponse) {
			notifyOnSuccess(LeaveTeamListener.class, leaveTeamResponse);
		}
	}

	private class RequestInvitesListener implements RequestListener<InvitesResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(InvitesListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(InvitesResponse invitesResponse) {
			notifyOnSuccess(InvitesListener.class, invitesResponse);
		}
	}

	/**
	 * Team, invites, invite, leave-team and create-team outcomes each go to their own listener
	 * type, so a subscriber interested in several of them must register for each type separately.
	 */
	private class RequestTeamListener implements RequestListener<TeamResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(TeamListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(TeamResponse teamResponse) {
			notifyOnSuccess(TeamListener.class, teamResponse);
		}
	}

	private class RequestInviteListener implements RequestListener<InviteResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(InviteListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(InviteResponse inviteResponse) {
			notifyOnSuccess(InviteListener.class, inviteResponse);
		}
	}

	private class RequestRidesOverviewListener implements RequestListener<RidesOverviewResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(RidesOverviewListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(RidesOverviewResponse ridesOverviewResponse) {
			notifyOnSuccess(RidesOverviewListener.class, ridesOverviewResponse);
		}
	}

	private class RequestCurrentStageListener implements RequestListener<CurrentStageResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(CurrentStageListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(CurrentStageResponse currentStageResponse) {
			notifyOnSuccess(CurrentStageListener.class, currentStageResponse);
		}
	}

	/**
	 * Receives the outcome of requestPublicLoginFromAPI and reports it to PublicLoginListener,
	 * which is separate from both LoginListener and FacebookLoginListener.
	 */
	private class RequestPublicLoginListener implements RequestListener<PublicLoginResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(PublicLoginListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(PublicLoginResponse result) {
			notifyOnSuccess(PublicLoginListener.class, result);
		}
	}

	private class RequestRegisterListener implements RequestListener<RegisterResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(RegisterListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(RegisterResponse result) {
			notifyOnSuccess(RegisterListener.class, result);
		}
	}

	private class RequestJerseysListener implements RequestListener<JerseysResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(JerseysListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(JerseysResponse jerseysResponse) {
			notifyOnSuccess(JerseysListener.class, jerseysResponse);
		}
	}

	/**
	 * Receives the results of requestLoginFromAPI from either overload and with either isFacebook
	 * value.
	 */
	private class RequestLoginListener implements RequestListener<LoginResponse> {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			notifyOnFailure(LoginListener.class, spiceException);
		}

		@Override
		public void onRequestSuccess(LoginResponse loginResponse) {
			notifyOnSuccess(LoginListener.class, loginResponse);
		}
	}

}
