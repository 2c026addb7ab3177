/*
 * Keeps the IM conversation list as observable state and republishes its total unread count.
 * fetchConversationList asks IMManager for a page starting at sequence 0 on refresh, or at the
 * stored next sequence otherwise. The page arrives in onGetConversationList, which stores the
 * paging state and either replaces or extends the list. The add, update and delete callbacks edit
 * a copy of the current list and push it back through dataSetChanged. Every push reaches
 * unreadCountObserver, and mIsFetching and isRefreshingShow are cleared both by the request's
 * completion lambda and by the page callback.
 */
package com.pelleza.coduck.business.im.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.im.utils.IMListener
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.ListLiveData
import com.tencent.imsdk.v2.V2TIMConversation

class ConversationViewModel : ViewModel(), IMListener {
    
    companion object {
        private const val TAG = "ConversationViewModel"
        private const val FETCH_PAGE_SIZE = 100
    }

    val conversations = ListLiveData<V2TIMConversation>(listOf())
    var isRefreshingShow: MutableLiveData<Boolean> = MutableLiveData(false)
    
    /**
     * Sequence to resume paging from. It is set from each page result and ignored on refresh,
     * which always starts at 0.
     */
    private var mNextSeq: Long = 0
    /**
     * Turns false once a page reports no more data. After that, non-refresh fetches return at once
     * until a later page result sets it again.
     */
    var mHasMore: Boolean = true
    /**
     * Stops overlapping requests. Only a refresh request that arrives while one is in flight still
     * touches the UI, by hiding the spinner.
     */
    private var mIsFetching: Boolean = false

    /**
     * Sums the unread counts of all listed conversations, so conversations with 2 and 5 unread
     * give an IM message count of 7. An empty list gives 0.
     */
    private val unreadCountObserver = Observer<List<V2TIMConversation>> { list ->
        val totalUnreadCount = list.sumOf { it.unreadCount }
        UserStatusManager.imMsgCount.value = totalUnreadCount.toInt()
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays attached until onCleared
     * removes it.
     */
    init {
        // 绑定观察者，观察数据变化，更新下IM消息数业务数据
        conversations.observeForever(unreadCountObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // 移除未读数观察者
        conversations.removeObserver(unreadCountObserver)
    }

    /**
     * 获取会话列表
     * @param isRefresh 是否为下拉刷新操作（下拉刷新必须刷新）
     */
    fun fetchConversationList(isRefresh: Boolean) {
        // A load-more call with mHasMore false returns here. A refresh always passes this check,
        // because it restarts paging from 0.
        if (!isRefresh && !mHasMore) return
        if (mIsFetching) {
            // 即使正在加载，如果是下拉刷新，也要立即关闭动画
            if (isRefresh) isRefreshingShow.value = false
            return
        }
        mIsFetching = true
        if (isRefresh) {
            isRefreshingShow.value = true
        }
        
        // The first page is requested with 0, and later pages use the nextSeq saved by the
        // previous onGetConversationList.
        val targetSeq = if (isRefresh) 0L else mNextSeq
        IMManager.getConversationList(targetSeq, FETCH_PAGE_SIZE) {
            // 重置加载状态
            mIsFetching = false
            if (isRefresh) isRefreshingShow.value = false
        }
    }

    /**
     * A startSeq of 0 marks a first page, which replaces the whole list. Any other value appends
     * the page to the conversations already shown.
     */
    override fun onGetConversationList(startSeq: Long, nextSeq: Long, hasMore: Boolean, list: List<V2TIMConversation>) {
        mIsFetching = false
        // 如果是下拉刷新回调，立即关闭动画
        if (startSeq == 0L) isRefreshingShow.value = false
        mNextSeq = nextSeq
        mHasMore = hasMore
        LogUtils.d(TAG, "getConversationList success: true, list: $list" )
        val sortedList = if (startSeq == 0L) {
            sortConversationList(list)
        } else {
            // A null current value is treated as an empty list, so the first appended page becomes
            // the whole list.
            val currentList = conversations.value?.toMutableList() ?: mutableListOf()
            currentList.addAll(list)
            sortConversationList(currentList)
        }
        conversations.dataSetChanged(sortedList)
    }

    /**
     * New conversations are appended after the existing ones, and the result is passed through
     * sortConversationList before publishing.
     */
    override fun onConversationAdd(conversationList: List<V2TIMConversation>) {
        val currentList = conversations.value?.toMutableList() ?: mutableListOf()
        currentList.addAll(conversationList)
        val sortedList = sortConversationList(currentList)
        conversations.dataSetChanged(sortedList)
    }

    override fun onConversationUpdate(conversationList: List<V2TIMConversation>) {
        val currentList = conversations.value?.toMutableList() ?: mutableListOf()
        // Only conversations already in the list are moved to the top with their new data. An ID
        // that is not present is ignored rather than added.
        conversationList.forEach { newConv ->
            val index = currentList.indexOfFirst { it.conversationID == newConv.conversationID }
            if (index != -1) {
                // 删除旧会话，添加新会话到顶部
                currentList.removeAt(index)
                currentList.add(0, newConv)
            }
        }
        val sortedList = sortConversationList(currentList)
        conversations.dataSetChanged(sortedList)
    }

    /**
     * Removes the first entry matching each ID. IDs that are not in the list are skipped, so an
     * unknown ID leaves the list unchanged.
     */
    override fun onConversationDelete(conversationIdList: List<String>) {
        val currentList = conversations.value?.toMutableList() ?: mutableListOf()
        conversationIdList.forEach { conversationId ->
            val index = currentList.indexOfFirst { it.conversationID == conversationId }
            if (index != -1) {
                currentList.removeAt(index)
            }
        }
        val sortedList = sortConversationList(currentList)
        conversations.dataSetChanged(sortedList)
    }

    // 目前不做排序，按原顺序返回
    private fun sortConversationList(conversationList: List<V2TIMConversation>): List<V2TIMConversation> {
        return conversationList
    }
}
