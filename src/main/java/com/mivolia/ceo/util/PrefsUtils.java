/*
 * Reads and writes typed values in the app's default SharedPreferences, the one store all these
 * methods share. The typed getters fall back to the caller's default when the key is absent, and
 * getString falls back to null. Each setter writes through its own editor and returns the result
 * of commit(), which writes synchronously, so false means the value was not saved. A getter of
 * another type than the value was stored with throws ClassCastException.
 */
package com.mivolia.ceo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class PrefsUtils {

	/**
	 * Only static helpers exist, and the private constructor keeps the class from being
	 * instantiated.
	 */
	private PrefsUtils() {
    }

    /**
     * Returns null both when the key is missing and when no store is obtained, so callers must
     * check for null.
     */
    public static String getString(Context context, String key) {
        String value = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getString(key, null);
        }

        return value;
    }

    public static String getStringDef(Context context, String key, String def) {
        String value = def;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getString(key, def);
        }

        return value;
    }

    /**
     * A null or empty key is refused and returns false without writing; a null value passed to
     * putString removes the key instead of storing it.
     */
    public static boolean setString(Context context, String key, String value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            result = editor.commit();
        }

        return result;
    }

    public static float getFloat(Context context, String key, float defValue) {
        float value = defValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getFloat(key, defValue);
        }

        return value;
    }

    /**
     * Unlike setString, the numeric and boolean setters do not check the key, so an empty key is
     * written as is.
     */
    public static boolean setFloat(Context context, String key, float value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            result = editor.commit();
        }

        return result;
    }

    public static long getLong(Context context, String key, long defValue) {
        long value = defValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getLong(key, defValue);
        }

        return value;
    }

    public static boolean setLong(Context context, String key, long value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            result = editor.commit();
        }

        return result;
    }

    public static int getInteger(Context context, String key, int defValue) {
        int value = defValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getInt(key, defValue);
        }

        return value;
    }

    public static boolean setInteger(Context context, String key, int value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            result = editor.commit();
        }

        return result;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        boolean value = defValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getBoolean(key, defValue);
        }

        return value;
    }

    public static boolean setBoolean(Context context, String key, boolean value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            result = editor.commit();
        }

        return result;
    }

    /**
     * All keys go into one editor and one commit, so the whole batch is saved together or commit
     * returns false; with no keys it still commits and returns that result.
     */
    public static boolean remove(Context context, String... keys) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : keys) {
                editor.remove(key);
            }
            result = editor.commit();
        }

        return result;
    }
}
