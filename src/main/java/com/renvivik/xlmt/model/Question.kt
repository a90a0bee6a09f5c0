/*
 * Holds one question's text with its list of answer strings.
 */
package com.renvivik.xlmt.model

data class Question(
    val question: String,
    val answers: List<String>
)
