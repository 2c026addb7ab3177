package com.pelleza.coduck.network

/**
 * 错误信息数据类，用于存储请求过程中出现的错误信息。
 *
 * @param errorCode 错误码，表示请求失败的具体原因。
 * @param errorMessage 错误信息，详细描述请求失败的原因。
 */
data class ErrorData(
    val errorCode: Int,
    val errorMessage: String
)
