/*
 * Static helpers for Android UI and device chores, each call standing alone with no shared state:
 * toasts, connectivity and keyboard checks, locale and version lookups, turning numeric strings
 * into whole numbers with a unit, random ids, and wiping the app's data directory. The number
 * helpers chain: formatDoubleWithUnit goes through formatStringWithUnit, then toWholeNumberString,
 * then doubleToWholeString.
 */
package org.prilaza.sa.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;

/**
 * Misc utility methods
 */
public class AppUtils {

    private final static DecimalFormat amountFormat = new DecimalFormat("#,###,##0.00");

    /**
     * Shows the string resource res_id with the long toast duration.
     */
    public static void showToast(Context context, int res_id) {
        Toast.makeText(context, res_id, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false when no active network exists, or when one exists but is not yet connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Does nothing when no view has focus, so it is safe to call on any screen.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    /**
     * Hides the keyboard using the given field's window token, even if that field is not the
     * focused view.
     */
    public static void hideKeyboard(Activity activity, EditText editText){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Checks the JVM default locale's language code, so it follows whatever Locale.getDefault()
     * currently returns.
     */
    public static boolean isArabicLocale(){
        return Locale.getDefault().getLanguage().equals("ar");
    }

    /**
     * longValue truncates toward zero: 12.9 gives "12" and -3.7 gives "-3".
     */
    public static String doubleToWholeString(Double doubleValue){
        return String.valueOf(doubleValue.longValue());
    }

    /**
     * Falls back to the input unchanged when it does not parse: "12.75" gives "12", "abc" stays
     * "abc", and null stays null because the parse exception is swallowed.
     */
    public static String toWholeNumberString(String val){
        String result = val;
        try{
            result = doubleToWholeString(Double.parseDouble(val));
        }catch (Exception e) {
        }
        return result;
    }


    /**
     * Returns "" if the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Example: 3.9 with "kg" becomes "3.9", then "3 kg"; the fraction is dropped, not rounded.
     */
    public static String formatDoubleWithUnit(double d, String unit) {
        return formatStringWithUnit("" + d, unit);
    }

    public static String formatStringWithUnit(String string, String unit) {
        return String.format("%s %s", toWholeNumberString(string), unit);
    }

    /**
     * nextInt(65410) yields 0..65409, so the id falls in 1..65410 inclusive and is never 0.
     */
    public static int randomRequestId() {
        Random r = new Random();
        return r.nextInt(65410) + 1;
    }

    /**
     * Inclusive on both ends: min 3 and max 5 give nextInt(3), so 0..2, plus 3, so 3..5; max below
     * min makes nextInt throw IllegalArgumentException.
     */
    public static int randomBetween(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Deletes everything in the app's data directory (the parent of the cache directory)
     */
    public static void clearCache(Context context) {
       // The data directory is taken as the parent of the cache directory; each child is removed
       // (shared preferences, databases, files), but the directory itself stays.
       File dir = context.getCacheDir();
       File dirToDel = new File(dir.getParent());
       if (dirToDel.exists()) {
          for (String f : dirToDel.list()) {
             deleteRecursive(new File(dirToDel, f));
          }
       }
    }

    /**
     * Depth first: children are deleted before their directory, and the first failure stops the
     * walk and returns false; a plain file goes straight to delete().
     */
    private static boolean deleteRecursive(File parent) {
       if (parent != null && parent.isDirectory()) {
          for (String s: parent.list()) {
             if(!deleteRecursive(new File(parent, s))) return false;
          }
       }
       return parent.delete();
    }
    
    
}
