/*
 * Loads one user's ongoing activities page by page, plus that user's activity count, through
 * ActivityService, and publishes the results as LiveData. init must be called first, or requests
 * go out with userId -1. fetchCoursesProfile either starts over from Long.MAX_VALUE or continues
 * from offsetId, the id of the last activity received, and reports each outcome through its
 * callback as well as through courses. fetchActivityCount runs on its own and changes
 * activityCount only on a successful reply.
 */
package com.pelleza.coduck.business.profile.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.common.base.AppBase
import com.pelleza.coduck.R
import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.api.activity.ActivityService
import com.pelleza.coduck.business.activity.ActivityStatus
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileActivitiesViewModel : ViewModel() {
    var userId: Long = -1
    private var hasMore: Boolean = false
    var courses: MutableLiveData<ArrayList<ActivityEntity>> = MutableLiveData(ArrayList())

    var activityCount: MutableLiveData<Long> = MutableLiveData(0)

    /**
     * Paging cursor, holding the id of the last activity received so far; Long.MAX_VALUE is the
     * value sent for a first page.
     */
    private var offsetId: Long = Long.MAX_VALUE
    /**
     * Page size sent with every activity request.
     */
    private var count: Int = 50

    private var activityService: ActivityService =
        NetworkManager.retrofit.create(ActivityService::class.java)

    fun init(userId: Long) {
        this.userId = userId
    }

    fun fetchCoursesProfile(
        isLoadMore: Boolean,
        onComplete: (isSuccess: Boolean, message: String?, data: ArrayList<ActivityEntity>?, hasMore:Boolean?) -> Unit,
    ) {
        viewModelScope.launch {
            val response = try {
                withContext(Dispatchers.IO) {
                    // A fresh load ignores offsetId and always sends Long.MAX_VALUE, so only
                    // load-more uses the stored cursor.
                    activityService.fetchActivities(userId, if (isLoadMore) offsetId else Long.MAX_VALUE, count, ActivityStatus.ONGOING)
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                PelleZaLogger.e("mecoachtab", ex.message ?: "")
                onComplete(false, AppBase.instance.getString(R.string.fetch_my_activities_failed), ArrayList(), false)
                return@launch
            }
            if (response.isSuccessful) {
                val data = response.body()?.data
                val hasMore = data?.hasMore ?: false
                if (isLoadMore) {
                    // plus builds a new list of old items followed by the new page, so observers
                    // get a new value; the cast relies on plus returning an ArrayList.
                    courses.value = courses.value?.plus(data?.activities ?: ArrayList()) as ArrayList<ActivityEntity>
                } else {
                    courses.value = data?.activities ?: ArrayList()
                }
                //更新offset_id为最后一条数据的id
                if ((data?.activities?.size ?: 0) > 0) {
                    data?.activities?.last()?.id?.let {
                        offsetId = it

                    }
                }
                this@ProfileActivitiesViewModel.hasMore = hasMore
                // The callback gets the whole accumulated list, not only the page just fetched.
                onComplete(
                    true,
                    AppBase.instance.getString(R.string.fetch_my_activities_success),
                    this@ProfileActivitiesViewModel.courses.value ?: ArrayList(), hasMore
                )
            } else {
                // A non-successful HTTP reply reports failure with an empty list and hasMore
                // false, while courses keeps its previous value.
                onComplete(false, AppBase.instance.getString(R.string.fetch_my_activities_failed), ArrayList(), false)
            }
        }
    }

    fun fetchActivityCount() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    activityService.fetchCount(userId)
                }
                // activityCount changes only when a body exists and its success flag is set; a
                // null data field then sets the count to null.
                if (response.isSuccessful && response.body() != null) {
                    val rsp = response.body()!!
                    if (rsp.success) {
                        activityCount.value = rsp.data?.count
                    }
                } else {
                    PelleZaLogger.e("mecoachtab", "get activity count failed: " + response.message())
                }
            } catch (ex: java.lang.Exception) {
                PelleZaLogger.e("mecoachtab", ex?.message ?: "")
            }
        }
    }
}
