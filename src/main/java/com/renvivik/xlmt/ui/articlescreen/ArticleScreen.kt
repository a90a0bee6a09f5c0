/*
 * Fills the screen with a web page under a back button that pops the navigation stack.
 */
package com.renvivik.xlmt.ui.articlescreen

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController

/**
 * Shared icon content passed straight to IconButton, tinted a fixed dark purple.
 */
val BackArrowIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.ArrowBack,
        contentDescription = "返回",
        tint = Color(0xFF2F0264)
    )
}

/**
 * Shows the page at [url]; Navigation has already decoded the route argument back to the plain URL.
 */
@Composable
fun ArticleScreen(navController: NavController, url: String) {
    // The light blue background shows behind the button; the WebView fills the space below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE3F2FD))
    ) {
        IconButton(onClick = { navController.popBackStack() }, content = BackArrowIcon)
        // The factory runs only when the view is first created, so loadUrl runs once. A new url
        // passed on recomposition does not reload the page, because no update block is given.
        AndroidView(
            factory = { context -> WebView(context).apply { loadUrl(url) } },
            modifier = Modifier.fillMaxSize()
        )
    }
}
