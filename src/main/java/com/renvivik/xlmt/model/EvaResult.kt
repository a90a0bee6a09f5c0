package com.renvivik.xlmt.model

// 响应数据结构
data class EvaResult(
    val scores: List<Score>,
    val total_score: Int,
    val total_comment: String
)
