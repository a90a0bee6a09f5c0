/*
 * Builds one shared Retrofit client and creates both request interfaces from it. Call initialize
 * once before reading questionService or resultService. Reading either one earlier throws
 * UninitializedPropertyAccessException, since both are lateinit.
 */
package com.renvivik.xlmt.service

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// API服务单例
object ApiService {
    /** System property that points the services at another server, such as the stand-in in stubs/. */
    const val BASE_URL_PROPERTY = "xlmt.baseUrl"

    private lateinit var retrofit: Retrofit
    private lateinit var _questionService: QuestionApiService
    private lateinit var _resultService: ResultApiService

    fun initialize(context: Context) {
        // Only the read timeout is raised to 60 seconds; connect and write timeouts keep OkHttp's
        // defaults.
        val client = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .apply {
                val logging = HttpLoggingInterceptor().apply {
                    // BODY level logs full request and response bodies, headers included.
                    level = HttpLoggingInterceptor.Level.BODY
                }
                addInterceptor(logging)
            }
            .build()

        // The base URL is read when initialize runs, so set the system property before that call.
        // Retrofit rejects a base URL whose path does not end in "/".
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://api.service.example/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        _questionService = retrofit.create(QuestionApiService::class.java)
        _resultService = retrofit.create(ResultApiService::class.java)
    }

    val questionService: QuestionApiService
        get() = _questionService

    val resultService: ResultApiService
        get() = _resultService
}
