/*
 * Wrapper returned by FeedService.getChannelList, carrying a nullable InnerChannelListResponse
 * payload alongside the status code, success flag and error.
 */
package com.pelleza.coduck.api.feed

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class ChannelListResponse(
    statusCode: Int,
    success: Boolean,
    data: InnerChannelListResponse?,
    error: ErrorData,
) : CommonResponse<InnerChannelListResponse>(
    statusCode = statusCode,
    success = success,
    data = data,
    error = error
)
