/*
 * Reads and writes two values in the private "AppPrefs" preferences, the same file and "openid"
 * key that MainActivity uses. Each method looks the file up again, so any Context from the app can
 * be passed.
 */
package com.renvivik.xlmt

import android.content.Context
import java.util.UUID

object PreferencesHelper {
    private const val PREFS_NAME = "AppPrefs"
    private const val OPENID_KEY = "openid"
    private const val AGREE_POLICY = "agree_policy"

    fun getUID(context: Context): String {
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        var uid = sharedPreferences.getString(OPENID_KEY, null)
        // A missing ID is generated, saved with apply, which writes in the background, and
        // returned at once.
        if (uid == null) {
            uid = UUID.randomUUID().toString()
            sharedPreferences.edit().putString(OPENID_KEY, uid).apply()
        }
        return uid
    }

    fun getAgreePolicy(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Returns false until setAgreePolicy has stored a value.
        return sharedPreferences.getBoolean(AGREE_POLICY, false)
    }

    fun setAgreePolicy(context: Context, agree: Boolean) {
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        sharedPreferences.edit().putBoolean(AGREE_POLICY, agree).apply()
    }
}
