/*
 * Returned by both create endpoints. Its nullable payload is a single CommentItemBean, the same
 * item type that fills InnerCommentsResponse lists.
 */
package com.pelleza.coduck.api.comment

import com.pelleza.coduck.business.profile.CommentItemBean
import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class CreateCommentResponse(
    statusCode: Int,
    success: Boolean,
    data: CommentItemBean?,
    error: ErrorData,
) : CommonResponse<CommentItemBean>(
    statusCode = statusCode,
    success = success,
    data = data,
    error = error
)
