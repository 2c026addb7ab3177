/*
 * Holds one page of comments plus a flag saying whether more remain.
 */
package com.pelleza.coduck.api.comment

import com.pelleza.coduck.business.profile.CommentItemBean

data class InnerCommentsResponse(
    val comments: List<CommentItemBean>, val hasMore: Boolean
)
