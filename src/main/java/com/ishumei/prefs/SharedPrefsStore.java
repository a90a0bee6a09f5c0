/*
 * Reads and writes one string value in app-private SharedPreferences, with subclasses naming the
 * preference file and the key. Both getValue and setValue resolve the names and then open the file
 * through the shared context, so that context must be set before either call has any effect.
 */
package com.ishumei.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ishumei.core.ContextHolder;

abstract class SharedPrefsStore extends ValueStore {

    protected abstract String getPrefsName();
    protected abstract String getKey();

    /**
     * Returns null while no context is held, which both callers treat as a silent no-op.
     */
    private static SharedPreferences openPreferences(String prefsName) {
        Context context = ContextHolder.context;
        if (context == null) {
            return null;
        } else {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    @Override
    public String getValue() {
        try {
            String prefsName = getPrefsName();
            String key = getKey();

            // Empty names yield null here, unlike the empty string returned when an exception is
            // caught.
            if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                return null;
            }

            SharedPreferences prefs = openPreferences(prefsName);
            if (prefs == null) {
                return null;
            }

            // A key that was never stored reads as an empty string, not null.
            return prefs.getString(key, "");
        } catch (Exception ignored) {

        }
        // Any failure while reading yields an empty value
        return "";
    }

    @Override
    public void setValue(String value) {
        try {
            String prefsName = getPrefsName();
            String key = getKey();

            if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                return;
            }

            SharedPreferences prefs = openPreferences(prefsName);
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            // apply updates the in-memory value at once and writes to disk in the background, so
            // disk errors never reach the caller.
            editor.apply();
        } catch (Exception ignored) {

        }
    }
}
