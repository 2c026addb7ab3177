package com.pelleza.coduck.network

/**
 * 通用请求数据类，用于表示 HTTP 请求的响应结果。
 *
 * 该类支持泛型：T 代表请求响应中的数据类型
 *
 * @param statusCode 请求状态
 * @param success 请求结果
 * @param data 响应数据
 * @param error 错误信息
 */
open class CommonResponse<T>(
    val statusCode:Int,
    val success:Boolean,
    val data:T?,
    val error:ErrorData)
