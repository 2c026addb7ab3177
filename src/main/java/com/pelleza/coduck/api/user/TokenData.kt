package com.pelleza.coduck.api.user

/**
 * Payload of CodeCheckResponse: the session token issued once the code passes. May be null.
 */
class TokenData {
    var token: String? = null
}
