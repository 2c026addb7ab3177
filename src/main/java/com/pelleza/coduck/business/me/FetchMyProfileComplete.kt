/*
 * Passes a result flag and a message, both held in mutable Ref holders, plus the current
 * userProfileInfo to a completion callback.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.api.profile.UserProfileEntity
import kotlin.jvm.internal.Ref

internal fun ProfileEditViewModel.notifyFetchMyProfileComplete(
        onComplete: ((Boolean, String, UserProfileEntity?) -> Unit)?,
        result: Ref.BooleanRef,
        message: Ref.ObjectRef<String>
) {
    onComplete?.invoke(result.element, message.element, userProfileInfo)
}
