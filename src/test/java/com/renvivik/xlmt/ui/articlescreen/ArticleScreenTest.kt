package com.renvivik.xlmt.ui.articlescreen

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivik.xlmt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleScreenTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    private fun openArticle(title: String): String? {
        composeRule.onNodeWithText(title).performClick()
        composeRule.waitForIdle()
        return shadowOf(findWebView(composeRule.activity.window.decorView)).lastLoadedUrl
    }

    @Test
    fun myScreenOpensEachDocumentAndBackReturns() {
        composeRule.onNodeWithText("同意").performClick()
        composeRule.onNodeWithContentDescription("设置").performClick()

        assertEquals("https://www.docs.example/user_agreement.html", openArticle("用户协议"))
        composeRule.onNodeWithContentDescription("返回").performClick()
        assertEquals("https://www.docs.example/privacy.html", openArticle("隐私政策"))
        composeRule.onNodeWithContentDescription("返回").performClick()

        composeRule.onNodeWithContentDescription("返回").performClick()
        composeRule.onNodeWithText("开始探索").assertExists()
    }
}
