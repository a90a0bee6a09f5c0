package com.renvivik.xlmt.ui.questionscreen

import androidx.compose.runtime.MutableState

import com.renvivik.xlmt.model.Question

// Accessors for the question screen's state holders, which the callback classes and
// loadQuestions receive from the screen.

internal fun setIsLoading(isLoading: MutableState<Boolean>, value: Boolean) {
  isLoading.value = value
}

internal fun getQuestions(questions: MutableState<List<Question>?>): List<Question>? = questions.value

internal fun setQuestions(questions: MutableState<List<Question>?>, value: List<Question>?) {
  questions.value = value
}

internal fun setAnswers(answers: MutableState<MutableList<Int>>, value: MutableList<Int>) {
  answers.value = value
}

internal fun getCurrentQuestionIndex(currentQuestionIndex: MutableState<Int>): Int =
  currentQuestionIndex.value

internal fun setShowAnswerRequiredDialog(showAnswerRequiredDialog: MutableState<Boolean>, value: Boolean) {
  showAnswerRequiredDialog.value = value
}

internal fun setShowResultDialog(showResultDialog: MutableState<Boolean>, value: Boolean) {
  showResultDialog.value = value
}
