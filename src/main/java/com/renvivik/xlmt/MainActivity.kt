/*
 * Prepares the app's single activity: it makes sure a random UUID is stored under "openid" in the
 * private "AppPrefs" preferences, initializes ApiService with this activity, pre-initializes the
 * Umeng SDK, then builds a Compose navigation graph that starts at "home". The result and article
 * routes each take one path argument and fall back to an empty string when it is missing.
 */
package com.renvivik.xlmt

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.umeng.commonsdk.UMConfigure
import com.renvivik.xlmt.service.ApiService
import com.renvivik.xlmt.ui.articlescreen.ArticleScreen
import com.renvivik.xlmt.ui.homescreen.HomeScreen
import com.renvivik.xlmt.ui.myscreen.MyScreen
import com.renvivik.xlmt.ui.questionscreen.QuestionScreen
import com.renvivik.xlmt.ui.resultscreen.ResultScreen
import java.util.UUID

class MainActivity : ComponentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val sharedPreferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
		var openid = sharedPreferences.getString("openid", null)
		// The ID is generated only when none is stored yet, so later launches reuse the same value
		// until the app's data is cleared.
		if (openid == null) {
			openid = UUID.randomUUID().toString()
			sharedPreferences.edit().putString("openid", openid).apply()
		}

		ApiService.initialize(this)

		preInitUmengSdk() // 预初始化友盟SDK

		setContent {
			val navController = rememberNavController()
			NavHost(navController, startDestination = "home") {
				composable("home") { HomeScreen(navController) }
				composable("question") { QuestionScreen(navController) }
				composable("result/{answerSequence}") { backStackEntry ->
					val answerSequence = backStackEntry.arguments?.getString("answerSequence") ?: ""
					ResultScreen(navController, answerSequence)
				}
				// The url fills a single path segment, so a caller must encode any slashes in it
				// or the route will not match.
				composable("article/{url}") { backStackEntry ->
					val url = backStackEntry.arguments?.getString("url") ?: ""
					ArticleScreen(navController, url)
				}
				composable("my") { MyScreen(navController) }
			}
		}
	}

	fun preInitUmengSdk() {
		UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "yyb")
	}
}
