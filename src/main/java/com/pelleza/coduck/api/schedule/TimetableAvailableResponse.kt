/*
 * Typed envelope returned by the schedule-availability check, carrying a Boolean payload in the
 * shared response wrapper.
 */
package com.pelleza.coduck.api.schedule

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class TimetableAvailableResponse(statusCode: Int, success: Boolean, data: Boolean?,
                                 error: ErrorData
): CommonResponse<Boolean>(statusCode, success, data, error) {
}
