/*
 * Wraps the question list that getQuestions decodes from the server.
 */
package com.renvivik.xlmt.model

data class Questionnaire(val questions: List<Question>)
