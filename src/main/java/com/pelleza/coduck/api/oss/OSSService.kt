/*
 * Uploads byte data to an OSS bucket under a content-hashed key and hands the resulting object URL
 * back through a completion callback. setupOssClient must run first to build the read and write
 * clients, and upload reports failure at once until it has. uploadImage and uploadBase64Image turn
 * their input into bytes on the IO dispatcher, then pass the bytes to upload. The shared singleton
 * also holds dontShowLoading, a one-shot flag that the next upload reads and clears.
 */
package com.pelleza.coduck.api.oss

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ImageUtils
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import com.luck.picture.lib.entity.LocalMedia

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OSSService private constructor() {

    /**
     * One-shot flag: when true, the next upload skips the loading dialog and resets it to false.
     * Set it right before each upload that should run without the dialog.
     */
    var dontShowLoading = false

    companion object {
        /**
         * Built lazily on first access; the private constructor makes this the only instance.
         */
        val shared: OSSService by lazy { OSSService() }
    }

    private var readClient: OSSClient? = null
    private var writeClient: OSSClient? = null
    private val TAG = "OSSService"
    /**
     * Megabyte limit passed to compressBitmapToMaxSize for images from uploadImage.
     */
    private val kImageMaxSizeInMB = 15.0
    private val bucketName = "coduck"
    // The system properties "coduck.oss.endpoint" and "coduck.oss.objects" point uploads at
    // another object store, e.g. a local one.
    private val ossEndpoint = System.getProperty("coduck.oss.endpoint") ?: "https://oss-cn-beijing.aliyuncs.com"
    private val objectsEndpoint = System.getProperty("coduck.oss.objects") ?: "https://coduck.oss-cn-beijing.aliyuncs.com"

    /**
     * Until this runs, writeClient is null and every upload fails. Each client gets its own
     * credential provider, tagged READ or WRITE.
     */
    fun setupOssClient(context: Context) {

        // 使用自定义CredentialProvider
        val readProvider = CustomOSSCredentialProvider(OSSOperation.READ)
        val writeProvider = CustomOSSCredentialProvider(OSSOperation.WRITE)

        // 初始化客户端
        readClient = OSSClient(context, ossEndpoint, readProvider)
        writeClient = OSSClient(context, ossEndpoint, writeProvider)

    }

    // 对象名为 类型前缀/[prefix/]sha256.ext
    fun upload(
        data: ByteArray,
        type: ObjectType,
        prefix: String?,
        ext: String,
        completion: (Boolean, String?, String?) -> Unit
    ) {
        // Read once into a local so the null check smart-casts and the whole upload uses one
        // client.
        val client = writeClient
        if (client == null) {
            // 补充上传失败的回调信息
            completion(false, null, "writeClient is null")
            return
        }
        // Example: prefix "u1" gives "u1/", while null or "" gives "", so the key becomes
        // "images/u1/<hex>.jpg" or "images/<hex>.jpg".
        val objectPrefix = prefix.isNullOrEmpty().let { if (it) "" else "$prefix/" }
        // The key comes from the content hash, so identical bytes with the same type, prefix and
        // extension get the same object key.
        val sha256 = data.calculateSHA256()
        val objectKey = "${getObjectPrefix(type)}${objectPrefix}${sha256}.${ext}"
        val put = PutObjectRequest(bucketName, objectKey, data)
        val startTime = System.currentTimeMillis()

        // Both callback branches hide the dialog, and they do so only after completion has run.
        if (!dontShowLoading) {
            LoadingDialogManager.showLoading(AppBase.instance.resources.getString(R.string.loading_upload_text))
        } else {
            dontShowLoading = false
        }

        client.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                PelleZaLogger.d(TAG, "PutObject $objectKey UploadSuccess")
                PelleZaLogger.d(TAG, "ETag " + (result?.eTag ?: ""))
                PelleZaLogger.d(TAG, "RequestId " + (result?.requestId ?: ""))


                // Example: 2500 ms elapsed is logged as "2.5s".
                val uploadCostTime = (System.currentTimeMillis() - startTime) / 1000.0f
                PelleZaLogger.d(TAG, "upload cost: ${uploadCostTime}s")

                // 获取上传后的访问URL
                val fileUrl = "$objectsEndpoint/${put.objectKey}"
                completion(true, fileUrl, null)
                LoadingDialogManager.hideLoading()
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // errMsg stays empty if neither exception is present. When both are present, the
                // service exception's text replaces the client exception's.
                var errMsg = clientException?.let{
                    clientException?.printStackTrace()
                    it.toString()
                } ?: ""

                serviceException?.let {
                    PelleZaLogger.e(TAG, "ErrorCode " + it.errorCode)
                    PelleZaLogger.e(TAG, "RequestId " + it.requestId)
                    PelleZaLogger.e(TAG, "HostId " + it.hostId)
                    PelleZaLogger.e(TAG, "RawMessage " + it.rawMessage)
                    errMsg = it.toString()
                }

                completion(false, null, errMsg)
                LoadingDialogManager.hideLoading()
            }
        })
    }

    /**
     * Decodes the file, rotates it by its orientation, then compresses it. A null result at any
     * step ends in the failure callback.
     */
    fun uploadImage(media: LocalMedia, prefix: String?, completion: (Boolean, String?, String?) -> Unit) {
        val imagePath = media.realPath

        // 启动协程
        GlobalScope.launch {
            // Null when decoding, rotation or compression yields null.
            val byteArrayOutputStream: ByteArrayOutputStream? = withContext(Dispatchers.IO) {
                val bitmap = BitmapFactory.decodeFile(imagePath)
                bitmap?.let { rawBitmap ->
                    ImageUtils.rotateImageIfRequired(rawBitmap, media.realPath)?.let {
                        ImageUtils.compressBitmapToMaxSize(it, kImageMaxSizeInMB)
                    }
                }
            }

            if (byteArrayOutputStream == null) {
                // 回调切换到主线程
                withContext(Dispatchers.Main) {
                    // The failure message is delivered on the Main dispatcher.
                    completion(false, null, "无法正确压缩图片，请尝试调整分辨率或其他方法后再上传")
                }
            } else {
                // 将压缩后的数据转换为byte数组
                val data = byteArrayOutputStream.toByteArray()
                // Compressed output is always stored with the "jpg" extension.
                upload(data, ObjectType.IMAGE, prefix, "jpg", completion)
            }
        }
    }

    fun uploadBase64Image(base64Image: String, prefix: String?, completion: (Boolean, String?, String?) -> Unit) {
        GlobalScope.launch {
            // 将Base64字符串解码为byte数组
            val imageData = withContext(Dispatchers.IO) {
                // Accepts a data URI such as "data:image/png;base64,AAAA" or bare base64.
                // substringAfter returns the whole string when "base64," is absent.
                val base64EncodedData = base64Image.substringAfter("base64,")
                try {
                    // Malformed input throws IllegalArgumentException, which maps to null and then
                    // to the failure callback.
                    Base64.decode(base64EncodedData, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }

            if (imageData == null) {
                withContext(Dispatchers.Main) {
                    completion(false, null, "无法解析Base64图片数据")
                }
            } else {
                // Stored as "jpg" whatever type the data URI declared.
                upload(imageData, ObjectType.IMAGE, prefix, "jpg", completion)
            }
        }
    }

    // 未配置readClient时直接返回原始URL
    fun getPrivateAccessUrl(originalUrl: String, completion: (String?) -> Unit) {
        if (readClient == null) {
            completion(originalUrl)
        }
    }
}
