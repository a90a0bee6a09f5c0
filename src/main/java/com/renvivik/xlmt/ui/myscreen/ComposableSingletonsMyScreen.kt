/*
 * Defines the back-arrow icon as a top-level composable lambda, with a fixed tint and a
 * screen-reader label.
 */
package com.renvivik.xlmt.ui.myscreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val BackArrowIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回",
        tint = Color(0xFF2F0264)
    )
}
