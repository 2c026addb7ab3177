/*
 * Payload of switchUserType, with the user type as a plain string.
 */
package com.pelleza.coduck.api.user

data class UserTypeData(val userType: String)
