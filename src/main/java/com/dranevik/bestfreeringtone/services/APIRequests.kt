/*
 * Declares the Retrofit endpoints of the ringtone backend, each turned by Retrofit into a Call
 * that the caller runs. Every request carries the single header string from Constraints. Most
 * responses come back as raw String bodies for the caller to parse, while the two favorite posts
 * expect an ItemSend back. Lists tied to a device put the device id in the path and the page
 * number in the query.
 */
package com.dranevik.bestfreeringtone.services

import com.dranevik.bestfreeringtone.utils.Constraints
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface APIRequests {
    @GET("categories")
    @Headers(Constraints.HEADER)
    fun getCategory(): Call<String>

    @GET("ringtones/featured")
    @Headers(Constraints.HEADER)
    fun getFeatured(): Call<String>

    @GET("categories/popular")
    @Headers(Constraints.HEADER)
    fun getPopularCategory(): Call<String>

    /**
     * The arguments fill the path and query, e.g. getNewest("abc", 2) requests
     * ringtones/newest/abc?page=2.
     */
    @GET("ringtones/newest/{deviceID}")
    @Headers(Constraints.HEADER)
    fun getNewest(@Path("deviceID") deviceID: String, @Query("page") page: Int): Call<String>

    @GET("categories/{id}/ringtones/{deviceID}")
    @Headers(Constraints.HEADER)
    fun getRingtoneByIDCategory(
        @Path("id") id: Int,
        @Path("deviceID") deviceID: String,
        @Query("page") page: Int
    ): Call<String>

    @GET("ringtones/popular/{deviceID}")
    @Headers(Constraints.HEADER)
    fun getPopulars(@Path("deviceID") deviceID: String, @Query("page") page: Int): Call<String>

    @GET("ringtones/most-download/{deviceID}")
    @Headers(Constraints.HEADER)
    fun getTopDownload(@Path("deviceID") deviceID: String, @Query("page") page: Int): Call<String>

    @GET("ringtone-detail/{id}/{deviceID}")
    @Headers(Constraints.HEADER)
    fun getRingtoneDetail(@Path("id") id: Int, @Path("deviceID") deviceID: String): Call<String>

    @GET("favorite/{deviceID}")
    @Headers(Constraints.HEADER)
    fun getSave(@Path("deviceID") deviceID: String, @Query("page") page: Int): Call<String>

    @POST("search")
    @Headers(Constraints.HEADER)
    fun postSearch(@Body valueSearch: ValueSearch): Call<String>

    /**
     * The ItemSend body is sent as device_id and ringtone_id; postUnSave sends the same body to a
     * different path.
     */
    @POST("ringtone-favorite")
    @Headers(Constraints.HEADER)
    fun postSave(@Body itemSend: ItemSend): Call<ItemSend>

    @POST("ringtone-favorite-unsaved")
    @Headers(Constraints.HEADER)
    fun postUnSave(@Body itemSend: ItemSend): Call<ItemSend>
}
