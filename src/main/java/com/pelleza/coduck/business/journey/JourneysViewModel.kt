/*
 * Holds the journey list shown to either a user or a coach and runs the journey actions. Each
 * action is a coroutine in viewModelScope that calls JourneyService on Dispatchers.IO and reports
 * back through a callback on the main thread. init sets the role flag and loads the first page.
 * refreshOrders replaces the list and loadMoreFeeds appends to it; both page by the shared
 * offsetId cursor and count. The list is published through the journeys LiveData, and hasMore
 * records whether the server reports further pages. The confirm, go, start and location calls
 * leave the list untouched and only hand a status or message to the caller.
 */
package com.pelleza.coduck.business.journey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.R
import com.pelleza.coduck.api.order.JOURNEY_STATUS_DEFAULT
import com.pelleza.coduck.api.order.JourneyEntity
import com.pelleza.coduck.api.order.JourneyService
import com.pelleza.coduck.api.order.JourneyStatusEnum
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JourneysViewModel : ViewModel() {
    /**
     * Set from the server's hasMore on each successful refresh or load-more, and left unchanged
     * when a request fails; a missing data block counts as false.
     */
    var hasMore: Boolean = false

    // Paging cursor: id of the last journey loaded
    private var offsetId: Long = Long.MAX_VALUE
    /**
     * Page size sent with every list request.
     */
    private var count = 6
    /**
     * Handle of the most recent loadMoreFeeds coroutine, kept so refreshOrders can cancel it; each
     * loadMoreFeeds call overwrites it.
     */
    private var loadMoreJob: Job? = null
    /**
     * Starts as an empty list rather than null so the first loadMoreFeeds can append with plus;
     * with a null value the safe call would leave the list null.
     */
    private val _journeys = MutableLiveData<List<JourneyEntity>>().apply {
        value = arrayListOf()
    }
    val journeys: LiveData<List<JourneyEntity>> = _journeys

    private var journeyService = NetworkManager.retrofit.create(JourneyService::class.java)

    /**
     * Sets the role flag before refreshing, because refreshOrders reads isUserOrCoach to choose
     * between the user and coach endpoints; the result only goes to the log.
     */
    fun init(userOrCoach: Boolean) {
        (this.isUserOrCoach as MutableLiveData<Boolean>).value = userOrCoach
        refreshOrders { success, message, _, _ ->
            if (success) {
                PelleZaLogger.d("journey", "init journey success")
            } else {
                PelleZaLogger.e("journey", "init journey failed: $message")
            }
        }
    }
    /**
     * Exposed as read-only LiveData but backed by a MutableLiveData, which init relies on when it
     * casts it to set the value; true selects user orders, false coach orders, and it starts as
     * true.
     */
    var isUserOrCoach: LiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = true
    }

    /**
     * Loads the first page and replaces the whole list. The callback gets success, a message, the
     * page (null on failure) and hasMore; every failure path passes true as the last argument and
     * leaves both the list and the hasMore field as they were.
     */
    fun refreshOrders(onComplete: (Boolean, String, List<JourneyEntity>?, Boolean) -> Unit) {
        // The cursor is reset before the coroutine starts, so a refresh always asks for the newest
        // page. A loadMoreFeeds call that is still running is cancelled so it cannot move the
        // cursor or append its page afterwards.
        loadMoreJob?.cancel()
        offsetId = Long.MAX_VALUE
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // offsetId is read here after the reset above, so a refresh request always
                    // carries Long.MAX_VALUE as its cursor.
                    if (isUserOrCoach.value == true) journeyService.getUserOrder(offsetId, count) else journeyService.getCoachOrder(offsetId, count)
                }
                if (response.isSuccessful && response.body() != null) {
                    // The !! follows the non-null check above; Retrofit's body() returns the same
                    // parsed object on each call.
                    val commonResponse = response.body()!!

                    if (commonResponse.success) {
                        val orders = commonResponse.data?.journeys
                        hasMore = commonResponse.data?.hasMore ?: false
                        // withContext has returned to the main thread, so setting value directly
                        // is allowed; a null journeys list clears the display to empty.
                        _journeys.value = orders ?: arrayListOf()
                        if (orders != null) {
                            if (orders.isNotEmpty()) {
                                // The cursor moves to the last item's id, so a page ending in id
                                // 45 leaves offsetId at 45 for the next loadMoreFeeds; an empty
                                // page or a null id leaves the cursor unchanged.
                                orders.last().id?.let {
                                    offsetId = it
                                }
                            }
                        }
                        onComplete(true, "", orders, hasMore)
                        return@launch
                    } else {
                        onComplete(
                            false,
                            AppBase.instance.getString(R.string.fetch_my_journeys_failed) + commonResponse.error.errorMessage,
                            null,
                            true
                        )
                        PelleZaLogger.e("journey", "refresh journey failed: " + commonResponse.error.errorMessage)
                    }
                } else {
                    PelleZaLogger.e("journey", "refresh journey failed: " + response.message())
                    onComplete(false, AppBase.instance.getString(R.string.fetch_my_journeys_failed), null, true)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("journey", e.message ?: "")
                // Any exception, such as a failed network call, ends here with the generic message
                // and no server detail; the log gets the exception message or an empty string.
                onComplete(false, AppBase.instance.getString(R.string.fetch_my_journeys_failed), null, true)
            }
        }
    }
    /**
     * Fetches the page after the current offsetId and appends it. It does not reset the cursor, so
     * it continues from wherever the last successful page left it; the callback arguments mean the
     * same as in refreshOrders.
     */
    fun loadMoreFeeds(onComplete: (Boolean, String, List<JourneyEntity>?, Boolean) -> Unit) {
        loadMoreJob = viewModelScope.launch {
            // CancellationException is a subclass of Exception, so its catch clause must stay
            // before the general one, or a cancelling refresh would trigger a failure callback.
            try {
                val response = withContext(Dispatchers.IO) {
                    if (isUserOrCoach.value == true) journeyService.getUserOrder(offsetId, count) else journeyService.getCoachOrder(offsetId, count)
                }
                if (response.isSuccessful && response.body() != null) {
                    val commonResponse = response.body()!!

                    if (commonResponse.success) {
                        val orders = commonResponse.data?.journeys
                        hasMore = commonResponse.data?.hasMore ?: false
                        // Appends to the current list, so with 6 items shown and a 6-item page the
                        // list then holds 12; a null page appends nothing but still republishes
                        // the list.
                        _journeys.value = _journeys.value?.plus(orders ?: emptyList())
                        if (orders != null) {
                            if (orders.isNotEmpty()) {
                                orders.last().id?.let {
                                    offsetId = it
                                }
                            }
                        }
                        onComplete(true, "", orders, hasMore)
                        return@launch
                    } else {
                        onComplete(
                            false,
                            AppBase.instance.getString(R.string.fetch_my_journeys_failed) + commonResponse.error.errorMessage,
                            null,
                            true
                        )
                        PelleZaLogger.e("journey", "loadmore journey failed: " + commonResponse.error.errorMessage)
                    }
                } else {
                    PelleZaLogger.e("journey", "loadmore journey failed: " + response.message())
                    onComplete(false, AppBase.instance.getString(R.string.fetch_my_journeys_failed), null, true)
                }
            } catch (e: CancellationException) {
                // Cancelled by a refresh: its page is dropped without a failure.
                throw e
            } catch (e: Exception) {
                PelleZaLogger.e("journey", e.message ?: "")
                onComplete(false, AppBase.instance.getString(R.string.fetch_my_journeys_failed), null, true)
            }
        }
    }

    /**
     * Calls coachConfirm for the journey id and reports success with the server's new status,
     * falling back to JOURNEY_STATUS_DEFAULT when data is missing. A server refusal or HTTP error
     * also passes JOURNEY_STATUS_DEFAULT, while an exception passes JourneyStatusEnum.CREATE.
     */
    fun coachConfirmOrder(
        id: Long,
        onComplete: (Boolean, JourneyStatusEnum) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    journeyService.coachConfirm(id)
                }
                if (response.isSuccessful && response.body() != null) {
                    val commonResponse = response.body()!!

                    if (commonResponse.success) {
                        onComplete(true, commonResponse.data?.status ?: JOURNEY_STATUS_DEFAULT)
                        return@launch
                    } else {
                        onComplete(false, JOURNEY_STATUS_DEFAULT)
                        return@launch
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: " + response.message())
                    onComplete(false, JOURNEY_STATUS_DEFAULT)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("journey", e.message ?: "")
                onComplete(false, JourneyStatusEnum.CREATE)
            }
        }
    }

    /**
     * Same flow as coachConfirmOrder, but for coachGo. The third argument carries a ready-to-show
     * message: a fixed text on success, or a fixed prefix followed by the server error, the HTTP
     * message or the exception message.
     */
    fun coachGo(
        id: Long,
        onComplete: (Boolean, JourneyStatusEnum, String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    journeyService.coachGo(id)
                }
                if (response.isSuccessful && response.body() != null) {
                    val commonResponse = response.body()!!

                    if (commonResponse.success) {
                        onComplete(true, commonResponse.data?.status ?: JOURNEY_STATUS_DEFAULT, "已出发")
                        return@launch
                    } else {
                        onComplete(false, JOURNEY_STATUS_DEFAULT, "行程出发失败：" + commonResponse.error.errorMessage)
                        return@launch
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: " + response.message())
                    onComplete(false, JOURNEY_STATUS_DEFAULT, "行程出发失败：" + response.message())
                }
            } catch (e: Exception) {
                PelleZaLogger.e("journey", e.message ?: "")
                onComplete(false, JourneyStatusEnum.CREATE, "行程出发失败：" + (e.message ?: ""))
            }
        }
    }

    /**
     * Same shape as coachGo but calls coachStart and builds its own success text and failure
     * prefix.
     */
    fun coachStart(
        id: Long,
        onComplete: (Boolean, JourneyStatusEnum, String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    journeyService.coachStart(id)
                }
                if (response.isSuccessful && response.body() != null) {
                    val commonResponse = response.body()!!

                    if (commonResponse.success) {
                        onComplete(true, commonResponse.data?.status ?: JOURNEY_STATUS_DEFAULT, "行程已开始")
                        return@launch
                    } else {
                        onComplete(false, JOURNEY_STATUS_DEFAULT, "行程开始失败：" + commonResponse.error.errorMessage)
                        return@launch
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: " + response.message())
                    onComplete(false, JOURNEY_STATUS_DEFAULT, "行程开始失败：" + response.message())
                }
            } catch (e: Exception) {
                PelleZaLogger.e("journey", e.message ?: "")
                onComplete(false, JourneyStatusEnum.CREATE, "行程开始失败：" + (e.message ?: ""))
            }
        }
    }


    /**
     * Same flow and status fallbacks as coachConfirmOrder, but sends the user's confirmation
     * through userConfirm.
     */
    fun userConfirmOrder(
        id: Long,
        onComplete: (Boolean, JourneyStatusEnum) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    journeyService.userConfirm(id)
                }
                if (response.isSuccessful && response.body() != null) {
                    val commonResponse = response.body()!!

                    if (commonResponse.success) {
                        onComplete(true, commonResponse.data?.status ?: JOURNEY_STATUS_DEFAULT)
                        return@launch
                    } else {
                        onComplete(false, JOURNEY_STATUS_DEFAULT)
                        return@launch
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: " + response.message())
                    onComplete(false, JOURNEY_STATUS_DEFAULT)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("journey", e.message ?: "")
                onComplete(false, JourneyStatusEnum.CREATE)
            }
        }
    }

    /**
     * Sends the new location for the journey id. The callback gets a fixed text on success, the
     * server's own error message when it refuses, and a fixed error text on an HTTP failure or
     * exception; neither the list nor the cursor changes.
     */
    fun updateLocation(
        id: Long,
        location: String,
        onComplete: (Boolean, String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    journeyService.updateLocation(id, location)
                }
                if (response.isSuccessful && response.body() != null) {
                    val commonResponse = response.body()!!

                    if (commonResponse.success) {
                        onComplete(true, "活动场地修改成功")
                        return@launch
                    } else {
                        onComplete(false, commonResponse.error.errorMessage)
                        return@launch
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: " + response.message())
                    onComplete(false, "活动场地修改异常")
                }
            } catch (e: Exception) {
                PelleZaLogger.e("journey", e.message ?: "")
                onComplete(false, "活动场地修改异常")
            }
        }
    }

    companion object {
        private const val TAG = "JourneysViewModel"
    }
}
