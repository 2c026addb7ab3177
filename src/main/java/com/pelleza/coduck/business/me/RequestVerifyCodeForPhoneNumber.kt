/*
 * Sends a verification code to phoneNumber's current value, or an empty string when unset.
 */
package com.pelleza.coduck.business.me

internal suspend fun ProfileEditViewModel.requestVerifyCodeForPhoneNumber() = userService.sendVerifyCode(phoneNumber.value ?: "")
