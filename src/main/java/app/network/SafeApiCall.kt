/*
 * Runs a suspending network call and wraps its value in Resource.Success, or maps the caught error
 * to a Resource.Failure. For HTTP errors, Gson parses the error body into ErrorBody so the status
 * code and a message can be pulled out. Socket timeouts are marked through the first Failure
 * argument. Everything else becomes a failure with no code or body.
 */
package app.network

import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import retrofit2.HttpException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.ErrorBody

/**
 * Converts any Throwable from the call, except the caller's cancellation, into Resource.Failure,
 * so callers get a result instead of an exception.
 */
suspend fun <T> safeApiCall(
    apiCall: suspend () -> T
): Resource<T> {
    return try {
        Resource.Success(apiCall.invoke())
    } catch (e: Throwable) {
        // Rethrown so coroutine cancellation still propagates to the caller's scope.
        if (e is CancellationException) throw e
        e.printStackTrace()
        when (e) {
            is HttpException -> {
                try {
                    val errorBody = Gson().fromJson(
                        e.response()?.errorBody()?.charStream(),
                        ErrorBody::class.java
                    )
                    try {
                        // The message comes from the first entry of errors, then the top-level
                        // message, else none; e.g. a 422 body with errors [{message: "Email
                        // taken"}] yields Failure(false, 422, body, "Email taken").
                        if (!errorBody.errors?.get(0)?.message.isNullOrEmpty())
                            Resource.Failure(
                                false,
                                e.code(),
                                errorBody,
                                errorBody.errors?.get(0)?.message ?: ""
                            )
                        else if (errorBody.message.isNotEmpty()) {
                            Resource.Failure(
                                false,
                                e.code(),
                                errorBody,
                                errorBody.message
                            )
                        } else
                            Resource.Failure(
                                false,
                                e.code(),
                                errorBody
                            )
                    } catch (ex: Exception) {
                        Resource.Failure(
                            false,
                            e.code(),
                            errorBody
                        )
                    }
                } catch (ex: Exception) {
                    // the error body could not be parsed
                    SentryLogcatAdapter.e("----->", e.toString())
                    // When parsing itself fails, even the HTTP status code is dropped.
                    Resource.Failure(
                        false,
                        null,
                        null
                    )
                }
            }
            is SocketTimeoutException -> {
                // Only this branch passes true as the first argument.
                Resource.Failure(true, null, null)
            }
            else -> {
                SentryLogcatAdapter.e("------->", e.toString())
                Resource.Failure(false, null, null)
            }

        }
    }
}
