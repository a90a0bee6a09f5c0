/*
 * Callback that closes the result dialog by clearing its shared state flag.
 */
package com.renvivik.xlmt.ui.questionscreen

import androidx.compose.runtime.MutableState

internal class DismissResultDialog(
  private val showResultDialog: MutableState<Boolean>,
) : Function0<Unit> {
  override fun invoke() {
    showResultDialog.value = false
  }
}
