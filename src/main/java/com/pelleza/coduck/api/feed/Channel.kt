/*
 * Feed channel entry whose id and name may both be null.
 */
package com.pelleza.coduck.api.feed

data class Channel(val channelId: Long?,val channelName: String?)
