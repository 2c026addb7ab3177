/*
 * Holds one level's description, upgrade experience, share ratio and withdraw period; every field
 * defaults to null.
 */
package com.pelleza.coduck.api.level

class LevelInfo {
    val level: LevelDefine? = null
    val desc: String? = null
    val upgradeExperience: Int? = null

    /**
     * 分成比例
     */
    val shareRatio: Int? = null

    /**
     * 提现周期
     */
    val withdrawPeriod: Int? = null
}
