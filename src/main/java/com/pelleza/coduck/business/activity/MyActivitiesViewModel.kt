/*
 * Holds a user's activities, filtered by one status, and loads them a page at a time from a
 * network service into LiveData. selectStatus stores the status and refreshes. refreshActivities
 * cancels any pending load-more, resets the cursor and replaces the list. loadMoreActivities
 * appends the next page after the cursor. Both go through loadActivities, which moves offsetId to
 * the last loaded id, updates hasMore and clears isLoadingMore.
 */
package com.pelleza.coduck.business.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.common.base.AppBase
import com.pelleza.coduck.R
import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.api.activity.ActivityService
import com.pelleza.coduck.api.activity.MyActivitiesResponse
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class MyActivitiesViewModel : ViewModel() {
    private var activityService: ActivityService =
        NetworkManager.retrofit.create(ActivityService::class.java)

    /**
     * Status filter for every load. While it is still null, loads use IN_REVIEW.
     */
    private var currentSelectStatus = MutableLiveData<ActivityStatus>()

    var activities = MutableLiveData<ArrayList<ActivityEntity>>(ArrayList())

    /**
     * Set by loadMoreActivities and cleared by refresh, by a successful load or by fail, so
     * callers can read it to see whether a page is still pending.
     */
    var isLoadingMore = false
    private var loadMoreJob: Job? = null

    // Paging cursor: id of the last loaded activity, Long.MAX_VALUE for the first page
    private var offsetId: Long = Long.MAX_VALUE
    /**
     * Page size sent with each request.
     */
    private var count: Int = 4

    /**
     * Copied from the last successful response and false until one arrives. Failed loads leave it
     * unchanged.
     */
    var hasMore = false

    fun selectStatus(status: ActivityStatus) {
        currentSelectStatus.value = status
        refreshActivities { isSuccess, reason, activities, hasMore ->
            if (isSuccess) {
                this@MyActivitiesViewModel.activities.value = activities as ArrayList<ActivityEntity>
            }
        }
    }

    private fun loadActivities(
        isLoadMore: Boolean,
        status: ActivityStatus,
        onComplete: ((Boolean, String, List<ActivityEntity>, Boolean) -> Unit)? = null
    ): Job {
        // Returns the Job so loadMoreActivities can keep it and refreshActivities can cancel it.
        return viewModelScope.launch {
            // Every failure frees the load-more lock and reports an empty page with no more.
            fun fail(message: Int) {
                isLoadingMore = false
                onComplete?.invoke(false, AppBase.instance.getString(message), ArrayList(), false)
            }

            if (UserStatusManager.userId.value == null) {
                fail(R.string.invalid_user_id_tips)
                return@launch
            }

            // Only IOException is caught here and turned into a failure. The user id was checked
            // just above, so the !! holds unless it is cleared meanwhile.
            val response = try {
                withContext(Dispatchers.IO) {
                    activityService.fetchActivities(
                        UserStatusManager.userId.value!!,
                        offsetId,
                        count,
                        status
                    )
                }
            } catch (e: IOException) {
                fail(R.string.fetch_my_activities_failed)
                return@launch
            }

            if (response.isSuccessful) {
                val activityResponse: MyActivitiesResponse? = response.body()?.data

                val hasMore = activityResponse?.hasMore ?: false
                // A load-more concatenates into a new list: 4 loaded plus a page of 4 gives 8. A
                // refresh replaces the list with the page, or with an empty list if the body is
                // missing.
                if (isLoadMore) activities.value =
                    activities.value?.plus(activityResponse?.activities ?: ArrayList()) as ArrayList<ActivityEntity>
                else activities.value = activityResponse?.activities ?: ArrayList()

                // The cursor moves only on a non-empty page. For a page whose ids end in 72,
                // offsetId becomes 72 and the next load-more sends 72.
                val activitiesSize = activityResponse?.activities?.size ?: 0
                if (activitiesSize > 0) {
                    activityResponse?.activities?.last()?.id?.let {
                        offsetId = it
                    }
                }

                this@MyActivitiesViewModel.hasMore = hasMore
                isLoadingMore = false
                // The callback gets the whole accumulated list, not just the new page.
                onComplete?.invoke(
                    true,
                    AppBase.instance.getString(R.string.fetch_my_activities_success),
                    activities.value ?: ArrayList(),
                    hasMore
                )
            } else {
                fail(R.string.fetch_my_activities_failed)
            }
        }
    }

    fun refreshActivities(onComplete: ((Boolean, String, List<ActivityEntity>, Boolean) -> Unit)? = null) {
        // Reset the cursor so a refresh starts again from the first page. A page still loading
        // for the earlier list is dropped, so it cannot append to this one.
        loadMoreJob?.cancel()
        isLoadingMore = false
        offsetId = Long.MAX_VALUE
        loadActivities(false, currentSelectStatus.value?: ActivityStatus.IN_REVIEW,  onComplete)
    }

    fun loadMoreActivities(
        onComplete: ((Boolean, String, List<ActivityEntity>, Boolean) -> Unit)? = null
    ) {
        // Raised before the launch, so the flag is already true while the request runs.
        isLoadingMore = true
        loadMoreJob = loadActivities(true, currentSelectStatus.value?: ActivityStatus.IN_REVIEW,  onComplete)
    }
}
