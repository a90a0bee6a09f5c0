/*
 * Callback that navigates the given NavController to the "question" route when invoked.
 */
package com.renvivik.xlmt.ui.questionscreen

import androidx.navigation.NavController

internal class NavigateToQuestion(
  private val navController: NavController,
) : Function0<Unit> {
  override fun invoke() {
    navController.navigate("question")
  }
}
