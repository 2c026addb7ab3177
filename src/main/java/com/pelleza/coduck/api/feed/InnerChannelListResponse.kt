/*
 * Wraps the list of Channel entries returned as one response.
 */
package com.pelleza.coduck.api.feed

data class InnerChannelListResponse(
    val channels: List<Channel>
)
