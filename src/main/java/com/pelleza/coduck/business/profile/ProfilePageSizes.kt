package com.pelleza.coduck.business.profile

/**
 * Number of comments fetched for the profile page's comment preview (first page only).
 */
const val DefaultCommentPageSize = 30
