/*
 * Declares the admin API calls as Retrofit suspend functions: a paged, searchable list of the
 * admin's apps and the admin's logout. Services come from RetrofitClient.buildApi.
 */
package www.my1stopsolution.co.uk.network

import app.network.RetrofitClient
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import www.my1stopsolution.co.uk.network.response.AppsResponse
import www.my1stopsolution.co.uk.network.response.MessageResponse

/** The app builder's admin API: the admin's apps and the admin's logout. */
interface AdminInterface {
    /**
     * Retrofit throws HttpException on a non-2xx answer here, because the return type is the body.
     */
    @GET("admin/apps")
    suspend fun getApps(
        @Header("Authorization") auth: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String
    ): AppsResponse

    /**
     * The Response wrapper lets the caller read the status and error body without an exception on
     * a failed logout.
     */
    @POST("admin/logout")
    suspend fun logout(@Header("Authorization") auth: String): Response<MessageResponse>

    companion object {
        // RetrofitClient.buildApi is called on every call to getApiService.
        fun getApiService(): AdminInterface = RetrofitClient.buildApi(AdminInterface::class.java)
    }
}
