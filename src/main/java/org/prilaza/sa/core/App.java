package org.prilaza.sa.core;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.prilaza.sa.R;
import org.prilaza.sa.data.CmsWebApi;
import org.prilaza.sa.data.ComplaintsWebApi;
import org.prilaza.sa.data.WebApi;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.cms.Branch;
import org.prilaza.sa.data.models.cms.Post;
import org.prilaza.sa.data.models.profile.Profile;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.data.models.q7.Employee;
import org.prilaza.sa.data.models.q7.Termination;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.GsonFactory;
import org.prilaza.sa.util.UserPrefs;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application. It builds the clients of the app's servers from the base_url setting and holds
 * the session: the token and user id are kept in UserPrefs, everything else in memory while the
 * app runs.
 */
public class App extends Application {

    private WebApi webApi;
    private CmsWebApi cmsWebApi;
    private ComplaintsWebApi complaintsWebApi;
    private Tracker tracker;

    private boolean offlineMode = false;
    private boolean guestMode = true;
    private boolean agreementAccepted;
    private boolean attendanceChanged;
    private Profile profile;
    private List<EconomicActivity> economicActivities;
    private List<Branch> cachedBranches;
    private List<Termination.Reason> cachedTerminationReasons;
    private Set<Employee> subsidyEmployees = new LinkedHashSet<>();
    private EconomicActivity pendingActivity;
    private EconomicActivityBranch pendingBranch;
    private Map<String, Post> posts = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server_url))
                .build());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().build());
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id));

        // Every WebApi call carries the signed-in token; the CMS calls that need one pass it
        // themselves in the accessToken header.
        webApi = restAdapter()
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        String token = getAccessToken();
                        if (!TextUtils.isEmpty(token)) {
                            request.addHeader("Authorization", "Bearer " + token);
                        }
                    }
                })
                .build().create(WebApi.class);
        cmsWebApi = restAdapter().build().create(CmsWebApi.class);
        complaintsWebApi = restAdapter().build().create(ComplaintsWebApi.class);
    }

    /**
     * A client of the servers at the base_url setting. The full log reads each body into memory,
     * where a success callback can read it again (ApiResponse.getTotalPages,
     * ResponseParser.readErrors); nothing is written, since the calls carry tokens and passwords.
     */
    private RestAdapter.Builder restAdapter() {
        return new RestAdapter.Builder()
                .setEndpoint(getString(R.string.base_url))
                .setConverter(new GsonConverter(GsonFactory.createGson()))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(RestAdapter.Log.NONE);
    }

    public WebApi getWebApi() {
        return webApi;
    }

    public CmsWebApi getCmsWebApi() {
        return cmsWebApi;
    }

    public ComplaintsWebApi getComplaintsWebApi() {
        return complaintsWebApi;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    /**
     * Stores the session token and user id; new credentials start a new session, so what was kept
     * in memory for the previous one is dropped. ("", "") signs out.
     */
    public void saveCredentials(String token, String userId) {
        UserPrefs.saveSession(this, token, userId);
        profile = null;
        agreementAccepted = false;
        economicActivities = null;
        subsidyEmployees.clear();
        pendingActivity = null;
        pendingBranch = null;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * Signs out as the app's other sign-outs do: cache, preferences and stored credentials are
     * cleared.
     */
    public void logout() {
        AppUtils.clearCache(this);
        UserPrefs.clearPreferences(this);
        saveCredentials("", "");
    }

    public String getAccessToken() {
        return UserPrefs.getSessionToken(this);
    }

    /**
     * The id that the CMS calls send as user_id: the signed-in user's id, as the login's token
     * gave it (the CMS issues no refresh token).
     */
    public String getSignedInUserId() {
        return UserPrefs.getUserId(this);
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Loads the signed-in user's profile and keeps it for the session.
     */
    public void loadProfile(final Callback<Profile> callback) {
        webApi.getProfile(new Callback<ApiResponse<Profile>>() {
            @Override
            public void success(ApiResponse<Profile> apiResponse, Response response) {
                profile = apiResponse != null ? apiResponse.getData() : null;
                callback.success(profile, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    public Post getPost(String key) {
        return posts.get(key);
    }

    public void putPost(String key, Post post) {
        posts.put(key, post);
    }

    public List<EconomicActivity> getEconomicActivities() {
        return economicActivities;
    }

    public List<Branch> getCachedBranches() {
        return cachedBranches;
    }

    public void setCachedBranches(List<Branch> branches) {
        cachedBranches = branches;
    }

    /**
     * Fetches the termination reasons ahead of the end-of-services screen, which reads them from
     * getCachedTerminationReasons(). A failure leaves the screen to fetch them itself.
     */
    public void fetchTerminationReasons() {
        webApi.getTerminationReasons(new Callback<Termination>() {
            @Override
            public void success(Termination termination, Response response) {
                if (termination != null) {
                    cachedTerminationReasons = termination.getData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public List<Termination.Reason> getCachedTerminationReasons() {
        return cachedTerminationReasons;
    }

    /**
     * Entering the salary-support section asks the server again whether the electronic agreement
     * is accepted.
     */
    public void enterQ7Section() {
        agreementAccepted = false;
    }

    public boolean isAgreementAccepted() {
        return agreementAccepted;
    }

    public void setAgreementAccepted(boolean agreementAccepted) {
        this.agreementAccepted = agreementAccepted;
    }

    /**
     * Forgets the termination reasons of an earlier employee check, so a new check fetches them
     * again.
     */
    public void clearEmployeeCheck() {
        cachedTerminationReasons = null;
    }

    /**
     * The employees queued for the new subsidy request. Employee's equals/hashCode keep one entry
     * per person.
     */
    public Set<Employee> getSubsidyEmployees() {
        return subsidyEmployees;
    }

    public EconomicActivity getPendingActivity() {
        return pendingActivity;
    }

    public void setPendingActivity(EconomicActivity pendingActivity) {
        this.pendingActivity = pendingActivity;
    }

    public EconomicActivityBranch getPendingBranch() {
        return pendingBranch;
    }

    public void setPendingBranch(EconomicActivityBranch pendingBranch) {
        this.pendingBranch = pendingBranch;
    }

    public String getCallbackId() {
        return UserPrefs.getCallbackRequestId(this);
    }

    public void setCallbackId(String callbackId) {
        UserPrefs.saveCallbackRequestId(this, callbackId);
    }

    /**
     * Epoch seconds at which the requested call is expected; 0 means none.
     */
    public long getCallbackExpiry() {
        return UserPrefs.getCallbackRequestTime(this);
    }

    public void setCallbackExpiry(long expiry) {
        UserPrefs.saveCallbackRequestTime(this, expiry);
    }

    public boolean isAttendanceChanged() {
        return attendanceChanged;
    }

    public void setAttendanceChanged(boolean attendanceChanged) {
        this.attendanceChanged = attendanceChanged;
    }
}
