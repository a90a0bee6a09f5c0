package com.renvivik.xlmt

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.renvivik.xlmt.service.ApiService
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule

/**
 * Starts [server] on 127.0.0.1 and points ApiService at it through its base URL setting before
 * [activityRule] starts MainActivity.
 */
fun serverBefore(server: MockWebServer, activityRule: TestRule): RuleChain =
    RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            System.setProperty(ApiService.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port}/")
        }

        override fun after() {
            System.clearProperty(ApiService.BASE_URL_PROPERTY)
            server.shutdown()
        }
    }).around(activityRule)

fun MockWebServer.answer(vararg bodies: String) =
    bodies.forEach { enqueue(MockResponse().setBody(it)) }

fun MockWebServer.failEveryTime() =
    repeat(3) { enqueue(MockResponse().setResponseCode(500)) }

fun ComposeTestRule.waitForText(text: String) = waitUntil(15_000) {
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
