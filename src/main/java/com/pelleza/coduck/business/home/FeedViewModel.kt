/*
 * Holds the home feed screen state: the selected channel, the recommend type, the channel list and
 * the feed list, all exposed as read-only LiveData. On creation it fetches channels and selects
 * the first one. refreshFeeds and filter then call the service on the IO dispatcher. A refresh
 * replaces the feed list and a load-more appends to it. Both drop feeds whose user is blacklisted
 * in IMManager, and a load-more also drops users already shown. Results reach LiveData and the
 * callback back on viewModelScope's main dispatcher.
 */
package com.pelleza.coduck.business.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.api.feed.Channel
import com.pelleza.coduck.api.feed.FeedFilterRequest
import com.pelleza.coduck.api.feed.FeedService
import com.pelleza.coduck.api.feed.HomeFeedEntity
import com.pelleza.coduck.api.feed.RecommendTypeEnum
import com.pelleza.coduck.api.feed.RecommendTypeEnum.INTELLIGENT
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.login.Gender
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedViewModel : ViewModel() {
    private val feedService = NetworkManager.retrofit.create(FeedService::class.java)

    // 频道
    private val _currentChannel = MutableLiveData<Channel>()
    val currentChannel: LiveData<Channel> = _currentChannel

    // 推荐类型
    private val _currentRecommendType = MutableLiveData(INTELLIGENT)
    val currentRecommendType: LiveData<RecommendTypeEnum> = _currentRecommendType

    // 频道列表
    private val _channels: MutableLiveData<List<Channel>> = MutableLiveData()
    val channels: LiveData<List<Channel>> = _channels

    // Feeds
    private val _feeds: MutableLiveData<List<HomeFeedEntity>?> = MutableLiveData()
    val feeds: LiveData<List<HomeFeedEntity>?> = _feeds
    /**
     * Set back to true by every non-load-more call to filter or refreshFeeds. Set to false when a
     * load-more page adds no new, unblocked items.
     */
    var hasMore = true

    init {
        // The callback runs only after the IO call returns, so by then _feeds has already been set
        // to an empty list. A channel is selected only when the fetch succeeds with a non-empty
        // list.
        loadChannels { newState, channels ->
            if (newState && !channels.isNullOrEmpty()) {
                // changeChannel only updates currentChannel and does not load feeds by itself.
                changeChannel(channels[0])
            }
        }
        _feeds.value = ArrayList()
    }

    /**
     * Calls back with true and the list on any successful reply, even an empty one, but replaces
     * _channels only when the list is non-empty, so an empty reply keeps the old channels. An HTTP
     * failure, a missing body, success being false or a thrown exception all call back with false
     * and null.
     */
    private fun loadChannels(onComplete: ((Boolean, List<Channel>?) -> Unit)?) {
        viewModelScope.launch {
            try {
                val cr = withContext(Dispatchers.IO) { feedService.getChannelList() }
                if (cr.isSuccessful && cr.body() != null && cr.body()!!.success) {
                    val result = cr.body()!!.data
                    val realResult = result?.channels ?: emptyList()
                    if (realResult.isNotEmpty()) {
                        _channels.value = realResult
                    }
                    onComplete?.invoke(true, realResult)
                } else {
                    onComplete?.invoke(false, null)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("feed", e.message ?: "")
                onComplete?.invoke(false, null)
            }
        }
    }

    private fun isFeedNeedFiltered(feed: HomeFeedEntity): Boolean {
        // A feed without a userId is checked as user 0.
        return IMManager.isBlackList(feed.userId ?: 0L)
    }

    private fun filterFeeds(feeds: List<HomeFeedEntity>): List<HomeFeedEntity> {
        return feeds.filter { !isFeedNeedFiltered(it) }
    }

    /**
     * Builds a FeedFilterRequest from the current channel and the given criteria. Genders are sent
     * as enum ordinals, and the distance is truncated to an Int, so 12.9 becomes 12. The reply is
     * merged the same way as in refreshFeeds.
     */
    fun filter(
        isLoadMore: Boolean,
        genders: ArrayList<Gender>,
        minAge: Int,
        maxAge: Int,
        maxDistance: Float,
        availableTime: Int,
        onComplete: ((Boolean, List<HomeFeedEntity>?) -> Unit)?
    ) {
        if (!isLoadMore) {
            hasMore = true
        }
        viewModelScope.launch {
            val filterRq = FeedFilterRequest()
            filterRq.channelId = currentChannel.value?.channelId
            filterRq.genders = ArrayList(genders.map { it.ordinal })
            filterRq.ageMax = maxAge
            filterRq.ageMin = minAge
            filterRq.distance = maxDistance.toInt()
            filterRq.earliest = availableTime
            filterRq.isRefresh = !isLoadMore
            val cr = try {
                withContext(Dispatchers.IO) { feedService.getFilterFeeds(filterRq) }
            } catch (e: Exception) {
                PelleZaLogger.e("feed", e.message ?: "")
                onComplete?.invoke(false, null)
                return@launch
            }
            if (cr.isSuccessful && cr.body() != null && cr.body()!!.success) {
                val result = cr.body()!!.data
                val realResult = result ?: emptyList()
                var result1 = ArrayList<HomeFeedEntity>()
                if (isLoadMore) {
                    for (item in realResult) {
                        // An item is kept only if no feed already in the list has the same userId
                        // and its user is not blacklisted. For example, if the list holds users 1
                        // and 2 and the page returns users 2 and 3, only user 3 is appended. If
                        // _feeds is null, any() yields null, which is not true, so the item passes
                        // this check.
                        if (_feeds.value?.any { it.userId == item.userId } != true && !isFeedNeedFiltered(item)
                        ) {
                            result1.add(item)
                        }
                    }
                    // hasMore turns false even when the server returned items, if all of them were
                    // duplicates or blocked.
                    if (result1.isEmpty()) {
                        hasMore = false
                    }
                    // plus builds a new list, so observers receive a fresh instance. If the value
                    // is null, the list stays null.
                    _feeds.value = _feeds.value?.plus(result1)
                } else {
                    result1 = ArrayList(filterFeeds(realResult))
                    _feeds.value = result1
                }
                // On load-more the callback gets only the newly appended items. On refresh it gets
                // the whole filtered page.
                onComplete?.invoke(true, result1)
            } else {
                onComplete?.invoke(false, null)
            }
        }
    }

    fun changeChannel(channel: Channel) {
        _currentChannel.value = channel
    }

    /**
     * Requests the current channel, using 0 when none is selected, and the current recommend type,
     * falling back to INTELLIGENT. The last argument is true for a refresh. Unlike in filter, the
     * callback here cannot be null.
     */
    fun refreshFeeds(isLoadMore: Boolean, onComplete: (Boolean, List<HomeFeedEntity>?) -> Unit) {
        if (!isLoadMore) {
            hasMore = true
        }
        viewModelScope.launch {
            val cr = try {
                withContext(Dispatchers.IO) {
                    feedService.getFeeds(
                        currentChannel.value?.channelId ?: 0L,
                        currentRecommendType.value ?: INTELLIGENT,
                        !isLoadMore
                    )
                }
            } catch (e: Exception) {
                PelleZaLogger.e("feed", e.message ?: "")
                onComplete.invoke(false, null)
                return@launch
            }
            if (cr.isSuccessful && cr.body() != null && cr.body()!!.success) {
                val result = cr.body()!!.data
                val realResult = result ?: emptyList()
                var result1 = ArrayList<HomeFeedEntity>()
                if (isLoadMore) {
                    for (item in realResult) {
                        if (_feeds.value?.any { it.userId == item.userId } != true && !isFeedNeedFiltered(
                                item
                            )
                        ) {
                            result1.add(item)
                        }
                    }
                    if (result1.isEmpty()) {
                        hasMore = false
                    }
                    _feeds.value = _feeds.value?.plus(result1)
                } else {
                    result1 = ArrayList(filterFeeds(realResult))
                    _feeds.value = result1
                }
                onComplete.invoke(true, result1)
            } else {
                onComplete.invoke(false, null)
            }
        }
    }
}
