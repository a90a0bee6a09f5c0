/*
 * Wraps one answer choice as a no-argument callback that hands its captured state holders, option
 * index and option text to handleAnswerSelection.
 */
package com.renvivik.xlmt.ui.questionscreen

import androidx.compose.runtime.MutableState

import com.renvivik.xlmt.model.Question

import kotlinx.coroutines.CoroutineScope

internal class AnswerSelectionAction(
  private val index: Int,
  private val answer: String,
  private val currentQuestionIndex: MutableState<Int>,
  private val scope: CoroutineScope,
  private val answers: MutableState<MutableList<Int>>,
  private val selectedAnswer: MutableState<String?>,
  private val questions: MutableState<List<Question>?>,
  private val showResultDialog: MutableState<Boolean>,
) : Function0<Unit> {
  override fun invoke() {
    // The question index is read when the action is invoked, not when it is built, so the action
    // answers whichever question is showing then.
    handleAnswerSelection(
        scope,
        answers,
        selectedAnswer,
        currentQuestionIndex,
        questions,
        showResultDialog,
        currentQuestionIndex.value,
        index,
        answer,
        )
  }
}
