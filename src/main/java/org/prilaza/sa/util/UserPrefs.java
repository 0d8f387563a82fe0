/*
 * Keeps the signed-in session, the callback request data and a cached region list in one private
 * SharedPreferences file. saveSession sets the "user_signed_in" flag that the token and user-id
 * getters check first, so both return null until it is called and after clearPreferences wipes the
 * file. Regions are stored as Gson JSON from GsonFactory and read back into a list of Region.
 */
package org.prilaza.sa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.prilaza.sa.data.models.Registration.Region;

/**
 * Responsible for saving and retrieving current user session info on disk
 */
public class UserPrefs {

    /**
     * Sets the signed-in flag together with the token and id in one commit, so the getters see all
     * three at once.
     */
    public static void saveSession(Context context, String currentSession, String userId) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putBoolean("user_signed_in", true);
        preferences.putString("session_token", currentSession);
        preferences.putString("user_id", userId);
        preferences.commit();
    }

    /**
     * Returns null while the signed-in flag is false, even if a token string is still stored.
     */
    public static String getSessionToken(Context context) {
        String sessionToken = null;

        SharedPreferences preferences = getPreferences(context);
        boolean signedIn = preferences.getBoolean("user_signed_in", false);

        if (signedIn) {
        	// Logs the signed-in state at error level on every call.
        	Log.e("signedIn", "yes");
            sessionToken = preferences.getString("session_token", null);
        } else {
        	Log.e("signedIn", "no");
        }

        return sessionToken;
    }

    public static String getUserId(Context context) {
        String userId = null;

        SharedPreferences preferences = getPreferences(context);
        boolean signedIn = preferences.getBoolean("user_signed_in", false);

        if (signedIn) {
            Log.e("signedIn", "yes");
            userId = preferences.getString("user_id", null);
        } else {
            Log.e("signedIn", "no");
        }

        return userId;
    }

    /**
     * Kept apart from the session keys, but clearPreferences removes it as well.
     */
    public static void saveCallbackRequestId(Context context, String requestId) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putString("callback_request_id", requestId);
        preferences.commit();
    }

    public static String getCallbackRequestId(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("callback_request_id", null);
    }

    /**
     * Stores the given long as-is; getCallbackRequestTime returns 0 when nothing has been saved.
     */
    public static void saveCallbackRequestTime(Context context, long expiry) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putLong("callback_request_time", expiry);
        preferences.commit();
    }

    public static long getCallbackRequestTime(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong("callback_request_time", 0l);
    }

    /**
     * Returns null when nothing is stored or the stored string is empty.
     */
    public static List<Region> getRegions(Context context){
        List<Region> regions = null;
        SharedPreferences preferences = getPreferences(context);
        String regionsJson = preferences.getString("regions", null);
        if(regionsJson != null && !regionsJson.isEmpty()){
            Type listType = new TypeToken<List<Region>>() {}.getType();
            regions = GsonFactory.createGson().fromJson(regionsJson, listType);
        }

        return regions;
    }

    /**
     * Gson writes a null list as the text "null", which getRegions reads back as null.
     */
    public static void saveRegions(Context context, List<Region> regions){
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putString("regions", GsonFactory.createGson().toJson(regions));
        preferences.commit();
    }


    /**
     * Removes every key in the file, signing the user out and dropping the cached regions and
     * callback data.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.clear();
        preferences.commit();
    }


    /**
     * All of these keys live in the private "user_info_preferences" file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("user_info_preferences", Context.MODE_PRIVATE);
    }
    
    
}
