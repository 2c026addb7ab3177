/*
 * Reports a failed head image update, using the error body text as the message.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response

fun uploadHeadImageFailure(
    url: String,
    response: Response<EmptyResponse>,
    onComplete: ((Boolean, String, String) -> Unit)?
) {
    // When errorBody() is null, the template yields the text "null".
    onComplete?.invoke(false, url, "${response.errorBody()?.string()}")
}
