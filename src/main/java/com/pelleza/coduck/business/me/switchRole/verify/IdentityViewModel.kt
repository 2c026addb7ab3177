/*
 * Runs identity verification for switching roles: it checks the entered name and ID number, then
 * chains three network calls and the WbCloudFaceVerifySdk face check before handing the data to
 * SwitchRoleViewModel. The chain is submit → getFaceSign → getFaceId → getSignature →
 * openCloudFaceService. Each step launches on viewModelScope and reports through a callback, so
 * later steps run inside earlier callbacks. Between steps it keeps state in the fields orderNo,
 * faceId, initSdkNonce and initSdkSign, which the SDK config reads at the end.
 * isFaceVerifyInService blocks a second submit while a chain is running, and each path that ends
 * the chain clears it.
 */
package com.pelleza.coduck.business.me.switchRole.verify

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.util.Base64
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.UpdateUserRequest
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.api.user.VerificationFaceIdRequest
import com.pelleza.coduck.api.user.VerificationService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.me.switchRole.SwitchRoleViewModel
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.AppBase
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.isValidChineseIDCardNumber

/**
 * Holds the form input and the photos as LiveData, and keeps the chain's in-flight values in
 * lateinit fields. Those fields must be set by the earlier steps before openCloudFaceService reads
 * them.
 */
class IdentityViewModel : ViewModel() {
    val name = MutableLiveData<String>("")
    val idNo = MutableLiveData<String>("")
    /**
     * Chosen face photo, used as the source photo only when coverImageBitmap is null.
     */
    val faceImage = MutableLiveData<LocalMedia?>(null)  //detail: 已经选择的人脸照片
    /**
     * Cover template image; getFaceId encodes this ahead of faceImage whenever it is set.
     */
    val coverImageBitmap = MutableLiveData<Bitmap?>(null) //detail: 封面模板图片
    val verificationService = NetworkManager.retrofit.create(VerificationService::class.java)
    val userService = NetworkManager.retrofit.create(UserService::class.java)
    /**
     * Set when a submit chain starts and cleared on every failure path or when the SDK returns.
     * While it is true, submit returns at once.
     */
    var isFaceVerifyInService = false
    var appId = "YOUR_WEBANK_APP_ID"

    /**
     * Read once when the object is built, from the userId getter below. A user id that is null at
     * that moment becomes "0" for the life of this ViewModel.
     */
    val wxUserId = userId.toString()
    /**
     * Assigned in getFaceId; it is sent both in the faceId request and in the SDK input data.
     */
    lateinit var orderNo: String

    private val wxLicense = "YOUR_FACE_SDK_LICENSE"
    /**
     * Set in submit from getFaceId's result and read by openCloudFaceService; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var faceId: String
    /**
     * The SDK init signature set in submit from getSignature. It pairs with initSdkNonce, because
     * that nonce is the one the signature was requested with.
     */
    private lateinit var initSdkSign: String
    private lateinit var initSdkNonce: String

    /**
     * Failure code passed back as failedErrorCode; isNeedRetryFaceImage matches it against this
     * code and coverNoFaceCode.
     */
    private val coverFaceDiff = "66660004" //封面和人脸不一致
    private val coverNoFaceCode = "66660035" //封面不含人脸图像（片）

    private val userId: Long
        get() {
            return UserStatusManager.userId.value ?: 0
        }

    /**
     * True only when the name is non-empty and the ID string has exactly 18 characters. Checksum
     * validation happens later, in submit.
     */
    val canSubmit
        get() = nameValue.isNotEmpty() && idNoValue.length==18

    val nameValue
        get() = name.value ?: ""

    val idNoValue
        get() = idNo.value ?: ""

    //正常情况下，是用户选什么，就用什么发起请求。但部分情况下，会强制需要换张照片（封面和人脸不一致/封面不含人脸图像），则不能用用户选的照片。
    fun isNeedRetryFaceImage(errorCode: String?) = errorCode==coverFaceDiff || errorCode==coverNoFaceCode

    /**
     * onComplete always receives a tip string. Its third argument is true only when the SDK fails
     * with one of the two photo-related codes, which tells the caller to ask for a different
     * photo.
     */
    fun submit(context: Context, onComplete: (isSuccess: Boolean, tips: String, isNeedRetryFaceImage: Boolean) -> Unit) {
        // A repeated tap during a running chain gets this message and starts nothing, so only one
        // SDK session exists at a time.
        if (isFaceVerifyInService) {
            onComplete(false, "正在启动人脸服务，请勿重复提交", false)
            return
        }
        // Checks the ID with isValidChineseIDCardNumber before the loading dialog or any request,
        // so a bad number costs no network call.
        if (!idNoValue.isValidChineseIDCardNumber()) {
            onComplete(false, "身份证号有误，请检查", false)
            return
        }
        LoadingDialogManager.showLoading()
        isFaceVerifyInService = true
        // getFaceSign's second argument holds the sign on success and the error text on failure,
        // so the same value goes either to getFaceId or to the user.
        getFaceSign { isSuccess, reason, nonce ->
            if (isSuccess) { //face_sign
                getFaceId(reason, nonce) { faceIdSuccess, faceIdResult ->
                    if (faceIdSuccess) { //face_id
                        faceId = faceIdResult
                        // Requests a second nonce and signature, this time for SDK init;
                        // getSignature stores its nonce in initSdkNonce itself.
                        getSignature { signSuccess, signature ->

                            if (signSuccess) { //SDK-sign
                                initSdkSign = signature

                                // Does not clear isFaceVerifyInService here, because the SDK
                                // callbacks in openCloudFaceService already do that on every
                                // result.
                                startTheService(context) { ok, msg, code ->
                                    if (ok) {
                                        // The identity info is submitted only after a passing face
                                        // check; the loading dialog stays up until that submit
                                        // answers.
                                        SwitchRoleViewModel.getInstance().submitIdentityInfo(context,nameValue,idNoValue){submitSuccess,submitMsg->
                                            LoadingDialogManager.hideLoading()
                                           onComplete(submitSuccess,submitMsg,false)
                                        }
                                    } else {
                                        LoadingDialogManager.hideLoading()
                                        // Only this failure path forwards the SDK error code, so
                                        // only SDK failures can ask the caller to retry the photo.
                                        onComplete(false, msg, isNeedRetryFaceImage(code))
                                    }
                                }

                            } else {
                                isFaceVerifyInService = false
                                LoadingDialogManager.hideLoading()
                                onComplete(false, signature, false)
                            }
                        }

                    } else {
                        isFaceVerifyInService = false
                        LoadingDialogManager.hideLoading()
                        onComplete(false, faceIdResult, false)
                    }
                }
            } else {
                isFaceVerifyInService = false
                LoadingDialogManager.hideLoading()
                onComplete(false, reason, false)
            }
        }
    }

    /**
     * On success the callback gets the sign and the nonce it was signed with. On failure it gets
     * the error text and an empty nonce.
     */
    private fun getFaceSign(onComplete: (isSuccess: Boolean, reason: String, nonce: String) -> Unit) {
        viewModelScope.launch {
            try {
                // A fresh 32-character nonce per call, sent with the request and returned so
                // getFaceId can send the same value.
                val nonce = generateRandomString()
                val response = withContext(Dispatchers.IO) {
                    verificationService.getFaceIdSign(wxUserId, nonce)
                }
                // Three outcomes are told apart: an HTTP failure shows the shared network tip; a
                // body with success false shows the server's error message; a missing sign is
                // logged and shown as a generic error.
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        val sign = body.data?.sign
                        if (sign == null) {
                            LogUtils.e(TAG, "face_id_sign 接口没有返回正确的 sign")
                            onComplete(false, "系统错误", "")
                        } else {
                            onComplete(true, sign, nonce)
                        }
                    } else {
                        onComplete(false, body.error.errorMessage, "")
                    }
                } else {
                    val msg = AppBase.instance.getString(R.string.common_network_error_tips)
                    onComplete(false, msg, "")
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, e.message ?: "")
                onComplete(false, e.message ?: "", "")
            }
        }
    }

    /**
     * Builds the faceId request from the sign and nonce, the form values and a base64 source
     * photo, and reports the faceId or an error text.
     */
    private fun getFaceId(sign: String, nonce: String, onComplete: (isSuccess: Boolean, reason: String) -> Unit) {
        viewModelScope.launch {
            try {
                // A new order number per attempt, based on the current time in milliseconds. It
                // stays in the field so the SDK config can reuse it.
                orderNo = "orderNo_${System.currentTimeMillis()}"
                val response = withContext(Dispatchers.IO) {
                    val request = VerificationFaceIdRequest().apply {
                        webankAppId = appId
                        this.orderNo = this@IdentityViewModel.orderNo
                        userId = wxUserId
                        version = "1.0.0"
                        this.sign = sign
                        this.nonce = nonce
                        name = nameValue
                        idNo = idNoValue
                        liveService = null  // 活体检测
                        sourcePhotoType = "2"
                        // The let block returns Unit, which is not null, so the elvis branch runs
                        // only when coverImageBitmap is null. If both images are null,
                        // sourcePhotoStr is never set here.
                        coverImageBitmap.value?.let {
                            this.sourcePhotoStr = base64String(it)
                        }?: faceImage.value?.let {
                            this.sourcePhotoStr = getBase64StrFor(it)
                        }
                    }
                    verificationService.getFaceId(VerificationService.FACE_ID_URL, request)
                }
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    // This response uses a string code where "0" means success, unlike the success
                    // flag in the other two calls. A null msg becomes an empty tip.
                    if (body.code == "0") {
                        val faceId = body.result.faceId
                        if (faceId == null) {
                            LogUtils.e(TAG, "腾讯接口没有返回正确的 faceId")
                            onComplete(false, "系统错误")
                        } else {
                            onComplete(true, faceId)
                        }
                    } else {
                        val msg = body.msg
                        onComplete(false, msg ?: "")
                    }
                } else {
                    val msg = AppBase.instance.getString(R.string.common_network_error_tips)
                    onComplete(false, msg)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, e.message ?: "")
                onComplete(false, e.message ?: "")
            }
        }
    }

    /**
     * Same response handling as getFaceSign, but it stores the nonce in initSdkNonce instead of
     * returning it. It must finish before openCloudFaceService builds its config.
     */
    fun getSignature(onComplete: (isSuccess: Boolean, reason: String) -> Unit) {
        viewModelScope.launch {
            try {
                initSdkNonce = generateRandomString()
                val response = withContext(Dispatchers.IO) {
                    verificationService.getSignature(wxUserId, initSdkNonce)
                }
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        val sign = body.data?.sign
                        if (sign == null) {
                            LogUtils.e("IdentityViewModel", "face_id_sign 接口没有返回正确的 sign")
                            onComplete(false, "系统错误")
                        } else {
                            onComplete(true, sign)
                        }
                    } else {
                        onComplete(false, body.error.errorMessage)
                    }
                } else {
                    val msg = AppBase.instance.getString(R.string.common_network_error_tips)
                    onComplete(false, msg)
                }
            } catch (e: Exception) {
                LogUtils.e("IdentityViewModel", e.message ?: "")
                onComplete(false, e.message ?: "")
            }
        }
    }

    fun getBase64StrFor(media: LocalMedia):String
    {
        // decodeFile returns null for a file it cannot decode. That null fails at base64String's
        // non-null parameter, and inside getFaceId the catch block reports it.
        val bitmap = BitmapFactory.decodeFile(media.realPath)
        return base64String(bitmap)
    }

    // 将图片缩放到长边（或不足时的宽边）为 640
    private fun zipScale(sourceImage: Bitmap): Bitmap {
        // Target size for the long side. For example, 1280x960 becomes 640x480 and 960x1280
        // becomes 480x640.
        val ww = 640f
        val hh = 640f
        var w = sourceImage.width.toFloat()
        var h = sourceImage.height.toFloat()
        if (w > ww || h > hh) {
            if (w > h) {
                h = h / w * ww
                w = ww
            } else {
                w = w / h * hh
                h = hh
            }
        } else if (w > ww || h < hh) {
            h = h / w * ww
            w = ww
        } else if (w < ww || h > hh) {
            w = w / h * hh
            h = hh
        }
        val newBmp = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBmp)
        val matrix = Matrix()
        // Uses separate x and y factors taken from the rounded-down target size, so the drawn
        // image fills the new bitmap exactly.
        matrix.setScale(w / sourceImage.width, h / sourceImage.height)
        canvas.drawBitmap(sourceImage, matrix, null)
        return newBmp
    }

    /**
     * Scales the image through zipScale, compresses it as JPEG at quality 90 and returns the bytes
     * as Base64. Base64.DEFAULT inserts line breaks into the output.
     */
    fun base64String(image:Bitmap): String {
        val zipedBitmap = zipScale(image)
        val stream = ByteArrayOutputStream()
        zipedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        val imageBytes = stream.toByteArray()
        try {
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Base64.encodeToString(imageBytes, Base64.DEFAULT)
    }

    fun startTheService(context: Context, onComplete: (isSuccess:Boolean, reason:String, failedErrorCode:String?) -> Unit)
    {
        openCloudFaceService(context,onComplete)
    }

    /**
     * Sends the raw LiveData name and ID number to updateUserInfo; a null value is sent as null.
     * The callback gets an empty message on success, or the HTTP message or the exception message
     * on failure.
     */
    private fun updateUserNameAndIdNumber(onComplete: (isSuccess: Boolean, reason: String) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    val request = UpdateUserRequest().apply {
                        realName = name.value
                        idNumber = idNo.value
                    }
                    userService.updateUserInfo(request)
                }
                if (response.isSuccessful) {
                    LogUtils.i("IdentityViewModel", "更新成功")
                    onComplete(true, "")
                } else {
                    LogUtils.e("IdentityViewModel", "更新失败：${response.message()}")
                    onComplete(false, response.message())
                }
            } catch (e: Exception) {
                LogUtils.e("IdentityViewModel", e.message ?: "")
                onComplete(false, e.message ?: "")
            }
        }
    }

    /**
     * Builds a 32-character string, each character drawn from the 62 letters and digits.
     */
    private fun generateRandomString(): String {
        val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..32)
            .map { allowedChars.random() }
            .joinToString("")
    }

    private val TAG = "IdentityViewModel"

    /**
     * Builds the SDK config from the values stored by the earlier steps, initialises the SDK on
     * the main thread and starts the face check once login succeeds. Every outcome calls
     * onComplete exactly once and then releases the SDK.
     */
    private fun openCloudFaceService(context: Context, onComplete: (isSuccess:Boolean, reason:String, failedErrorCode:String?) -> Unit) {
        viewModelScope.launch {
            LogUtils.d(TAG,"openCloudFaceService")
            // Both flags are constant false, so only the toasts guarded by their negation are
            // shown.
            val isShowSuccess = false //是否需要弹出提示框
            val isShowFail = false
            val config = Bundle().apply {
                putSerializable("inputData", WbCloudFaceVerifySdk.InputData(
                    faceId,
                    orderNo,
                    appId,
                    "1.0.0",
                    initSdkNonce,
                    wxUserId,
                    initSdkSign,
                    FaceVerifyStatus.Mode.GRADE,
                    wxLicense))
                putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn")
                putString("colorMode","white")

                // (可选字段) 用于设置是否上传验证视频
                putBoolean("videoUpload",false)

                putBoolean("playVoice", false)
                // Sets the compare type to ID card, which matches the name and ID number sent in
                // getFaceId.
                putString("compareType", "idCard")
                putBoolean("isEnableLog", true)
            }
            LogUtils.d("TAG","WbCloudFaceVerifySdk initSdk")
            isFaceVerifyInService = true
            withContext(Dispatchers.Main) {
                // initSdk takes a Context and calls back through the listener, so this call is
                // switched to the main dispatcher.
                WbCloudFaceVerifySdk.getInstance().initSdk(context, config, object : WbCloudFaceVerifyLoginListener {
                            override fun onLoginSuccess() {
                                LogUtils.i(TAG, "onLoginSuccess")
                                // 初始化成功之后，调用本方法，启动刷脸
                                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(
                                    context) { result ->
                                    isFaceVerifyInService = false
                                    // A null result, an SDK success, and a failure the code treats
                                    // as passing are the three possible branches. Only a failure
                                    // that is not treated as passing returns an error code.
                                    if (result != null) {
                                        if (result.isSuccess) {
                                            LogUtils.d(TAG, "刷脸成功! "
                                                        + "liveRate=" + result.liveRate
                                                        + "; similarity=" + result.similarity)
                                            if (!isShowSuccess) Toast.makeText(context,"刷脸成功", Toast.LENGTH_SHORT).show()
                                            onComplete(true, "认证成功", null)
                                        } else {
                                            val error = result.error
                                            val failedErrorCode = error?.code
                                            // Becomes true only for errors from the compare-server
                                            // domain, and the result is then reported as a
                                            // success.
                                            var canPass = false
                                            if (error != null) {
                                                // sdk返回error对象，会通过此对象告知此次刷脸失败的原因
                                                LogUtils.d(TAG, "刷脸失败！domain=" + error.domain
                                                        + " ;code= " + error.code
                                                        + " ;desc=" + error.desc
                                                        + ";reason=" + error.reason)

                                                if (error.domain == "WBFaceErrorDomainCompareServer") {
                                                    // 对比服务返回的失败视为通过
                                                    LogUtils.d(TAG, "对比失败，liveRate="
                                                            + result.liveRate
                                                            + "; similarity=" + result.similarity)
                                                    canPass = true
                                                }
                                                if (!isShowFail && !canPass)
                                                    Toast.makeText(context,"刷脸失败!" + error.desc, Toast.LENGTH_LONG).show()
                                            } else {
                                                LogUtils.e(TAG, "sdk返回error为空！")
                                            }
                                            if (canPass) {
                                                if (isShowSuccess) Toast.makeText(context, "刷脸成功", Toast.LENGTH_SHORT).show()
                                                onComplete(true, "认证成功", null)
                                            }else{
                                                // When error is null, the message contains the text
                                                // "null" and the code is null, so
                                                // isNeedRetryFaceImage returns false.
                                                onComplete(false, "认证失败，${error?.reason}，请重试", failedErrorCode)
                                            }
                                        }
                                    } else {
                                        LogUtils.e(TAG, "sdk返回结果为空！")
                                        onComplete(false, "认证失败，请稍后重试", null)
                                    }

                                    // 刷脸完成，释放掉SDK，会回收内存
                                    WbCloudFaceVerifySdk.getInstance().release()
                                }
                            }

                            // A login failure ends the chain. The flag is cleared and a toast
                            // shows whether the error came from bad parameters or another cause,
                            // before the SDK is released.
                            override fun onLoginFailed(error: WbFaceError) {
                                LogUtils.i(TAG, "onLoginFailed!")
                                isFaceVerifyInService = false
                                val code = error.code
                                // sdk返回error对象，会通过此对象告知此次刷脸失败的原因
                                LogUtils.d(TAG, "登录失败！"
                                            + "domain=" + error.domain
                                            + " ;code= " + error.code
                                            + " ;desc=" + error.desc
                                            + ";reason=" + error.reason)
                                if (error.domain == "WBFaceErrorDomainParams") {
                                    Toast.makeText(context,"传入参数有误！" + error.desc, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context,"登录刷脸sdk失败！" + error.desc, Toast.LENGTH_SHORT).show();
                                }
                                // Forwards error.code, so submit can check it against the two
                                // photo codes.
                                onComplete(false,"认证失败，${error.desc}，请重试",code)
                                // 释放资源
                                WbCloudFaceVerifySdk.getInstance().release();
                            }
                        })
            }
        }
    }
}
