/*
 * Retrofit endpoints for a user's media. One deletes an item by its id, sent in the URL path. The
 * other creates an item from a CreateUserMediaRequest body and returns a ProfileInfoResponse
 * rather than the new item.
 */
package com.pelleza.coduck.api.media

import com.pelleza.coduck.api.profile.ProfileInfoResponse
import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface UserMediaService {

    @DELETE("usermedia/delete/{mediaId}")
    suspend fun deleteMedia(
        @Path("mediaId")
        mediaId : Long
    ): Response<EmptyResponse>

    @POST("usermedia/create")
    suspend fun createMedia(
        @Body
        request : CreateUserMediaRequest
    ): Response<ProfileInfoResponse>
}
