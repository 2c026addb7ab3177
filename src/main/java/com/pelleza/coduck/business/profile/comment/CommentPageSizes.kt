package com.pelleza.coduck.business.profile.comment

/**
 * Page size sent with every comment list request.
 */
const val DefaultPageSize = 10
