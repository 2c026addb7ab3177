package com.pelleza.coduck.api.user

/**
 * Body of updateUserInfo. Every field starts null and Gson leaves nulls out, so a request only
 * changes the fields its caller set.
 */
class UpdateUserRequest {
    var userName: String? = null
    var phoneNumber: String? = null
    var headPic: String? = null
    var bio: String? = null
    // "yyyy/MM/dd", sent together with age
    var birthday: String? = null
    var age: Int? = null
    var tags: ArrayList<String>? = null
    // 实名信息
    var realName: String? = null
    var idNumber: String? = null
    // true when the user submits coach information
    var register2Coach: Boolean? = null
}
