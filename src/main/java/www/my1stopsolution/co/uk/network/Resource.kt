/*
 * Wraps the result of one server call as either Success with its value or Failure with its cause.
 * Because T is covariant and Failure is a Resource<Nothing>, one Failure fits any Resource<T>.
 */
package www.my1stopsolution.co.uk.network

import www.my1stopsolution.co.uk.network.response.ErrorBody

/** The result of one server call, as safeApiCall gives it. */
sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()

    /**
     * [isNetworkError] is true only for a timeout; [errorCode] is the HTTP status when the call
     * got an answer, and [errorMessage] the first error message of its body, if any.
     */
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?,
        val errorMessage: String = ""
    ) : Resource<Nothing>()
}
