package com.renvivik.xlmt.ui.homescreen

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivik.xlmt.PreferencesHelper
import com.renvivik.xlmt.R
import com.renvivik.xlmt.ui.questionscreen.NavigateToQuestion

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavController) {
    val context = LocalContext.current
    // Shown until the user agrees; the answer is kept in preferences.
    var showPolicyDialog by remember { mutableStateOf(!PreferencesHelper.getAgreePolicy(context)) }

    if (showPolicyDialog) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(
                    onClick = {
                        PreferencesHelper.setAgreePolicy(context, true)
                        showPolicyDialog = false
                    },
                    content = AgreeButtonText
                )
            },
            dismissButton = {
                Button(
                    onClick = {
                        PreferencesHelper.setAgreePolicy(context, false)
                        showPolicyDialog = false
                        (context as? Activity)?.finish()
                    },
                    content = DisagreeButtonText
                )
            },
            text = { LazyColumn { item(content = PolicyText) } }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE3F2FD)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopAppBar(
            title = EmptyTitle,
            actions = {
                IconButton(onClick = { navController.navigate("my") }, content = SettingsIcon)
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFE3F2FD))
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "App Logo",
            modifier = Modifier
                .height(100.dp)
                .width(100.dp)
        )
        Spacer(modifier = Modifier.height(48.dp))
        Button(onClick = NavigateToQuestion(navController), content = StartButtonText)
        Spacer(modifier = Modifier.weight(1f))
    }
}
