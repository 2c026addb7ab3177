/*
 * Flat record for one home-feed user: profile, verification, price range and location fields, each
 * with a default.
 */
package com.pelleza.coduck.api.feed

/**
 * With every parameter defaulted, a no-argument instance is possible; only age (18) and
 * recommendStatus (0) cannot be null.
 */
data class HomeFeedEntity(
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
    val activityNames: ArrayList<String>? = arrayListOf(),
    val isBookAvailable: Boolean? = false,
    val recommendStatus: Int = 0
)
