package com.pelleza.coduck.api.schedule

import com.pelleza.coduck.api.profile.IdVerifyInfo
import com.pelleza.coduck.api.user.AdminType

/**
 * Every field except age and adminType is nullable, so any may be missing. adminType stores an
 * AdminType ordinal, so reordering that enum changes stored meaning.
 */
data class CoachEntity(
    // Basic info
    val userId: Long? = null,
    val phoneNumber: String? = null,
    val userType: String? = null,

    // UI Display info
    val userName: String? = null,
    val headPic: String? = null,
    val rating: Float? = null,

    // Detailed info
    val age: Int = 18,
    val birthday: String? = null,
    val gender: Int? = null,
    val bio: String? = null,

    // Account status
    val isBanned: Boolean? = null,
    val isIdentityVerified: Boolean? = null,

    // Identity verification
    val realName: String? = null,
    val idNumber: String? = null,

    // Coaching info
    val lowPrice: Double? = null,
    val highPrice: Double? = null,
    val distance: String? = null,

    // Tags and admin info
    val tags: ArrayList<String>? = arrayListOf(),
    var adminType: Int = AdminType.NONE.ordinal,

    // ID verification info
    var idVerifyInfos: ArrayList<IdVerifyInfo>? = null
)
