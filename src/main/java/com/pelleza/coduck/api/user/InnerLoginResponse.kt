/*
 * Data payload of login and register responses: a token plus the user record.
 */
package com.pelleza.coduck.api.user

data class InnerLoginResponse(val token: String, val user: BaseUserInfo)
