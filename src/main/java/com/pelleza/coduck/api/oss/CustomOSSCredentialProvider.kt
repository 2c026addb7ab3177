/*
 * Supplies temporary OSS credentials for one fixed operation by fetching an STS token from a
 * backend through Retrofit. getFederationToken blocks its caller while getStsToken sends the
 * current timestamp and a SHA-1 signature of the timestamp plus salt, calling the read or write
 * endpoint. getStsToken turns every outcome into a StsTokenResult. getFederationToken then builds
 * an OSSFederationToken with a millisecond expiry, or logs the failure and returns null.
 */
package com.pelleza.coduck.api.oss

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.coduck.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val TAG = "OSSCredentialProvider"

/**
 * Appended to the timestamp before hashing, so the sign changes with every request.
 */
private const val kSignSalt = "YOUR_SIGN_SALT"

/**
 * 自定义 OSS 鉴权提供者
 */
class CustomOSSCredentialProvider(private val operation: OSSOperation) : OSSFederationCredentialProvider() {

    /**
     * Created once per provider from the shared Retrofit instance and reused on every token
     * refresh.
     */
    private val stsService: StsService = NetworkManager.retrofit.create(StsService::class.java)

    /**
     * Synchronous by contract, so runBlocking holds the calling thread until the request finishes.
     * The result is null unless a token entity arrives with statusCode "200".
     */
    override fun getFederationToken(): OSSFederationToken? {
        var feToken: OSSFederationToken? = null
        runBlocking {
            val task = async {
                val result = withContext(Dispatchers.IO) {
                    getStsToken(operation)
                }
                val tokenEntity = result.tokenEntity
                val error = result.error
                // A token is built only if getStsToken saw a success flag and the entity's own
                // statusCode is also "200".
                if (tokenEntity != null && tokenEntity.statusCode == "200") {
                    val accessKeyId = tokenEntity.accessKeyId ?: ""
                    val accessKeySecret = tokenEntity.accessKeySecret ?: ""
                    val securityToken = tokenEntity.securityToken ?: ""
                    val expirationString = tokenEntity.expiration ?: ""
                    // An empty expiration string gives 0L rather than a parsed time.
                    val expirationInMillis = if (expirationString.isNotEmpty()) {
                        val format = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            Locale.US
                        )
                        // The trailing 'Z' marks the time as UTC
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        val date = format.parse(expirationString)
                        date?.time ?: Date().time + 1800000L // 默认30分钟后过期
                    } else {
                        0L
                    }
                    val token = OSSFederationToken(
                        accessKeyId,
                        accessKeySecret,
                        securityToken,
                        expirationString
                    )
                    // The constructor stores the raw string, and this overwrites it with epoch
                    // milliseconds, for example "2030-01-01T00:00:00Z" becomes 1893456000000.
                    token.expiration = expirationInMillis
                    feToken = token
                    PelleZaLogger.d(TAG, "get ${operation.name.lowercase(Locale.US)} sts token, expiration: $expirationInMillis")
                } else if (error != null) {
                    // A failure with no message is not logged at all.
                    error.localizedMessage?.let {
                        PelleZaLogger.e(TAG, "get ${operation.name.lowercase(Locale.US)} sts error: $it")
                    }
                } else {
                    PelleZaLogger.e(TAG, "获取 sts token 失败")
                }
            }
            task.await()
        }
        return feToken
    }

    /**
     * Catches every Exception, so callers get errors only as the error field and never as a throw.
     */
    private suspend fun getStsToken(operation: OSSOperation): StsTokenResult {
        val timeStamp = System.currentTimeMillis().toString()
        // For example, timestamp "1700000000000" is sent with sign = SHA-1 hex of "1700000000000"
        // followed by the salt.
        val signatureValue = signature(timeStamp + kSignSalt)

        val getTokenKeyMap = mapOf(
            "timestamp" to timeStamp,
            "sign" to signatureValue
        )

        return try {
            val response = withContext(Dispatchers.IO) {
                when (operation) {
                    OSSOperation.WRITE -> stsService.getWriteStsToken(getTokenKeyMap)
                    OSSOperation.READ -> stsService.getReadStsToken(getTokenKeyMap)
                }
            }

            // An HTTP failure or an empty body takes its error text from the HTTP status message.
            if (response.isSuccessful && response.body() != null) {
                val stsTokenResponse = response.body()!!
                if (stsTokenResponse.success) {
                    StsTokenResult(tokenEntity = stsTokenResponse.data, error = null)
                } else {
                    StsTokenResult(
                        tokenEntity = null,
                        error = Error(stsTokenResponse.error.errorMessage)
                    )
                }
            } else {
                StsTokenResult(tokenEntity = null, error = Error(response.message()))
            }
        } catch (e: Exception) {
            StsTokenResult(tokenEntity = null, error = Error(e.message))
        }
    }

    /**
     * Returns 40 lowercase hex characters. "%02x" pads each byte to two digits and prints a
     * negative byte as its unsigned value, so -1 becomes "ff" and 10 becomes "0a".
     */
    private fun signature(text: String): String {
        val digest = MessageDigest.getInstance("SHA-1")
        val hashBytes = digest.digest(text.toByteArray())
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

}
