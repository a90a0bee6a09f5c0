/*
 * Declares the GET that fetches a Questionnaire for one openid path value.
 */
package com.renvivik.xlmt.service

import com.renvivik.xlmt.model.Questionnaire
import retrofit2.http.GET
import retrofit2.http.Path

// 网络请求接口
interface QuestionApiService {
    @GET("chat/{openid}")
    suspend fun getQuestions(
        @Path("openid") openid: String
    ): Questionnaire
}
