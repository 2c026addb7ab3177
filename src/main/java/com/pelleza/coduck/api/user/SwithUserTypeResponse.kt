/*
 * Typed CommonResponse for switchUserType; its nullable data holds a UserTypeData with the user
 * type string.
 */
package com.pelleza.coduck.api.user

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class SwithUserTypeResponse(
    statusCode: Int,
    success: Boolean,
    data: UserTypeData?,
    error: ErrorData
) : CommonResponse<UserTypeData>(
    statusCode,
    success,
    data,
    error
)
