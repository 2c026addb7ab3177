/*
 * Verification record whose fields default to zero or empty strings and are never null.
 */
package com.pelleza.coduck.api.profile

data class IdVerifyInfo(
    val verifyType: Int = 0,
    val verifyStatus: Int = 0,
    val verifyName: String = "",
    val verifyDesc: String = "",
    val explanation: String = "",
)
