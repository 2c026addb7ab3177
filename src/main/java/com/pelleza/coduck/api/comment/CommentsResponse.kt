/*
 * Wraps one page of comments for the list endpoints. The payload is nullable, so it must be
 * checked before reading hasMore.
 */
package com.pelleza.coduck.api.comment

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class CommentsResponse(
    statusCode: Int,
    success: Boolean,
    data: InnerCommentsResponse?,
    error: ErrorData,
) : CommonResponse<InnerCommentsResponse>(
    statusCode = statusCode,
    success = success,
    data = data,
    error = error
)
