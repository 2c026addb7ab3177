/*
 * Wraps a fetched CoachEntity for profile screens and exposes read-only views of it, with
 * fallbacks so callers get non-null head picture, distance, tags, bio and gender. Most values are
 * recomputed from coachInfo on each read, so assigning a new coachInfo updates them all, while
 * mediaList and coverPhoto are set separately.
 */
package com.pelleza.coduck.api.profile

import com.pelleza.coduck.api.media.UserMediaEntity
import com.pelleza.coduck.api.user.AdminType
import com.pelleza.coduck.business.login.Gender

class UserProfileEntity {
    var userId: Long = -1
    var coachInfo: CoachEntity = CoachEntity()
    var isChatAvailable = false
    val userHeadPic
        get() = coachInfo.headPic ?: "https://cdn.example/images/avatars/avatar_56pt_new.png"

    // 处理核心功能数据
    val rating
        get() = coachInfo.rating
    val price
        get() = coachInfo.lowPrice
    val distance
        get() = coachInfo.distance ?: ""

    // 处理详细资料数据
    val tags
        get() = coachInfo.tags ?: ArrayList()
    val bio
        get() = coachInfo.bio ?: ""

    // 个人信息
    val age
        get() = coachInfo.age
    /**
     * A missing gender falls back to the ordinal of Gender.Unknown, so the value is an Int index,
     * not an enum.
     */
    val gender
        get() = coachInfo.gender ?: Gender.Unknown.ordinal

    // 媒体列表
    var mediaList: ArrayList<UserMediaEntity>? = null

    // 认证信息列表（仅 verifyStatus 为 1 的项）
    val certifications
        get() = coachInfo.idVerifyInfos?.filter {
            // A null idVerifyInfos gives an empty list rather than null.
            it.verifyStatus == 1
        } ?: emptyList()

    val isAdmin: Boolean
        get() = coachInfo.adminType == AdminType.ADMIN.ordinal

    var coverPhoto: String? = null
}
