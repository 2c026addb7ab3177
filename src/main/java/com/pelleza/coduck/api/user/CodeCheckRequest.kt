package com.pelleza.coduck.api.user

/**
 * Body of checkVerifyCode: the phone the code was sent to and the code the user typed.
 */
class CodeCheckRequest {
    var phoneNumber: String? = null
    var code: String? = null
}
