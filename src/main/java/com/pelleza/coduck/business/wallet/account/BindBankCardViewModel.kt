/*
 * Holds the form state for opening an account with identity details and ID-card photos and then
 * binding a bank card, and runs the matching network calls. The UI writes to the public LiveData
 * fields, reads the isReady flags to enable buttons, and calls uploadImage for each card side
 * before createAccount, and checkCardAvailability before bindNewCard. Each request runs on
 * Dispatchers.IO, but its result is written back inside viewModelScope, where LiveData can be set
 * directly. Outcomes reach the caller through callbacks. LoadingDialogManager is shown before, and
 * hidden on every exit of, the upload, create and bind calls.
 */
package com.pelleza.coduck.business.wallet.account

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.account.AccountService
import com.pelleza.coduck.api.account.BindNewCardRequest
import com.pelleza.coduck.api.account.CreateAccountRequest
import com.pelleza.coduck.api.account.UploadImageDataRequest
import com.pelleza.coduck.api.wallet.BankType
import com.pelleza.coduck.api.wallet.CardInfo
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import com.luck.picture.lib.entity.LocalMedia
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import unnamed.isValidBankCardNumber
import unnamed.isValidChineseIDCardNumber

/**
 * State lives only in these fields and the cardInfo delegate, so a new instance starts with every
 * field empty or false.
 */
class BindBankCardViewModel : ViewModel() {
    val realName = MutableLiveData<String>()
    val idNo = MutableLiveData<String>()
    val selfPhoneNo = MutableLiveData<String>()
    val address = MutableLiveData<String>()

    val frontImage = MutableLiveData<LocalMedia>()
    val backImage = MutableLiveData<LocalMedia>()
    val frontFileId = MutableLiveData<String>()
    val backFileId = MutableLiveData<String>()

    val bankCardNo = MutableLiveData<String>()
    /**
     * Starts as a prompt text and is later overwritten by the cardInfo observer or by
     * checkCardAvailability, so it doubles as the card-detection status line.
     */
    val bankCardInfo = MutableLiveData<String>("输入银行卡号自动检测")
    /**
     * A plain field, not LiveData, so observers are not notified; it stays UNCHECKED until
     * cardInfo is first assigned.
     */
    var bankCardState = BankCardNoState.UNCHECKED

    val phoneNo = MutableLiveData<String>()

    /**
     * Falls back to OTHERS while no card has been detected or after detection failed.
     */
    val bankType: BankType // 银行卡类型
        get() = cardInfo?.bankType ?: BankType.OTHERS

    /**
     * The observer runs on every assignment, including a repeated null, but not for the initial
     * null, so isCardAvailable (declared below) is already initialized when it first fires. A
     * non-null value marks the card AVAILABLE; null marks it ERROR, and in both cases it rewrites
     * bankCardInfo and isCardAvailable together.
     */
    var cardInfo: CardInfo? by Delegates.observable(null) { prop, old, info ->
        if (info != null) {
            bankCardInfo.value = "${info.bankName} ${info.cardType.description}"
            bankCardState = BankCardNoState.AVAILABLE
            isCardAvailable.value = true
        } else {
            bankCardInfo.value = "卡号不可用，请重新填写"
            bankCardState = BankCardNoState.ERROR
            isCardAvailable.value = false
        }
    }

    // 是否开通过账户
    val isAccountExist = MutableLiveData<Boolean>(false)

    // 是否可绑卡
    val isCardAvailable = MutableLiveData<Boolean>(false)

    // 是否可以用身份信息开户 是否可以点击开户按钮
    val isReadyToCreateAccount: Boolean
        get() {
            // Only length and prefix checks happen here, e.g. an 18-character ID and an 11-digit
            // phone starting with "1". The ID-number check itself is repeated in createAccount.
            // File ids cleared by removeImage are "", which isNullOrEmpty also rejects.
            return (!realName.value.isNullOrEmpty()
                    && idNo.value?.length == 18
                    && selfPhoneNo.value?.startsWith("1") == true
                    && selfPhoneNo.value?.length == 11
                    && !address.value.isNullOrEmpty()
                    && !frontFileId.value.isNullOrEmpty()
                    && !backFileId.value.isNullOrEmpty())
        }

    // 可否进行绑卡操作 是否可点击绑卡按钮 检测到卡可用，且填写的手机号码有效
    val isReadyToBindCard: Boolean
        get() {
            // Depends on a successful checkCardAvailability having set isCardAvailable through the
            // cardInfo observer, so editing the card number alone does not enable binding.
            return isCardAvailable.value == true
                    && phoneNo.value?.startsWith("1") == true
                    && phoneNo.value?.length == 11
        }

    /**
     * A single Retrofit service instance, created when the view model is constructed and shared by
     * all requests below.
     */
    private val accountService = NetworkManager.retrofit.create(AccountService::class.java)

    /**
     * The first callback flag reports only whether an exception was thrown. An HTTP error or a
     * body with success=false still yields (true, false, null), and isAccountExist is left
     * unchanged in that case.
     */
    fun checkAccount(onComplete: ((success: Boolean, result: Boolean, message: String?) -> Unit)?) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    accountService.checkAccountExist()
                }

                var isExist = false
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.success) {
                        isExist = result.data ?: false
                        isAccountExist.value = isExist
                    }
                }
                // The message argument is always null here, on both the success and the exception
                // path.
                onComplete?.invoke(true, isExist, null)
            } catch (e: Exception) {
                PelleZaLogger.e("BindBankCardViewModel", e.message ?: "")
                onComplete?.invoke(false, false, null)
            }
        }
    }

    /**
     * Clears the preview and resets the file id to "", which turns isReadyToCreateAccount false
     * until that side is uploaded again.
     */
    fun removeImage(type: AccountImageType) {
        when (type) {
            AccountImageType.IDCardFront -> {
                frontImage.value = null
                frontFileId.value = ""
            }
            AccountImageType.IDCardBack -> {
                backImage.value = null
                backFileId.value = ""
            }
        }
    }

    /**
     * Compresses the picked image to JPEG, uploads it as Base64 and, only on success, stores both
     * the media and the returned file id for the given side. The completion gets either (true,
     * fileId) or (false, message).
     */
    fun uploadImage(
        media: LocalMedia,
        type: AccountImageType,
        completion: ((Boolean, String?) -> Unit)
    ) {

        // Shown before the coroutine starts, so every branch below must hide it, including the
        // exception path.
        LoadingDialogManager.showLoading("上传中...")

        viewModelScope.launch {
            try {
                // The loop below is left only through return@withContext, so the block always
                // yields a String.
                val imageData = withContext(Dispatchers.IO) {
                    val bitmap =
                        BitmapFactory.decodeFile(media.realPath)
                    // The limit is applied to the Base64 text, not the JPEG bytes, so the JPEG
                    // itself must stay near three quarters of 1,048,576 bytes.
                    val maxBytes = 1 * 1024 * 1024

                    // Quality starts at about 60 and drops by about 10 per pass down to around 20,
                    // then by about 1 per pass. Because of floating-point drift, the integer
                    // passed to compress can be one lower than these round numbers.
                    var quality = 0.6
                    do {
                        val outputStream = ByteArrayOutputStream()
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            (100 * quality).toInt(),
                            outputStream
                        )

                        // Base64.DEFAULT inserts line breaks, and these count toward byteLen as
                        // well.
                        val result = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                        val byteLen = result.toByteArray(Charsets.UTF_8).size
                        quality -= if (quality >= 0.2) {
                            0.1
                        } else {
                            0.01
                        }

                        // The check runs after quality is lowered, but it tests the size of the
                        // image just encoded. Once quality reaches zero, the last encoding is
                        // returned even if it is still above maxBytes.
                        if (quality <= 0 || byteLen <= maxBytes) return@withContext result
                    } while (true)
                } as String

                // On this early return the loading dialog is hidden and the request is never sent.
                if (imageData.isNullOrEmpty()) {
                    LoadingDialogManager.hideLoading()
                    completion(false, "上传失败，请重试")
                    return@launch
                }

                val request = UploadImageDataRequest(name = "image.jpg", imageData)
                val response = withContext(Dispatchers.IO) { accountService.uploadImageData(request) }

                var imageFileId = ""
                var isSuccess = false
                var errorMessage = ""

                // Three failure sources each fill errorMessage: an HTTP error, a body with
                // success=false, or a success body without a file id.
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.success) {
                        val fileId = result.data
                        if (!fileId.isNullOrEmpty()) {

                            // LiveData for the chosen side is only updated here, so a failed
                            // upload leaves any earlier image and file id in place.
                            when (type) {
                                AccountImageType.IDCardFront -> {
                                    frontImage.value = media
                                    frontFileId.value = fileId
                                }
                                AccountImageType.IDCardBack -> {
                                    backImage.value = media
                                    backFileId.value = fileId
                                }
                            }
                            imageFileId = fileId
                            isSuccess = true
                            PelleZaLogger.i("BindBankCardViewModel", "上传成功, fileId：$imageFileId")
                        } else {
                            errorMessage = "上传失败，接口没有返回有效的 fileId"
                            PelleZaLogger.e("BindBankCardViewModel", "上传失败，接口没有返回有效的 fileId")
                        }
                    } else {
                        errorMessage = result.error.errorMessage
                        PelleZaLogger.e("BindBankCardViewModel", "上传失败，${errorMessage}")
                    }
                } else {
                    errorMessage = response.message()
                    PelleZaLogger.e("BindBankCardViewModel", "上传失败，${errorMessage}")
                }

                // Hidden before the callback so the caller can show its own dialog or message.
                LoadingDialogManager.hideLoading()
                if(isSuccess) {
                    completion(true, imageFileId)
                } else {
                    completion(false, errorMessage)
                }

            } catch (e: Exception) {
                LoadingDialogManager.hideLoading()
                PelleZaLogger.e("BindBankCardViewModel", e.message ?: "")
                completion(false, e.message ?: "")
            }
        }
    }

    /**
     * A number rejected locally never reaches the server. Setting cardInfo to null runs its
     * observer, which puts the card in ERROR, sets isCardAvailable to false and replaces the
     * bankCardInfo text set just above.
     */
    fun checkCardAvailability(function: ((success: Boolean, err: String?) -> Unit)? = null) {
        val cardNo = bankCardNo.value ?: ""
        if (!cardNo.isValidBankCardNumber()) {
            bankCardInfo.value = "卡号有误，请检查"
            cardInfo = null
            function?.invoke(false, null)
            return
        }

        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    accountService.checkCardByNo(cardNo)
                }

                var cardRet: CardInfo? = null
                var isSuccess = false;
                var errorMessage = ""
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.success) {
                        cardRet = result.data
                        // A success body with null data assigns null here, which the observer
                        // treats as an unusable card even though the callback still reports
                        // success.
                        cardInfo = cardRet
                        isSuccess = true;
                    } else {
                        errorMessage = result.error.errorMessage
                        PelleZaLogger.e(
                            "BindBankCardViewModel",
                            "checkCardAvailability 失败，${errorMessage}"
                        )
                    }
                } else {
                    errorMessage = response.message()
                    PelleZaLogger.e(
                        "BindBankCardViewModel",
                        "checkCardAvailability 失败，${errorMessage}"
                    )
                }

                // Assigning cardInfo again runs the observer a second time with the same value,
                // which leaves the state unchanged.
                if (isSuccess) {
                    cardInfo = cardRet
                    function?.invoke(true, null)
                } else {
                    function?.invoke(false, errorMessage)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("BindBankCardViewModel", e.message ?: "")
                function?.invoke(false, e.message ?: "")
            }
        }
    }

    /**
     * Validates the ID number locally first, then skips the request entirely when isAccountExist
     * was set to true by checkAccount. Both paths call completion synchronously.
     */
    fun createAccount(completion: ((Boolean, String?) -> Unit)) {
        val idNoValue = idNo.value ?: ""
        if (!idNoValue.isValidChineseIDCardNumber()) {
            completion(false, "身份证号有误，请检查")
            return
        }

        if(isAccountExist.value == true) {
            completion(true, null)
            return
        }

        LoadingDialogManager.showLoading("正在验证...")

        viewModelScope.launch {
            try {
                // Missing fields are sent as empty strings; it relies on isReadyToCreateAccount
                // having gated the button rather than rechecking them here.
                val request = CreateAccountRequest(
                    realName = realName.value ?: "",
                    idNumber = idNoValue,
                    phoneNumber = selfPhoneNo.value ?: "",
                    address = address.value ?: "",
                    frontId = frontFileId.value ?: "",
                    backId = backFileId.value ?: ""
                )
                val response = withContext(Dispatchers.IO) {
                    accountService.createAccount(request)
                }

                var isSuccess = false
                var errorMessage = ""
                var isExist = false
                // A success body whose data is false or null leaves isSuccess false, so completion
                // gets false with an empty message.
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.success) {
                        isSuccess = result.data ?: false
                    } else {
                        // 115 表示账户已存在
                        isExist = result.error.errorCode == 115
                        errorMessage = result.error.errorMessage
                        PelleZaLogger.e("BindBankCardViewModel", "createAccount 失败，${errorMessage}")
                    }
                } else {
                    errorMessage = response.message()
                    PelleZaLogger.e("BindBankCardViewModel", "createAccount 失败，${errorMessage}")
                }

                LoadingDialogManager.hideLoading()

                // Error code 115 is treated like success, so the caller moves on to the binding
                // step.
                if (isSuccess || isExist) {
                    completion(true, null)
                } else {
                    completion(false, errorMessage)
                }

            } catch (e: Exception) {
                LoadingDialogManager.hideLoading()
                PelleZaLogger.e("BindBankCardViewModel", e.message ?: "")
                completion(false, e.message ?: "")
            }
        }
    }

    /**
     * Rechecks only the card number format; whether the card was detected as available is left to
     * isReadyToBindCard.
     */
    fun bindNewCard(completion: ((Boolean, String?) -> Unit)) {
        val cardNo = bankCardNo.value ?: ""
        if (!cardNo.isValidBankCardNumber()) {
            completion(false, "卡号有误，请检查")
            return
        }

        LoadingDialogManager.showLoading("正在绑定...")

        viewModelScope.launch {
            try {
                // An empty phone number is sent as "" rather than rejected here.
                val request = BindNewCardRequest(bankNo = cardNo, phoneNumber = phoneNo.value ?: "")
                val response = withContext(Dispatchers.IO) {
                    accountService.bindNewCard(request)
                }

                var isSuccess = false
                var errorMessage = ""
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.success) {
                        isSuccess = result.data ?: false
                    } else {
                        errorMessage = result.error.errorMessage
                        PelleZaLogger.e("BindBankCardViewModel", "bindNewCard 失败，${errorMessage}")
                    }
                } else {
                    errorMessage = response.message()
                    PelleZaLogger.e("BindBankCardViewModel", "bindNewCard 失败，${errorMessage}")
                }

                LoadingDialogManager.hideLoading()

                // As in createAccount, success requires both success=true and data=true in the
                // response body.
                if (isSuccess) {
                    completion(true, null)
                } else {
                    completion(false, errorMessage)
                }

            } catch (e: Exception) {
                LoadingDialogManager.hideLoading()
                PelleZaLogger.e("BindBankCardViewModel", e.message ?: "")
                completion(false, e.message ?: "")
            }
        }
    }
}
