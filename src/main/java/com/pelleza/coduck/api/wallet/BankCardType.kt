/*
 * Enum for bank card type codes as they appear in serialized JSON, each with a display label.
 */
package com.pelleza.coduck.api.wallet

import com.google.gson.annotations.SerializedName

enum class BankCardType(val rawValue: String) {
    @SerializedName("0")
    SAVING("0"),

    @SerializedName("1")
    DEBT("1"),

    @SerializedName("9999")
    OTHERS("9999");


    val description: String
        get() {
            return when (this) {
                SAVING -> "储蓄卡"
                DEBT -> "信用卡"
                OTHERS -> "未知类型"
            }
        }

    companion object {
        fun fromRawValue(value: String): BankCardType {
            // Any code without a match, such as "5", falls back to OTHERS instead of failing.
            return values().find { it.rawValue == value } ?: OTHERS
        }
    }
}
