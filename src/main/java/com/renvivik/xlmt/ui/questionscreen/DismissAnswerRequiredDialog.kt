/*
 * Callback that hides the answer-required dialog by clearing the state flag it was given.
 */
package com.renvivik.xlmt.ui.questionscreen

import androidx.compose.runtime.MutableState

internal class DismissAnswerRequiredDialog(
  private val showAnswerRequiredDialog: MutableState<Boolean>,
) : Function0<Unit> {
  override fun invoke() {
    showAnswerRequiredDialog.value = false
  }
}
