/*
 * Wraps an InnerActivitiesResponse payload in the shared CommonResponse envelope, passing status
 * code, success flag, data and error through unchanged.
 */
package com.pelleza.coduck.api.activity

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class ActivitiesResponse : CommonResponse<InnerActivitiesResponse> {

    constructor(statusCode: Int, success: Boolean, data: InnerActivitiesResponse?, error: ErrorData) : super(statusCode, success, data, error)

}
