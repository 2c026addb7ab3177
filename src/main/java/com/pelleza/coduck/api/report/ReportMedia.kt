/*
 * One report attachment; the type defaults to image and the URL to empty.
 */
package com.pelleza.coduck.api.report

data class ReportMedia(
    var mediaType: String = "image",
    var mediaUrl: String = ""
)
