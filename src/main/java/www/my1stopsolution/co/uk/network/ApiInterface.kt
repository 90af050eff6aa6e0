/*
 * Declares the site's API as Retrofit suspend functions. The flow is: getMasterToken exchanges
 * client credentials for the token used in Authorization; init and settings load the app; posts,
 * pages, categories and tags fetch content; the login and profile calls act for a user. Calls that
 * return a body type throw Retrofit's HttpException on a non-2xx status, so callers wrap them, as
 * safeApiCall does for Resource.
 */
package www.my1stopsolution.co.uk.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import www.my1stopsolution.co.uk.network.models.MasterTokenRequest
import www.my1stopsolution.co.uk.network.models.login.LoginData
import www.my1stopsolution.co.uk.network.models.login.LoginRequest
import www.my1stopsolution.co.uk.network.models.userProfile.ChangePasswordRequest
import www.my1stopsolution.co.uk.network.models.userProfile.ProfileData
import www.my1stopsolution.co.uk.network.models.userProfile.User
import www.my1stopsolution.co.uk.network.response.Categories
import www.my1stopsolution.co.uk.network.response.Content
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList
import www.my1stopsolution.co.uk.network.response.InitApiResponse
import www.my1stopsolution.co.uk.network.response.MasterTokenResponse
import www.my1stopsolution.co.uk.network.response.MessageResponse
import www.my1stopsolution.co.uk.network.response.PostsResponse
import www.my1stopsolution.co.uk.network.response.Tags
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse

/**
 * The site's API. [auth] is "Bearer <master token>", or a logged-in user's "<token_type> <access_token>".
 */
interface ApiInterface {
    /**
     * This is the only call without an Authorization header. The credentials go in the JSON body.
     */
    @POST("oauth/token")
    suspend fun getMasterToken(@Body body: MasterTokenRequest): MasterTokenResponse

    @GET("init")
    suspend fun getInit(@Header("Authorization") auth: String): InitApiResponse

    @GET("settings")
    suspend fun getSettings(@Header("Authorization") auth: String): SettingsResponse

    /** [ids] (comma separated) limits the posts to those, e.g. the bookmarked ones. */
    @GET("posts")
    suspend fun getPosts(
        @Header("Authorization") auth: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String? = null,
        @Query("ids") ids: String? = null
    ): PostsResponse

    @GET("pages")
    suspend fun getPages(@Header("Authorization") auth: String, @Query("page") page: Int, @Query("limit") limit: Int): GetAllPagesResponseList

    /**
     * id fills the {id} segment, and Retrofit URL-encodes it.
     */
    @GET("pages/{id}")
    suspend fun getPage(@Header("Authorization") auth: String, @Path("id") id: String): Content

    /**
     * Takes no paging parameters, so the whole list comes back in one answer.
     */
    @GET("categories")
    suspend fun getCategories(@Header("Authorization") auth: String): List<Categories>

    @GET("tags")
    suspend fun getTags(
        @Header("Authorization") auth: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String? = null
    ): List<Tags>

    @POST("login")
    suspend fun login(@Header("Authorization") auth: String, @Body body: LoginRequest): LoginData

    @GET("profile")
    suspend fun getProfile(@Header("Authorization") auth: String): ProfileData

    @POST("profile")
    suspend fun updateProfile(@Header("Authorization") auth: String, @Body body: User): ProfileData

    @POST("change-password")
    suspend fun changePassword(@Header("Authorization") auth: String, @Body body: ChangePasswordRequest): MessageResponse

    /** Ends the user's session; the master token names the app. */
    @POST("logout")
    suspend fun logout(@Header("Authorization") auth: String, @Header("X-Master-Token") masterToken: String): MessageResponse

    @POST("delete-account")
    suspend fun deleteAccount(@Header("Authorization") auth: String, @Header("X-Master-Token") masterToken: String): MessageResponse
}
