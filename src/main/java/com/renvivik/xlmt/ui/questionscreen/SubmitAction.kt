/*
 * Submit callback that passes its navigation controller, selected answer, answer-required dialog
 * flag and answer list straight to handleSubmit when invoked.
 */
package com.renvivik.xlmt.ui.questionscreen

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class SubmitAction(
  private val navController: NavController,
  private val selectedAnswer: MutableState<String?>,
  private val showAnswerRequiredDialog: MutableState<Boolean>,
  private val answers: MutableState<MutableList<Int>>,
) : Function0<Unit> {
  override fun invoke() {
    handleSubmit(navController, selectedAnswer, showAnswerRequiredDialog, answers)
  }
}
