package com.renvivik.xlmt.ui.articlescreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Back-arrow icon kept as a composable lambda so it can be passed directly as a slot parameter.
 */
val LambdaArrowBack: @Composable () -> Unit = {
    Icon(
        Icons.Default.ArrowBack,
        contentDescription = "返回",
        tint = Color(0xFF2F0264)
    )
}
