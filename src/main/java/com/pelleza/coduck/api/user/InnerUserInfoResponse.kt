/*
 * Data payload of getUserInfo: the user record together with its location.
 */
package com.pelleza.coduck.api.user

data class InnerUserInfoResponse(val user: BaseUserInfo, val location: LocationInfo)
