/*
 * Runs a one-question-at-a-time multiple-choice quiz in Jetpack Compose, with a loading view while
 * questions are fetched, a failure view if none arrive, and a completion dialog at the end.
 * QuestionScreen creates every piece of screen state as a remembered MutableState.
 * handleAnswerSelection and handleSubmit take those holders as parameters and change them in
 * place. Picking an answer stores its position in answers, then after a short pause moves to the
 * next question; on the last question it opens the completion dialog instead. Submitting turns the
 * stored answers into comma-separated letters and navigates to a result route that carries them.
 */
package com.renvivik.xlmt.ui.questionscreen

import android.util.Log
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.renvivik.xlmt.PreferencesHelper
import com.renvivik.xlmt.R
import com.renvivik.xlmt.model.Question
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Maps an answer position to its letter: 0 to 3 give 'a' to 'd'. Any other value, including -1,
 * throws, so callers must filter out unanswered entries first, as getAnswerSequence does.
 */
fun indexToLetter(index: Int): Char = when (index) {
    0 -> 'a'
    1 -> 'b'
    2 -> 'c'
    3 -> 'd'
    else -> throw IllegalArgumentException("Invalid index for answer")
}

// Unanswered questions (-1) are encoded as "a"
fun getAnswerSequence(answers: List<Int>): String =
    answers.joinToString(",") { i ->
        if (i == -1) "a" else indexToLetter(i).toString()
    }

/**
 * Full-screen waiting view. A cropped background image fills the box, and a column taking 95% of
 * the height stacks a spinner and a status text at its bottom edge.
 */
@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE3F2FD)),
        contentAlignment = Alignment.BottomCenter
    )
    {
        Image(
            painter = painterResource(id = R.drawable.loading),
            contentDescription = "Background",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()

        )
        // Arrangement.Bottom together with fillMaxHeight(0.95f) keeps the spinner and text just
        // above the bottom edge rather than centred.
        Column(modifier = Modifier
            .align(Alignment.Center)
            .fillMaxHeight(0.95f)
            .padding(bottom = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom,) {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = "正在为您生成专属题库...", style = MaterialTheme.typography.bodyMedium   , textAlign = TextAlign.Center)
        }

    }
}

/**
 * Thin full-width bar whose only control is an icon button in the top-end corner.
 */
@Composable
fun TopSection(navController: NavController) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFE3F2FD)),
        contentAlignment = Alignment.TopStart
    ) {
        // Tapping pushes the "my" route onto the back stack, so this screen stays underneath it.
        IconButton(
            onClick = { navController.navigate("my") },
            modifier = Modifier.align(Alignment.TopEnd),
            content = ComposableSingletonsQuestionScreenKt.SettingsIcon
        )
    }
}

/**
 * Records one answer and decides what comes next. index is both the slot written in answers and
 * the question position the delayed advance is checked against. answers must already have an entry
 * at index, since MutableList.set throws IndexOutOfBoundsException otherwise.
 */
internal fun handleAnswerSelection(
    scope: CoroutineScope,
    answers: MutableState<MutableList<Int>>,
    selectedAnswer: MutableState<String?>,
    currentQuestionIndex: MutableState<Int>,
    questions: MutableState<List<Question>?>,
    showResultDialog: MutableState<Boolean>,
    index: Int,
    answerIndex: Int,
    answer: String,
) {
    answers.value[index] = answerIndex
    selectedAnswer.value = answer

    // Compares against the last valid position, or 0 when questions is null. With 5 questions,
    // index 3 satisfies 3 < 4 and advances, while index 4 fails 4 < 4 and opens the result dialog.
    if (currentQuestionIndex.value < (questions.value?.size?.minus(1) ?: 0)) {
        scope.launch {
            // The 500 ms pause keeps the chosen radio button visible before the next question
            // shows; clearing selectedAnswer afterwards keeps the old answer text from marking
            // an identical option on the next question as selected. Only the first tap on a
            // question advances; later taps within the pause just change the answer.
            delay(500)
            // The check guards against a second tap on the same question. Each tap launches its
            // own delayed coroutine, but only the first one still sees currentQuestionIndex equal
            // to index.
            if (currentQuestionIndex.value == index) {
                currentQuestionIndex.value++
                selectedAnswer.value = null
            }
        }
    } else {
        // On the last question nothing clears selectedAnswer, so it stays non-null while the
        // completion dialog is open.
        showResultDialog.value = true
    }
}

/**
 * Gate before leaving for the results. With no current selection it raises the "answer required"
 * dialog; otherwise it navigates to a route built from every stored answer.
 */
internal fun handleSubmit(
    navController: NavController,
    selectedAnswer: MutableState<String?>,
    showAnswerRequiredDialog: MutableState<Boolean>,
    answers: MutableState<MutableList<Int>>,
) {
    if (selectedAnswer.value == null) {
        showAnswerRequiredDialog.value = true
    } else {
        // For answers [0, 2, -1] the route becomes "result/a,c,a". Any value outside -1..3 makes
        // indexToLetter throw here.
        navController.navigate("result/${getAnswerSequence(answers.value)}")
    }
}

@Composable
fun QuestionScreen(navController: NavController) {
    // This scope is cancelled when QuestionScreen leaves composition, which also cancels loading
    // and any pending 500 ms advance.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // null means either not loaded yet or loading failed. isLoading tells the two apart.
    val questions = remember { mutableStateOf<List<Question>?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    // Read on every recomposition, not remembered.
    val uid = PreferencesHelper.getUID(context)

    // Position of the question on screen; it only ever increases through handleAnswerSelection.
    val currentQuestionIndex = remember { mutableStateOf(0) }
    // Holds the chosen answer's text, not its position, so selection is matched by string
    // equality.
    val selectedAnswer = remember { mutableStateOf<String?>(null) }
    val showAnswerRequiredDialog = remember { mutableStateOf(false) }
    val showResultDialog = remember { mutableStateOf(false) }
    // The list object itself is replaced by loadQuestions, so handlers must
    // read answers at call time rather than keep a reference taken earlier.
    val answers = remember { mutableStateOf<MutableList<Int>>(mutableStateListOf()) }

    // Both dialogs are driven purely by their Boolean state and are drawn above whichever body
    // branch is active below.
    if (showAnswerRequiredDialog.value) {
        AlertDialog(
            onDismissRequest = DismissAnswerRequiredDialog(showAnswerRequiredDialog),
            confirmButton = {
                Button(onClick = DismissAnswerRequiredDialog(showAnswerRequiredDialog)) { Text("确定") }
            },
            title = { Text("提示") },
            text = { Text("请先选择一个答案") },
        )
    }

    if (showResultDialog.value) {
        AlertDialog(
            onDismissRequest = DismissResultDialog(showResultDialog),
            confirmButton = {
                Button(
                    // 导航到结果页面
                    onClick = SubmitAction(navController, selectedAnswer, showAnswerRequiredDialog, answers)
                ) {
                    Text("详看结果")
                }
            },
            dismissButton = {
                Button(
                    onClick = DismissResultDialog(showResultDialog),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Gray)
                ) {
                    Text("再做一次")
                }
            },
            title = { Text("答题完成") },
            text = { Text("您已完成所有题目") }
        )
    }
    // The Unit key makes this run once per entry into composition. Loading is launched in the
    // remembered scope, so it lives as long as the screen rather than as long as this effect's own
    // coroutine.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            loadQuestions(uid, isLoading, questions, answers)
        }
    }

    // While loading, only the settings bar and the waiting view are emitted, and no question state
    // is read.
    if (isLoading.value) {
        TopSection(navController)
        LoadingScreen()
    } else {
        // Reached when loading finished without producing a list; the only way out offered is
        // navigation to "home".
        if (questions.value == null) {
            Surface(color = MaterialTheme.colorScheme.background) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFE3F2FD))
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = "生成题库失败，请重新尝试。",
                        modifier = Modifier.padding(8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Divider(
                        modifier = Modifier.padding(
                            vertical = 10.dp
                        )
                    )
                    Button(
                        onClick = {
                            // 返回主页
                            navController.navigate("home")
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)

                    ) {
                        Text("返回主页")
                    }
                }
            }
        } else {
            Log.d("QuestionScreen", "currentQuestionIndex: ${currentQuestionIndex.value}")
            // Pulls an index that ran one past the end back onto the last question. With 10
            // questions an index of 10 becomes 9. Writing state during composition schedules
            // another recomposition with the corrected value.
            if (currentQuestionIndex.value==questions.value!!.size){
                currentQuestionIndex.value--
            }
            // get throws if the index is still outside the list, since only the one-past-the-end
            // case is corrected above.
            val question = questions.value?.get(currentQuestionIndex.value)
            // 主界面 UI
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFE3F2FD))
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Navigation icon

                    TopSection(navController)

                    Spacer(modifier = Modifier.height(30.dp))
                    Image(
                        painter = painterResource(id = R.drawable.logo),
                        contentDescription = "App Logo",
                        modifier = Modifier
                            .height(100.dp)
                            .width(100.dp)
                    )
                    Spacer(modifier = Modifier.height(30.dp))

                    // The question text is shown only when present, and the answer rows below
                    // still render without it.
                    question?.question?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(16.dp),
                            color = Color(0xFF6200EE),
                            fontSize = 22.sp,
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    // Because rows compare answer text with selectedAnswer, two identical answer
                    // strings in one question would both appear selected.
                    question?.answers?.forEachIndexed { index, answer ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .selectable(
                                    selected = (answer == selectedAnswer.value),
                                    onClick = AnswerSelectionAction(
                                        index,
                                        answer,
                                        currentQuestionIndex,
                                        coroutineScope,
                                        answers,
                                        selectedAnswer,
                                        questions,
                                        showResultDialog
                                    )
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // A null onClick leaves the radio button display-only, so the row's
                            // selectable modifier is the single tap target for the whole row.
                            RadioButton(
                                selected = (answer == selectedAnswer.value),
                                onClick = null
                            )
                            Text(
                                text = answer,
                                style = MaterialTheme.typography.bodyLarge,
                                modifier = Modifier.padding(start = 16.dp)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(32.dp))

                }
            }
        }
    }
}
