/*
 * Declares Retrofit suspend endpoints for comments: creating activity and coach comments, counting
 * comments per activity, user or coach, and pulling comment lists page by page. Every call returns
 * a raw retrofit2 Response, so callers check the HTTP result before reading the body's own success
 * flag and data. The three list calls take a beginCommentId to start from and a count. The body's
 * hasMore flag says whether another page exists. Retrofit drops a null beginCommentId from the
 * query string.
 */
package com.pelleza.coduck.api.comment

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The paths have no leading slash, so they resolve against the base URL of the Retrofit instance
 * that builds this service.
 */
interface CommentService {

    /**
     * Sends the request as the body. The coach variant further down takes the same request type
     * but posts to a different path.
     */
    @POST("comment/create")
    suspend fun createComment(@Body request: CreateCommentsRequest): Response<CreateCommentResponse>

    /**
     * 获取活动评论数量
     */
    @GET("comment/activity/count")
    suspend fun getActivityCommentsCount(@Query("activityId") activityId: Long): Response<CommentsCountResponse>


    /**
     * 获取用户评论点评列表
     */
    @GET("comment/user/pull")
    suspend fun getCommentsByUsers(
        @Query("userId") userId: Long,
        @Query("beginCommentId") commentId: Long?,
        @Query("count") count: Int
    ): Response<CommentsResponse>

    /**
     * 获取点评数
     */
    @GET("comment/user/count")
    suspend fun getCommentsCountByUsers(@Query("userId") userId: Long): Response<CommentsCountResponse>

    /**
     * 获取教练评论点评列表
     */
    @GET("comment/coach/pull")
    suspend fun getCommentsByCoaches(
        @Query("userId") userId: Long,
        @Query("beginCommentId") commentId: Long?,
        @Query("count") count: Int
    ): Response<CommentsResponse>

    /**
     * 获取教练点评数量
     */
    @GET("comment/coach/count")
    suspend fun getCommentsCountByCoaches(@Query("userId") userId: Long): Response<CommentsCountResponse>


    /**
     * 创建教练评论
     */
    @POST("comment/create/coachcomment")
    suspend fun createCoachComment(@Body request: CreateCommentsRequest): Response<CreateCommentResponse>

    /**
     * 活动评论列表
     */
    @GET("comment/activity/pull")
    suspend fun pullActivityComments(
        @Query("activityId") activityId: Long,
        @Query("beginCommentId") commentId: Long?,
        @Query("count") count: Int
    ): Response<CommentsResponse>

}
