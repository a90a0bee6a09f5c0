package com.renvivik.xlmt.ui.homescreen

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivik.xlmt.MainActivity
import com.renvivik.xlmt.PreferencesHelper
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun consentDialogShowsUntilAgreed() {
        composeRule.onNodeWithText("不同意").assertExists()
        composeRule.onNodeWithText("同意").performClick()
        composeRule.onNodeWithText("同意").assertDoesNotExist()
        assertTrue(PreferencesHelper.getAgreePolicy(composeRule.activity))

        composeRule.activityRule.scenario.recreate()
        composeRule.onNodeWithText("开始探索").assertExists()
        composeRule.onNodeWithText("同意").assertDoesNotExist()
    }

    @Test
    fun refusingClosesTheApp() {
        composeRule.onNodeWithText("不同意").performClick()
        assertTrue(composeRule.activity.isFinishing)
    }

    @Test
    fun settingsIconOpensMyScreen() {
        composeRule.onNodeWithText("同意").performClick()
        composeRule.onNodeWithContentDescription("设置").performClick()
        composeRule.onNodeWithText("用户协议").assertExists()
    }
}
