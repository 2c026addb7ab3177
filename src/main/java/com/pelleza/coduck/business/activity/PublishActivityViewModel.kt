/*
 * Holds the editing state for publishing a new activity or editing an existing one, and sends it
 * to the server. initData fills activityInfo and the separate name, desc, tags and locations
 * LiveData, either from a given ActivityEntity or from a blank one. Cover uploads and removals
 * change activityInfo in place and then call checkSubmitReady, which stores the result of
 * isSubmitReady_2 in the observable isSubmitReady. submitActivity picks update or publish; each
 * runs its request on Dispatchers.IO inside viewModelScope and reports the outcome through a
 * Boolean callback.
 */
package com.pelleza.coduck.business.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.R
import com.pelleza.coduck.api.MediaInfo
import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.api.activity.ActivityService
import com.pelleza.coduck.api.activity.LocationEntity
import com.pelleza.coduck.api.oss.OSSService
import com.pelleza.coduck.api.schedule.ScheduleService
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.AppBase
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PublishActivityViewModel : ViewModel() {

    /**
     * The same list instance is returned to every reader, so changes by the caller alter the
     * choices for this ViewModel.
     */
    val TAGS = arrayListOf(
        "滑雪",
        "户外",
        "网球",
        "羽毛球",
        "健身",
        "骑行",
        "冲浪",
        "攀岩",
        "摄影",
        "Citywalk",
        "剧本杀",
        "其他"
    )

    var activityInfo = MutableLiveData<ActivityEntity>()
    var tags =  MutableLiveData<ArrayList<String>>(arrayListOf())
    var name =  MutableLiveData<String>()
    var desc =  MutableLiveData<String>()
    /**
     * Starts true and is recomputed only when initData gets a non-null entity whose location list
     * is non-null; otherwise it keeps its last value.
     */
    var isCustomLocationEnabled: Boolean = true
    var locations =  MutableLiveData<ArrayList<LocationEntity>>()

    private val _isSubmitReady = MutableLiveData<Boolean>(false)
    val isSubmitReady: LiveData<Boolean> get() = _isSubmitReady
    /**
     * Checks run in order and the first failing one returns false; for example, a set name but
     * prices[0].price of 0.0 stops at the price check. Media, locations, prices, content and name
     * are read from activityInfo, while tags are read from the tags LiveData.
     */
    fun isSubmitReady_2(): Boolean {
        val info = activityInfo.value ?: return false

        // 检查各个字段是否准备好
        return when {
            // 检查媒体是否非空
            info.media.isNullOrEmpty() -> false

            // 检查可用地点数组是否非空
            info.availableLocationsV2.isNullOrEmpty() -> false

            // 检查价格数组是否非空
            info.prices.isNullOrEmpty() -> {
                false
            }
            // Only the first price entry is examined; later entries are never checked.
            info.prices!![0]!!.durationStr.isNullOrEmpty() -> false

            info.prices!![0]!!.price == 0.0 -> false

            info.content.isNullOrEmpty() -> {
                false
            }
            // 检查名称是否非空
            info.name.isNullOrEmpty() -> {
                false
            }
            tags.value.isNullOrEmpty() -> false

            else -> true  // 所有条件都满足，返回 true
        }
    }

    @JvmField
    var activityService: ActivityService = NetworkManager.retrofit.create(
        ActivityService::class.java
    )
    @JvmField
    var timeService: ScheduleService = NetworkManager.retrofit.create(ScheduleService::class.java)

    /**
     * A null argument starts a fresh publish with an empty ActivityEntity, leaving name, desc,
     * tags and locations untouched.
     */
    fun initData(activity: ActivityEntity?) {
        if (activity != null) {
            activityInfo.value = activity
            name.value = activity.name
            desc.value = activity.content
            tags.value = activity.activityTags
            locations.value = activity.availableLocationsV2
            locations.value?.let {
                val anyLocationItemName = AppBase.instance.getString(R.string.publish_any_location_display)
                // The localized "any location" entry is treated as a flag rather than a real
                // place. For example, locations ["A", anyName] become ["A"] and enable custom
                // locations, while ["A"] alone disables them.
                if(it.map{ locationItem -> locationItem.availableLocation }.contains(anyLocationItemName)) {
                    isCustomLocationEnabled = true
                    // Only the locations LiveData gets the filtered copy;
                    // activity.availableLocationsV2 still holds the original list, marker
                    // included.
                    locations.value = it.filter { locationItem -> locationItem.availableLocation != anyLocationItemName }
                        .toList().toCollection(arrayListOf())
                } else {
                    isCustomLocationEnabled = false
                }
            }
            checkSubmitReady()
        } else {
            activityInfo.value = ActivityEntity()
            checkSubmitReady()
        }

    }

    /**
     * Writes only the LiveData; activityInfo.name and the readiness flag are not changed here.
     */
    fun updateName(name: String) {
        this.name.value = name
    }

    fun updateDesc(desc: String) {
        this.desc.value = desc
    }

    fun removeCover(url: String) {
        activityInfo.value?.removeCover(url)
        checkSubmitReady()
    }

    public fun submitActivity(isPublishOrEdit: Boolean, onComplete: (Boolean) -> Unit) {
        // The update path is taken only for edit mode with an existing id; edit mode without an id
        // falls through to publish.
        if(!isPublishOrEdit && activityInfo.value?.id != null) {
            doUpdate(onComplete)
        }else{
            doSumbit(onComplete)
        }
    }

    private fun doSumbit(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    activityService.publish(activityInfo.value!!)
                }
                // Success needs both a 2xx response and a non-null body; anything else, including
                // a thrown exception, reports false.
                if (response.isSuccessful && (response.body()) != null) {
                    onComplete.invoke(true)
                } else {
                    onComplete.invoke(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete.invoke(false)
            }
        }
    }

    private fun doUpdate(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    activityService.update(activityInfo.value!!)
                }
                if (response.isSuccessful && (response.body()) != null) {
                    onComplete.invoke(true)
                } else {
                    onComplete.invoke(false)
                }
                // Readiness is recomputed only after an update call that did not throw, whatever
                // the response was.
                checkSubmitReady()
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete.invoke(false)
            }
        }
    }
    /**
     * The upload callback may arrive off the main thread, so the result is moved to
     * Dispatchers.Main before the LiveData is touched.
     */
    fun uploadActivityCover(image: LocalMedia, onComplete: ((Boolean, String?, String?) -> Unit)?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OSSService.shared.uploadImage(image, "activities") { result, url, msg ->
                    GlobalScope.launch {
                        withContext(Dispatchers.Main) {
                            if(url != null) {
                                // Without this empty list, the safe call below would evaluate to
                                // null, and the first cover would be lost.
                                if (activityInfo.value?.media == null) {
                                    activityInfo.value?.media = ArrayList<MediaInfo>()
                                }
                                // plus builds a new list with the cover appended, and that list
                                // replaces media.
                                activityInfo.value?.media = activityInfo.value?.media?.plus(MediaInfo.createImage(url))
                            }
                            checkSubmitReady()
                            // Called even when no url came back, passing on the uploader's result
                            // flag and message.
                            onComplete?.invoke(result, url, msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the LiveData value setter, so it must be called on the main thread.
     */
    fun checkSubmitReady() {
        _isSubmitReady.value = isSubmitReady_2()
    }

    fun checkTimetableAvailable(onComplete: ((Boolean, Boolean) -> Unit)) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    timeService.checkScheduleOpen()
                }
                if (response.isSuccessful && (response.body()) != null) {
                    // The second argument is the service's data flag and is only meaningful when
                    // the first argument is true.
                    onComplete.invoke(true, response.body()!!.data!!)
                } else {
                    onComplete.invoke(false, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete.invoke(false, false)
            }
        }
    }

}
