/*
 * Stores the new head picture locally when a URL is given, then always reports true with an empty
 * message.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.business.UserStatusManager

fun uploadHeadImageSuccess(
    url: String?,
    onComplete: ((Boolean, String?, String) -> Unit)?
) {
    if (url != null) {
        UserStatusManager.updateUserPic(url)
    }
    onComplete?.invoke(true, url, "")
}
