/*
 * Carries the status returned by a status-change request.
 */
package com.pelleza.coduck.api.course

import com.pelleza.coduck.business.activity.ActivityStatus

class ActivityStatusResponse {
    var status: ActivityStatus = ActivityStatus.IN_REVIEW
}
