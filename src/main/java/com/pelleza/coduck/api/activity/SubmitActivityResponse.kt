/*
 * Wraps an optional InnerSubmitActivityResponse payload in the shared CommonResponse shape,
 * passing the status code, success flag and error straight through.
 */
package com.pelleza.coduck.api.activity

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class SubmitActivityResponse(
    statusCode: Int,
    success: Boolean,
    data: InnerSubmitActivityResponse?,
    error: ErrorData,
) : CommonResponse<InnerSubmitActivityResponse>(
    statusCode = statusCode,
    success = success,
    data = data,
    error = error
)
