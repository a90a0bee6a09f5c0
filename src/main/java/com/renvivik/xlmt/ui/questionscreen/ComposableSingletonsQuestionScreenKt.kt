/*
 * Builds each composable lambda once, as a property of a singleton object, so callers can pass the
 * same instance on every recomposition. Each lambda draws either a Material settings icon or a
 * single Text, and all texts but lambda_9 use the theme's bodyMedium style.
 */
package com.renvivik.xlmt.ui.questionscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Shared, state-free composable lambdas used by the question screen.
object ComposableSingletonsQuestionScreenKt {
    /**
     * Accessibility services read out the contentDescription, and the fixed tint replaces the
     * theme's content color.
     */
    internal val SettingsIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Settings,
            contentDescription = "\u8bbe\u7f6e",
            tint = Color(0xFF2F0264)
        )
    }

    /**
     * The RowScope receiver fits row-scoped slots such as a Material3 Button's content; lambda_5,
     * lambda_6 and lambda_9 share it.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text("\u597d\u7684", style = MaterialTheme.typography.bodyMedium)
    }

    internal val lambda_3: @Composable () -> Unit = {
        Text("\u63d0\u793a", style = MaterialTheme.typography.bodyMedium)
    }

    internal val lambda_4: @Composable () -> Unit = {
        Text("\u8bf7\u9009\u62e9\u4e00\u4e2a\u7b54\u6848", style = MaterialTheme.typography.bodyMedium)
    }

    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text("\u770b\u5e7f\u544a\uff0c\u9886\u62a5\u544a", style = MaterialTheme.typography.bodyMedium)
    }

    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text("\u4e0d\u770b\u4e86", style = MaterialTheme.typography.bodyMedium)
    }

    internal val lambda_7: @Composable () -> Unit = {
        Text("", style = MaterialTheme.typography.bodyMedium)
    }

    internal val lambda_8: @Composable () -> Unit = {
        Text(
            "\u53ea\u8981\u770b\u5e7f\u544a\u5c31\u53ef\u4ee5\u514d\u8d39\u9886\u62a5\u544a",
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * With no style passed, this text takes its style from the surrounding composition.
     */
    internal val lambda_9: @Composable RowScope.() -> Unit = {
        Text("\u91cd\u65b0\u6d4b\u8bd5")
    }
}
