/*
 * Builds a light-blue screen with a back arrow at the top and two menu rows that open an article
 * route. MyScreen stacks TopSection and MenuSection in a column, and both get the same
 * NavController, the only state they share. The back arrow pops the back stack. Each row calls
 * navigate with "article/" plus an encoded web address. MenuItem draws one row: an icon, the
 * title, a flexible gap and a trailing arrow.
 */
package com.renvivik.xlmt.ui.myscreen

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

// ----------------------------------------------------
// 页面定义
// ----------------------------------------------------
@Composable
fun MyScreen(navController: NavController) {
    // The column fills the whole screen and uses the same background color as TopSection, so the
    // top bar blends into the page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE3F2FD)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopSection(navController)
        // This fixed 16dp gap separates the back-button area from the first menu row.
        Spacer(Modifier.height(16.dp))
        MenuSection(navController)
    }
}


// 顶部区域：返回按钮
@Composable
fun TopSection(navController: NavController) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFE3F2FD))
            .padding(16.dp)
    ) {
        // popBackStack returns a Boolean saying whether anything was popped, and that result is
        // ignored here.
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier.align(Alignment.TopStart)
        ) {
            // The content description gives screen readers a label for the icon-only button.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
        }
    }
}


// 菜单区域
@Composable
fun MenuSection(navController: NavController) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The URL is percent-encoded with Uri.encode so its "/" and ":" do not split the
        // "article/{...}" route into extra path segments; Navigation decodes it back when it fills
        // the route's url argument.
        MenuItem(Icons.Default.Person, "用户协议", onClick = {
            val encodedUrl = Uri.encode("https://www.docs.example/user_agreement.html")
            navController.navigate("article/$encodedUrl")
        })
        // The divider draws a thin rule between the two menu rows.
        Divider()

        // This row builds the same route shape as the row above, and only the address differs.
        MenuItem(Icons.Default.Lock, "隐私政策", onClick = {
            val encodedUrl = Uri.encode("https://www.docs.example/privacy.html")
            navController.navigate("article/$encodedUrl")
        })
    }
}

@Composable
fun MenuItem(icon: ImageVector, title: String, onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the tap area and ripple cover the whole
    // padded row, not just the inner content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title also serves as the icon's accessibility description.
        Icon(icon, contentDescription = title)
        Spacer(Modifier.width(8.dp))
        Text(title, fontSize = 18.sp)
        // A weighted spacer takes up all the leftover width, which pushes the arrow to the right
        // edge whatever the title's length.
        Spacer(Modifier.weight(1f))
        Icon(Icons.Default.KeyboardArrowRight, contentDescription = "前往")
    }
}
