package com.pelleza.coduck.api.user

/**
 * Body of loginByCode: phone number plus the SMS verification code.
 */
class UserLoginRequest {
    var phoneNumber: String? = null
    var code: String? = null
}
