/*
 * Holds one score with its comment and suggestion; EvaResult lists these.
 */
package com.renvivik.xlmt.model

data class Score(
    val score: Int,
    val comment: String,
    val suggest: String
)
