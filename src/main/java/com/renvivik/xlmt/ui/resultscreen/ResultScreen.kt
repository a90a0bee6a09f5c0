/*
 * Builds the evaluation result screen. ResultScreen fetches an EvaResult for the stored uid and
 * the given answer sequence, retrying on failure, and shows LoadingScreen until the attempts end.
 * On success it lists the coloured total score, then one card per entry of result.scores with
 * StarRating stars, comment and suggestion; if every attempt fails it shows an error message
 * instead. The effect writes the two state holders isLoading and evaResult, and recomposition
 * picks the view from them. Both outcomes end with a button to the "question" route, and
 * TopSection's icon goes to "my".
 */
package com.renvivik.xlmt.ui.resultscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivik.xlmt.PreferencesHelper
import com.renvivik.xlmt.R
import com.renvivik.xlmt.model.EvaResult
import com.renvivik.xlmt.service.ApiService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws five stars, gold for each position i in 1..5 with i <= score and grey otherwise. For
 * example, a score of 3 gives three gold and two grey stars; 0 or below gives all grey, and
 * anything above 5 gives all gold.
 */
@Composable
fun StarRating(score: Int) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        for (i in 1..5) {
            if (i <= score)
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFFFFD700)
                )
            else
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Gray
                )
        }
    }
}

/**
 * Maps a single item score to a colour by band: 0–2 red, 3–4 orange, 5 green. Any other value,
 * including negatives and 6 or more, falls to black.
 */
fun getScoreColor(score: Int): Color {
    return when (score) {
        in 0..2 -> Color.Red
        in 3..4 -> Color(0xFFFFA500)
        5 -> Color.Green
        else -> Color.Black
    }
}

/**
 * Bands for the total score out of 50: 44 is still orange, while 45 turns green. Values below 0 or
 * above 50 get black.
 */
fun getTotalScoreColor(score: Int): Color {
    return when (score) {
        in 0..30 -> Color.Red
        in 31..44 -> Color(0xFFFFA500)
        in 45..50 -> Color(0xFF228B22)
        else -> Color.Black
    }
}

/**
 * The background image is cropped to fill the whole screen. The column covers 95% of the height
 * and stacks its content at the bottom, so the spinner and caption sit near the lower edge, over
 * the image.
 */
@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE3F2FD)),
        contentAlignment = Alignment.BottomCenter
    ) {
        Image(
            painter = painterResource(id = R.drawable.loading),
            contentDescription = "Background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxHeight(0.95f)
                .padding(bottom = 0.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            CircularProgressIndicator()
            Spacer(modifier = Modifier.height(16.dp))
            Text("正在为您生成专业的评测报告...", style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        }

    }
}

/**
 * The icon overrides the Box's TopStart default by aligning itself to TopEnd, so it sits at the
 * right of a full-width tinted strip.
 */
@Composable
fun TopSection(navController: NavController) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFE3F2FD)),
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(
            onClick = { navController.navigate("my") },
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            Icon(painter = painterResource(id = R.drawable.menu), contentDescription = "我的")
        }
    }
}

/**
 * The screen has three states: loading while isLoading is true, the result list when evaResult is
 * non-null, and the failure view otherwise.
 */
@Composable
fun ResultScreen(navController: NavController, answerSequence: String) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val evaResult = remember { mutableStateOf<EvaResult?>(null) }
    val isLoading = remember { mutableStateOf(true) }

    // This is read again on every recomposition, but the fetch below only uses the value captured
    // in the first composition.
    val uid = PreferencesHelper.getUID(context)

    // The Unit key means this runs once when the screen enters composition and does not restart if
    // answerSequence changes. The work is launched in the remembered scope, which is cancelled
    // when ResultScreen leaves composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            isLoading.value = true
            var attempt = 0
            // Up to three attempts, waiting 3 seconds after each failure
            while (attempt < 3) {
                // A successful response breaks out at once. Each failure counts an attempt and
                // then waits, including after the third, so a total failure keeps the spinner up
                // for about nine seconds plus the call times.
                try {
                    val response = ApiService.resultService.getResults(uid, answerSequence)
                    evaResult.value = response
                    break
                } catch (e: Exception) {
                    attempt++
                    delay(3000)
                }
            }
            // This runs whether the loop succeeded or not. A null evaResult at this point
            // therefore means all three attempts failed, which selects the failure branch below.
            isLoading.value = false
        }
    }

    if (isLoading.value) {
        LoadingScreen()
    } else {
        evaResult.value?.let { result ->
            Surface(color = MaterialTheme.colorScheme.background) {
                LazyColumn(
                    modifier = Modifier.padding(16.dp)
                ) {
                    item { TopSection(navController) }
                    item { Spacer(modifier = Modifier.height(16.dp)) }
                    item {
                        // Only the number itself gets the span colour. The Text below applies the
                        // same colour to the whole string, so the surrounding labels match it.
                        val annotatedString = buildAnnotatedString {
                            append("总分：")
                            withStyle(style = SpanStyle(color = getTotalScoreColor(result.total_score))) {
                                append(result.total_score.toString())
                            }
                            append("分 (满分：50分)")
                        }

                        Text(
                            text = annotatedString,
                            style = MaterialTheme.typography.titleLarge,
                            color = getTotalScoreColor(result.total_score)
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(text = result.total_comment, style = MaterialTheme.typography.titleMedium)
                        Spacer(modifier = Modifier.height(24.dp))
                    }

                    // Adds one lazy item per score entry. The index is used only to decide whether
                    // a divider is drawn.
                    result.scores.forEachIndexed { index, score ->
                        item {
                            Card (
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp)
                            ){
                                Column(
                                    modifier = Modifier
                                        .padding(16.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    StarRating(score.score)
                                    Spacer(modifier = Modifier.height(10.dp))
                                    Text(
                                        text = score.comment,
                                        modifier = Modifier.padding(bottom = 8.dp),
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                    Text(
                                        text = "建议: ${score.suggest}",
                                        style = MaterialTheme.typography.bodyMedium,
                                        fontStyle = FontStyle.Italic,
                                    )
                                    // Each card except the last gets a divider inside it. With
                                    // four scores, the cards at indices 0, 1 and 2 get one.
                                    if (index < result.scores.lastIndex) {
                                        Divider(modifier = Modifier.padding(vertical = 8.dp))
                                    }
                                }

                            }
                        }
                    }
                    item {
                        // navigate pushes the "question" destination onto the back stack. Nothing
                        // here pops the result screen, so going back returns to it.
                        Button(
                            onClick = { navController.navigate("question") },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            Text("回到主页")
                        }

                    }
                }
            }

        } ?: run {
            // Reached when loading has finished and evaResult is still null. It shows a message
            // and the same "question" button, and offers no retry of the fetch.
            Surface(color = MaterialTheme.colorScheme.background) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFE3F2FD))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(8.dp),
                        text = "获取评测结果失败，请重新尝试。",
                        style = MaterialTheme.typography.titleMedium
                    )
                    Divider(modifier = Modifier.padding(vertical = 10.dp))
                    // Same destination as the success-path button, so both outcomes lead back to
                    // the question flow.
                    Button(
                        onClick = { navController.navigate("question") },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        Text("回到主页")
                    }
                }
            }

        }
    }
}
