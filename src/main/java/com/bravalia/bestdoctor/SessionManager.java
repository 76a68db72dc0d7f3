/*
 * Reads and writes typed values in one private SharedPreferences file, using the public string
 * constants as keys. Each setter opens an editor, writes one value and calls apply, which updates
 * memory at once and writes to disk in the background. Getters return fixed defaults for absent
 * keys: "" for strings, 1 for ints, 0 for floats and longs, true for booleans, and an empty list
 * for string arrays. clearAllSession wipes the file but carries four keys through the wipe.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SessionManager {

    /**
     * Public key names shared by the callers; they are static but not final, so any code can
     * reassign them.
     */
    public static String FCM_REGISTRATION_TOKEN = "fcm_registration_token";
    public static String DEVICE_TOKEN = "device_token";
    public static String REGISTER_USER_FIRST_NAME = "register_user_first_name";

    private String TAG = this.getClass().getSimpleName();
    private SharedPreferences mPreferences;

    public SessionManager(Context context) {
        // The file name is fixed, so every instance, from any Context, reads and writes the same
        // store.
        mPreferences = context.getSharedPreferences("com.egenzeb.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
    }

    public void setSessionKeyValue(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getSessionValue(String key) {
        return mPreferences.getString(key, "");
    }


    public void setSessionIntegerKeyValue(String key, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getSessionIntegerValue(String key) {
        // An absent key yields 1, not 0.
        return mPreferences.getInt(key, 1);
    }

    public void setFloatKeyValue(String key, float value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public float getFloatValue(String key) {
        return mPreferences.getFloat(key, 0);
    }

    public void setLongKeyValue(String key, long value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLongValue(String key) {
        return mPreferences.getLong(key, 0);
    }

    public void setBooleanKeyValue(String key, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanValue(String key) {
        // An absent key yields true, so a flag never written reads as set.
        return mPreferences.getBoolean(key, true);
    }

    public void setStringArray(String key, ArrayList<String> value) {
        // A null or empty list leaves any stored set untouched rather than clearing it. For
        // example, after storing ["a"], a call with an empty list still leaves ["a"].
        if (value != null && value.size() != 0) {
            SharedPreferences.Editor editor = mPreferences.edit();
            // The list goes into a HashSet, which drops duplicates and order: ["b","a","b"] reads
            // back as two entries in no set order.
            Set<String> set = new HashSet<>(value);

            editor.putStringSet(key, set);
            editor.apply();
        }


    }

    public ArrayList<String> getStringArray(String key) {
        // Copies the stored set into a new list; an absent key gives an empty list.
        return new ArrayList<>(mPreferences.getStringSet(key, new HashSet<>()));
    }

    /**
     * Writes the value unchanged, exactly as setSessionKeyValue does, and getSessionDecryptedValue
     * reads it back unchanged.
     */
    public void setSessionEncryptedKeyValue(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getSessionDecryptedValue(String key) {
        return mPreferences.getString(key, "");
    }


    /**
     * The bitmap is stored as Base64 text of its PNG form, which getSessionBitMapValue returns.
     */
    public void setSessionBitMapValue(String key, Bitmap value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        value.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Base64.DEFAULT breaks the output into lines, so a reader must decode it with
        // android.util.Base64 rather than treat it as a single line.
        editor.putString(key, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        editor.apply();
    }

    /**
     * Returns the Base64 text, not a Bitmap, or "" when nothing is stored.
     */
    public String getSessionBitMapValue(String key) {
        return mPreferences.getString(key, "");
    }

    public static String CUSTOMER_USER_ID = "customer_user_id";
    public static String CUSTOMER_USER_FIRST_NAME = "customer_user_first_name";
    public static String CUSTOMER_USER_LAST_NAME = "customer_user_last_name";
    public static String CUSTOMER_USER_PHONE = "customer_user_phone";
    public static String CUSTOMER_USER_COUNTRY_CODE = "customer_user_country_code";
    public static String CUSTOMER_EMAIL = "customer_user_email";
    public static String CUSTOMER_USER_POSTAL_CODE = "customer_user_postal_code";
    public static String CUSTOMER_USER_ADDRESS_LINE1 = "customer_user_address_line1";
    public static String CUSTOMER_USER_ADDRESS_LINE2 = "customer_user_address_line2";

    public static String REGISTER_USER_ID = "register_user_id";
    public static String REGISTER_USER_LAST_NAME = "register_user_last_name";
    public static String REGISTER_USER_PHONE = "register_user_phone";
    public static String REGISTER_USER_COUNTRY_CODE = "register_user_country_code";
    public static String REGISTER_EMAIL = "register_user_email";
    public static String REGISTER_USER_POSTAL_CODE = "register_user_postal_code";
    public static String REGISTER_USER_ADDRESS_LINE1 = "register_user_address_line1";
    public static String REGISTER_USER_ADDRESS_LINE2 = "register_user_address_line2";
    public static String CURRENT_LATITUDE = "current_latitude";
    public static String CURRENT_LONGITUDE = "current_longitude";
    public static String COUNTRY_NAME = "country_name";
    public static String COUNTRY_CODE_NAME_ARRAY = "country_code_name_array";
    public static String DEFAULT_COUNTRY_CODE = "default_country_code";
    public static String SITE_CURRENCY = "site_currency";
    public static String EDIT_PROFILE_IMAGE_BITMAP = "edit_profile_bitmap";

    public void clearAllSession() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The four values are read before the clear because the clear erases them. An absent key
        // reads as "" and is then written back as "", so after the call all four keys exist.
        String fcm_token = getSessionValue(FCM_REGISTRATION_TOKEN);
        String country_code_name_array = getSessionValue(COUNTRY_CODE_NAME_ARRAY);
        String country_name = getSessionValue(COUNTRY_NAME);
        String default_country_code = getSessionValue(DEFAULT_COUNTRY_CODE);
        // apply updates memory at once, so the four writes below land after the clear, each
        // through its own editor.
        editor.clear();
        editor.apply();

        setSessionKeyValue(FCM_REGISTRATION_TOKEN, fcm_token);
        setSessionKeyValue(COUNTRY_CODE_NAME_ARRAY, country_code_name_array);
        setSessionKeyValue(COUNTRY_NAME, country_name);
        setSessionKeyValue(DEFAULT_COUNTRY_CODE, default_country_code);
    }
}
