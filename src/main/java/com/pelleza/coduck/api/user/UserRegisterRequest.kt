package com.pelleza.coduck.api.user

/**
 * Body of register. gender is a Gender ordinal, birthday is "yyyy/MM/dd HH:mm:ss" and userType is a
 * Role displayText.
 */
class UserRegisterRequest {
    var userName: String? = null
    var phoneNumber: String? = null
    var headPic: String? = null
    var gender: Int? = null
    var age: Int? = null
    var birthday: String? = null
    var bio: String? = null
    var userType: String? = null
}
