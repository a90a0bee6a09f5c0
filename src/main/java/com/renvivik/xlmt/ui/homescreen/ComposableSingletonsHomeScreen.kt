package com.renvivik.xlmt.ui.homescreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * The item content comes from homeScreenLambda1(), built once when the file loads.
 */
internal val lambda1: @Composable LazyItemScope.() -> Unit = homeScreenLambda1()

/**
 * Held at top level so the same lambda instance is reused on every recomposition instead of
 * allocating a new one; the scope receiver lets it run as a button's content.
 */
internal val lambda2: @Composable RowScope.() -> Unit = {
    Text("不同意", fontSize = 14.sp)
}

internal val lambda3: @Composable RowScope.() -> Unit = {
    Text("同意", fontSize = 14.sp)}

/**
 * Empty content, for slots that must receive a composable but show nothing.
 */
internal val lambda4: @Composable () -> Unit = {}

internal val lambda5: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = "设置",
        tint = Color(0xFF2F0264)
    )
}

internal val lambda6: @Composable RowScope.() -> Unit = {
    Text("开始探索", fontSize = 18.sp, color = Color.White)
}
