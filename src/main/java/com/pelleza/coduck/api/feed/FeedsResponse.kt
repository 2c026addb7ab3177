/*
 * Wraps the feed items from both FeedService feed calls as a nullable list of HomeFeedEntity
 * inside CommonResponse.
 */
package com.pelleza.coduck.api.feed

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class FeedsResponse(
    statusCode: Int,
    success: Boolean,
    data: List<HomeFeedEntity>?,
    error: ErrorData,
) : CommonResponse<List<HomeFeedEntity>>(
    statusCode = statusCode,
    success = success,
    data = data,
    error = error
)
