/*
 * Defines fixed composable content for the home screen's policy dialog, buttons, title slot and
 * settings icon as top-level lambda values. The receiver types tie each lambda to its slot:
 * LazyItemScope for a lazy list item and RowScope for button content.
 */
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
 * The consent text shown in the policy dialog.
 */
internal val PolicyText: @Composable LazyItemScope.() -> Unit = {
    Text("欢迎使用！请您仔细阅读《用户协议》和《隐私政策》，同意后即可开始使用。", fontSize = 14.sp)
}

internal val DisagreeButtonText: @Composable RowScope.() -> Unit = {
    Text("不同意", fontSize = 14.sp)
}

internal val AgreeButtonText: @Composable RowScope.() -> Unit = {
    Text("同意", fontSize = 14.sp)}

/**
 * Renders nothing, for a slot that requires a composable but should stay blank.
 */
internal val EmptyTitle: @Composable () -> Unit = {}

/**
 * The contentDescription gives screen readers a label, since the icon has no text.
 */
internal val SettingsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = "设置",
        tint = Color(0xFF2F0264)
    )
}

internal val StartButtonText: @Composable RowScope.() -> Unit = {
    Text("开始探索", fontSize = 18.sp, color = Color.White)
}
