/*
 * Feeds safeApiCall blocks that throw and checks the Resource.Failure it returns. HTTP errors keep
 * their status code, their parsed body and the most specific message. Unparsable bodies drop the
 * code and body. Only a timeout counts as a network error, and a cancelled call gives its caller
 * no result.
 */
package app.network

import java.net.SocketTimeoutException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import www.my1stopsolution.co.uk.network.Resource

@RunWith(RobolectricTestRunner::class)
class SafeApiCallTest {
    /**
     * The cast fails with ClassCastException if safeApiCall returns anything but a Failure.
     */
    private fun fail(error: Throwable) = runBlocking { safeApiCall<Unit> { throw error } } as Resource.Failure

    /**
     * Wraps a JSON-typed error body of the given code in a Retrofit HttpException.
     */
    private fun http(code: Int, body: String) =
        HttpException(Response.error<Unit>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun httpErrorsKeepTheirCodeAndTheBestMessage() {
        val withErrors = fail(http(422, """{"message":"The given data was invalid.","errors":[{"message":"Too short."}]}"""))
        assertEquals(422, withErrors.errorCode)
        // The first message in "errors" wins over the top-level message.
        assertEquals("Too short.", withErrors.errorMessage)
        val messageOnly = fail(http(401, """{"message":"Unauthenticated."}"""))
        assertEquals("Unauthenticated.", messageOnly.errorMessage)
        assertEquals("Unauthenticated.", messageOnly.errorBody?.message)
    }

    @Test
    fun anUnparsableBodyDropsCodeAndBodyAndOnlyATimeoutIsANetworkError() {
        // An HTML body cannot be parsed as JSON.
        val unparsable = fail(http(500, "<html>Server error</html>"))
        assertNull(unparsable.errorCode)
        assertNull(unparsable.errorBody)
        assertEquals(false, unparsable.isNetworkError)
        assertTrue(fail(SocketTimeoutException()).isNetworkError)
    }

    @Test
    fun aCallCancelledInFlightEndsItsCallerWithNoResult() = runBlocking {
        var result: Resource<Unit>? = null
        // awaitCancellation never returns, so the caller can only end by cancellation; yield lets
        // it start before it is cancelled.
        val caller = launch { result = safeApiCall { awaitCancellation() } }
        yield()
        caller.cancelAndJoin()
        // The cancellation ends the caller instead of becoming a Failure result.
        assertNull(result)
    }
}
