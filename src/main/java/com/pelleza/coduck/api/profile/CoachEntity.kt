/*
 * Profile data model in which every field has a default, so it can be built with no arguments.
 * Most fields are nullable, while age defaults to 18, recommendStatus to 0 and adminType to the
 * ordinal of AdminType.NONE.
 */
package com.pelleza.coduck.api.profile

import com.pelleza.coduck.api.user.AdminType

/**
 * tags starts as an empty list and idVerifyInfos starts as null. Both types are nullable, so
 * callers must null-check them before use.
 */
data class CoachEntity (
    val userId: Long? = null,
    val phoneNumber: String? = null,
    val userType: String? = null,
    val userName: String? = null,
    val headPic: String? = null,
    val rating: Float? = null,
    val age: Int = 18,
    val birthday: String? = null,
    val gender: Int? = null,
    val bio: String? = null,
    val isBanned: Boolean? = null,
    val isIdentityVerified: Boolean? = null,
    val realName: String? = null,
    val idNumber: String? = null,
    val lowPrice: Double? = null,
    val highPrice: Double? = null,
    val distance: String? = null,
    val city: String? = null,
    val tags: ArrayList<String>? = arrayListOf(),
    var adminType: Int = AdminType.NONE.ordinal,
    var idVerifyInfos: ArrayList<IdVerifyInfo>? = null,
    val recommendStatus: Int = 0
)
