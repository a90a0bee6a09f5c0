package com.renvivik.xlmt.ui.resultscreen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivik.xlmt.MainActivity
import com.renvivik.xlmt.PreferencesHelper
import com.renvivik.xlmt.answer
import com.renvivik.xlmt.failEveryTime
import com.renvivik.xlmt.serverBefore
import com.renvivik.xlmt.waitForText
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    private val server = MockWebServer()
    private val composeRule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules = serverBefore(server, composeRule)

    private val questions = """{"questions":[{"question":"Q1","answers":["1a","1b","1c","1d"]}]}"""

    /** Answers the one question with its second option and opens the result route. */
    private fun openResult() {
        composeRule.onNodeWithText("同意").performClick()
        composeRule.onNodeWithText("开始探索").performClick()
        composeRule.waitForText("Q1")
        composeRule.onNodeWithText("1b").performClick()
        composeRule.onNodeWithText("详看结果").performClick()
    }

    @Test
    fun showsTheEvaluationForTheAnswers() {
        server.answer(
            questions,
            """{"scores":[{"score":4,"comment":"C1","suggest":"S1"},{"score":1,"comment":"C2","suggest":"S2"}],
                "total_score":32,"total_comment":"TC"}"""
        )
        openResult()
        composeRule.waitForText("总分：32分 (满分：50分)")
        server.takeRequest()
        val request = server.takeRequest().requestUrl!!
        assertEquals("/chat/${PreferencesHelper.getUID(composeRule.activity)}", request.encodedPath)
        assertEquals("b", request.queryParameter("answer"))
        for (text in listOf("TC", "C1", "建议: S1", "C2", "建议: S2")) {
            composeRule.onNodeWithText(text).assertExists()
        }

        composeRule.onNodeWithContentDescription("我的").performClick()
        composeRule.onNodeWithText("用户协议").assertExists()
    }

    @Test
    fun failingServerEndsOnTheFailureScreenWhoseButtonOpensTheQuestions() {
        server.answer(questions)
        server.failEveryTime()
        server.answer(questions)
        openResult()
        composeRule.waitForText("获取评测结果失败，请重新尝试。")
        assertEquals(4, server.requestCount)

        composeRule.onNodeWithText("回到主页").performClick()
        composeRule.waitForText("Q1")
    }

    @Test
    fun scoreColoursAtTheirBandEdges() {
        val orange = Color(0xFFFFA500)
        assertEquals(listOf(Color.Black, Color.Red, Color.Red, orange, orange, Color.Green, Color.Black),
            listOf(-1, 0, 2, 3, 4, 5, 6).map(::getScoreColor))
        assertEquals(listOf(Color.Black, Color.Red, Color.Red, orange, orange, Color(0xFF228B22), Color(0xFF228B22), Color.Black),
            listOf(-1, 0, 30, 31, 44, 45, 50, 51).map(::getTotalScoreColor))
    }
}
