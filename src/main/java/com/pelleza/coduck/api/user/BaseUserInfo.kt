/*
 * Mutable user record used in the login, register and profile responses. Most properties have
 * private setters, so outside code can only read them; idNumber, headPic, recommendStatus, cid,
 * coachStatus and adminType stay writable.
 */
package com.pelleza.coduck.api.user

class BaseUserInfo {
    // 用户id
    var userId: Long? = null
        private set
    // id number
    var idNumber: String? = null
    var headPic: String? = null
    var userName: String? = null
        private set
    var gender: Int? = null
        private set
    var phoneNumber: String? = null
        private set
    var birthday: String? = null
        private set
    var age: Int? = null
        private set
    var bio: String? = null
        private set
    var isBanned: Boolean? = null
        private set
    // 用户评分
    var rating: Float? = null
        private set
    // 用户评分
    var userRating: Float? = null
        private set
    var recommendStatus: Int = 0
    var isIdentityVerified: Boolean? = null
        private set
    var realName: String? = null
        private set
    var userSig: String? = null
        private set
    var cid: String? = null
    var userType: String? = null
        private set
    /**
     * Defaults to NONE instead of null, so a missing status reads as the first enum state.
     */
    var coachStatus: CoachVerifyStatus = CoachVerifyStatus.NONE
    /**
     * Holds an AdminType ordinal rather than the enum: 0 is NONE, 1 ADMIN and 2 SUPER_ADMIN, so
     * AdminType.entries[adminType] turns it back into the enum.
     */
    var adminType: Int = AdminType.NONE.ordinal
}
