/*
 * Holds one media item's URLs, kind and duration, and two factory methods fill in the fields for
 * each kind.
 */
package com.pelleza.coduck.api

class MediaInfo {
    var mediaUrl: String? = null
    var coverUrl: String? = null
    var type: MediaEnum? = null
    var duration: Int? = null

    companion object {
        /**
         * An image keeps its URL in coverUrl, with mediaUrl set to an empty string and duration
         * set to zero.
         */
        fun createImage(url: String): MediaInfo {
            val info = MediaInfo()
            info.mediaUrl = ""
            info.coverUrl = url
            info.type = MediaEnum.IMAGE
            info.duration = 0
            return info
        }

        /**
         * A video stores both URLs and the given duration as they are passed in.
         */
        fun createVideo(mediaUrl: String, coverUrl: String, duration: Int): MediaInfo {
            val info = MediaInfo()
            info.mediaUrl = mediaUrl
            info.coverUrl = coverUrl
            info.type = MediaEnum.VIDEO
            info.duration = duration
            return info
        }
    }
}
