/*
 * Holds the feed filter criteria and whether the feed is in filtered mode. It runs requests
 * through a FeedViewModel that the caller passes in. filterData and filterLoadMore send the
 * current criteria to FeedViewModel.filter as a first page or as the next page. resetData restores
 * the defaults, clears the gender selection and asks for an unfiltered refresh. The filtered flag
 * starts true and changes only in these three methods.
 */
package com.pelleza.coduck.business.home.filter

import androidx.lifecycle.ViewModel
import com.pelleza.coduck.api.feed.HomeFeedEntity
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.home.FeedViewModel
import com.pelleza.coduck.business.login.Gender

class FilterViewModel : ViewModel() {

    companion object {
        // 默认年龄限制
        val DEFAULT_MIN_AGE = 18
        val DEFAULT_MAX_AGE = 60
        val DEFAULT_MAX_AVAILABLE_TIME = 30f
        val MAX_DISTANCE = 10000f
        val DEFAULT_DISTANCE = 10000f
        private val DEFAULT_AVAI_TIME = 30
    }

    var selectedGenders = arrayListOf<Gender>()
    var minAge = DEFAULT_MIN_AGE
    var maxAge = DEFAULT_MAX_AGE
    var maxDistance = DEFAULT_DISTANCE
    var availableTime = DEFAULT_AVAI_TIME
    /**
     * Starts true, so isInFilterState reports filtering before any filter has been applied.
     */
    private var isFiltering = true

    init {
        // 根据用户自己的性别，显示另一个性别
        selectedGenders = if (UserStatusManager.gender.value == Gender.Male) {
            arrayListOf(Gender.Female)
        } else {
            arrayListOf(Gender.Male)
        }
    }

    /**
     * 是否处于过滤状态，true表示当前正在结果筛选
     */
    fun isInFilterState() = isFiltering

    /**
     * 重置数据
     */
    fun resetData(
        viewModel: FeedViewModel,
        onComplete: ((Boolean, List<HomeFeedEntity>?) -> Unit)?
    ) {
        // Reset leaves no gender selected, unlike init, which always preselects one.
        selectedGenders = arrayListOf()
        minAge = DEFAULT_MIN_AGE
        maxAge = DEFAULT_MAX_AGE
        // MAX_DISTANCE has the same value as DEFAULT_DISTANCE, 10000.
        maxDistance = MAX_DISTANCE
        availableTime = DEFAULT_AVAI_TIME
        isFiltering = false
        // Reset uses the plain feed refresh, not filter, so none of the restored defaults are
        // sent.
        viewModel.refreshFeeds(isLoadMore = false) { success, rooms ->
            onComplete?.invoke(success, rooms)
        }
    }

    /**
     * 筛选数据
     */
    fun filterData(
        viewModel: FeedViewModel,
        onComplete: ((Boolean, List<HomeFeedEntity>?) -> Unit)? = null
    ) {
        isFiltering = true
        viewModel.filter(
            isLoadMore = false,
            genders = selectedGenders,
            minAge = minAge,
            maxAge = maxAge,
            maxDistance = maxDistance,
            availableTime = availableTime,
            onComplete = onComplete
        )
    }

    /**
     * 筛选加载更多
     */
    fun filterLoadMore(
        viewModel: FeedViewModel,
        onComplete: (success: Boolean, homeFeedEntities: List<HomeFeedEntity>?) -> Unit
    ) {
        // Same criteria as filterData, but asks for the next page with isLoadMore set to true.
        isFiltering = true
        viewModel.filter(
            isLoadMore = true,
            genders = selectedGenders,
            minAge = minAge,
            maxAge = maxAge,
            maxDistance = maxDistance,
            availableTime = availableTime,
            onComplete = onComplete
        )
    }

}
