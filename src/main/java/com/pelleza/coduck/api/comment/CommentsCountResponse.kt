/*
 * Wraps a comment count in CommonResponse, but the payload is typed as a nullable String rather
 * than a number.
 */
package com.pelleza.coduck.api.comment

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class CommentsCountResponse(
    statusCode: Int,
    success: Boolean,
    data: String?,
    error: ErrorData,
) : CommonResponse<String>(
    statusCode = statusCode,
    success = success,
    data = data,
    error = error
)
