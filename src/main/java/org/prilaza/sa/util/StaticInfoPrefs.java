/*
 * Stores two pairs of static info, a description and an image URL, under fixed keys in a private
 * SharedPreferences file named "static_info". Each save writes both values of its pair, and each
 * getter returns null until that pair has been saved.
 */
package org.prilaza.sa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Responsible for saving static info content and image URLs.
 */
public class StaticInfoPrefs {

    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("static_info", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, so the values can be read back as soon as this returns.
     */
    public static void savePrrInfo(Context context, String description, String imageUrl){
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putString("prr_info_content", description);
        preferences.putString("prr_info_image", imageUrl);
        preferences.commit();
    }

    /**
     * Same pattern as the PRR info, under separate q7 keys so the two pairs never overwrite each
     * other.
     */
    public static void saveQ7Info(Context context, String description, String imageUrl){
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putString("q7_info_content", description);
        preferences.putString("q7_info_image", imageUrl);
        preferences.commit();
    }

    public static String getQ7InfoContent(Context context){
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("q7_info_content", null);
    }

    public static String getQ7InfoImage(Context context){
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("q7_info_image", null);
    }

    public static String getPrrInfoContent(Context context){
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("prr_info_content", null);
    }

    public static String getPrrInfoImage(Context context){
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("prr_info_image", null);
    }
    
    
}
