/*
 * Asks userService to send a verification code to the given number.
 */
package com.pelleza.coduck.business.me

internal suspend fun ProfileEditViewModel.requestVerifyCode(phoneNumber: String) = userService.sendVerifyCode(phoneNumber)
