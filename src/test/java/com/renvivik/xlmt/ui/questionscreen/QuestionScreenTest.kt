package com.renvivik.xlmt.ui.questionscreen

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionScreenTest {
    private val server = MockWebServer()
    private val composeRule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules = serverBefore(server, composeRule)

    private val questions = """{"questions":[
        {"question":"Q1","answers":["1a","1b","1c","1d"]},
        {"question":"Q2","answers":["2a","2b","2c","2d"]},
        {"question":"Q3","answers":["3a","3b","3c","3d"]}]}"""

    private fun openQuestions() {
        composeRule.onNodeWithText("同意").performClick()
        composeRule.onNodeWithText("开始探索").performClick()
    }

    @Test
    fun answeringEveryQuestionOpensTheResultWithTheAnswerSequence() {
        server.answer(questions, """{"scores":[],"total_score":0,"total_comment":"-"}""")
        openQuestions()
        composeRule.waitForText("Q1")
        val openid = PreferencesHelper.getUID(composeRule.activity)
        assertEquals("/chat/$openid", server.takeRequest().path)

        composeRule.onNodeWithText("1a").performClick()
        composeRule.waitForText("Q2")
        composeRule.onNodeWithText("2c").performClick()
        composeRule.waitForText("Q3")
        composeRule.onNodeWithText("3b").performClick()
        composeRule.onNodeWithText("答题完成").assertExists()

        composeRule.onNodeWithText("再做一次").performClick()
        composeRule.onNodeWithText("答题完成").assertDoesNotExist()

        composeRule.onNodeWithText("3b").performClick()
        composeRule.onNodeWithText("详看结果").performClick()
        composeRule.waitForText("总分：0分 (满分：50分)")
        val resultRequest = server.takeRequest().requestUrl!!
        assertEquals("/chat/$openid", resultRequest.encodedPath)
        assertEquals("a,c,b", resultRequest.queryParameter("answer"))
    }

    @Test
    fun secondTapWithinThePauseAdvancesOneQuestionOnly() {
        server.answer(questions)
        openQuestions()
        composeRule.waitForText("Q1")
        composeRule.onNodeWithText("1a").performClick()
        composeRule.onNodeWithText("1b").performClick()
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("Q1").fetchSemanticsNodes().isEmpty() }
        composeRule.mainClock.advanceTimeBy(1_000)
        composeRule.onNodeWithText("Q2").assertExists()
    }

    @Test
    fun failingServerEndsOnTheFailureScreenWhoseButtonGoesHome() {
        server.failEveryTime()
        openQuestions()
        composeRule.waitForText("生成题库失败，请重新尝试。")
        assertEquals(3, server.requestCount)

        composeRule.onNodeWithText("返回主页").performClick()
        composeRule.onNodeWithText("开始探索").assertExists()
    }

    @Test
    fun answerSequenceRules() {
        assertEquals("a,c,a,d", getAnswerSequence(listOf(0, 2, -1, 3)))
        assertThrows(IllegalArgumentException::class.java) { getAnswerSequence(listOf(4)) }
    }
}
