/*
 * Builds Retrofit API proxies that share one OkHttp client with a 20-second connect timeout and a
 * 30-second read timeout, and decode JSON bodies with Gson.
 */
package app.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API services. The server's address is the setting `app.base_url` (a system property),
 * by default a server on this machine.
 */
object RetrofitClient {
    const val BASE_URL_PROPERTY = "app.base_url"

    /**
     * This is a getter, not a stored value, so the property is read again on every access;
     * changing it affects only services built after the change.
     */
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8089/")

    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so the property's value
     * needs a trailing one.
     */
    fun <T> buildApi(api: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(api)
}
