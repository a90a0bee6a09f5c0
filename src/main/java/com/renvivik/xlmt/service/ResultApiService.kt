/*
 * Sends answers as the URL-encoded answer query on chat/{uid} and decodes an EvaResult.
 */
package com.renvivik.xlmt.service

import com.renvivik.xlmt.model.EvaResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ResultApiService {
    @GET("chat/{uid}")
    suspend fun getResults(
        @Path("uid") openid: String,
        @Query("answer") answers: String
    ): EvaResult
}
