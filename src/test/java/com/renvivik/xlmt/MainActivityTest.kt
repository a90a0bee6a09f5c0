package com.renvivik.xlmt

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun keepsOneOpenidAcrossStartsAndShowsHome() {
        val prefs = composeRule.activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        val openid = prefs.getString("openid", null)
        assertNotNull(openid)

        composeRule.activityRule.scenario.recreate()

        assertEquals(openid, prefs.getString("openid", null))
        assertEquals(openid, PreferencesHelper.getUID(composeRule.activity))
        composeRule.onNodeWithText("开始探索").assertExists()
    }
}
