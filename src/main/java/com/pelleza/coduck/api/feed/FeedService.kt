/*
 * Retrofit endpoints that fetch the channel list and feed items. Items come either per channel
 * through query parameters or filtered through a posted FeedFilterRequest.
 */
package com.pelleza.coduck.api.feed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FeedService {

    @GET("channel")
    suspend fun getChannelList(): Response<ChannelListResponse>

    /**
     * These are Kotlin defaults, so arguments left out still reach the query string with these
     * values.
     */
    @GET("feed")
    suspend fun getFeeds(
        @Query("channelId") channelId: Long,
        @Query("type") type: RecommendTypeEnum = RecommendTypeEnum.INTELLIGENT,
        @Query("isRefresh") isRefresh: Boolean = true,
    ): Response<FeedsResponse>

    @POST("feed/filter")
    suspend fun getFilterFeeds(@Body request: FeedFilterRequest): Response<FeedsResponse>

}
