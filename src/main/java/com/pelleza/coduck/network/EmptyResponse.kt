package com.pelleza.coduck.network

/**
 * data 字段为空的响应
 * @see com.pelleza.coduck.network.EmptyData
 */
class EmptyResponse(statusCode: Int, success:Boolean, data:EmptyData, error: ErrorData): CommonResponse<EmptyData>(
    statusCode = statusCode,
    success = success,
    data = data,
    error = error
)
