/*
 * Fetches a user's questionnaire and stores its questions, plus a zero-filled answer list of the
 * same length, in Compose state while the loading flag is set.
 */
package com.renvivik.xlmt.ui.questionscreen

import androidx.compose.runtime.MutableState

import com.renvivik.xlmt.model.Question
import com.renvivik.xlmt.model.Questionnaire
import com.renvivik.xlmt.service.ApiService

import kotlinx.coroutines.delay

internal suspend fun loadQuestions(
  uid: String,
  isLoading: MutableState<Boolean>,
  questions: MutableState<List<Question>?>,
  answers: MutableState<MutableList<Int>>,
) {
  isLoading.value = true
  // Up to three attempts, waiting 3 s after each failed one.
  for (attempt in 0 until 3) {
    try {
      val questionnaire: Questionnaire = ApiService.questionService.getQuestions(uid)

      questions.value = questionnaire.questions

      answers.value = MutableList<Int>(questionnaire.questions.size) { 0 }

      break
    } catch (_: Exception) { }

    // Only failed attempts reach this wait. After three failures the questions keep their previous
    // value, and loading still ends.
    delay(3000L)

  }
  isLoading.value = false
}
