package com.pelleza.coduck.common

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.IOException

object ImageUtils {

    private const val TAG = "ImageUtils"

    /**
     * OSS image processing is asked for with this query parameter, e.g.
     * "https://coduck.oss-cn-beijing.aliyuncs.com/images/a.jpg?x-oss-process=image/resize,w_200".
     */
    private const val OSS_PROCESS_PARAM = "x-oss-process"

    // JPEG quality starts at 100 and drops by 10 per try, down to 10.
    private const val START_QUALITY = 100
    private const val QUALITY_STEP = 10
    private const val MIN_QUALITY = 10

    /**
     * Turns the bitmap upright according to the EXIF orientation of the file it was decoded from.
     * BitmapFactory ignores that tag, so photos taken in portrait would otherwise upload sideways.
     *
     * Returns the same bitmap when no rotation is needed or the EXIF data cannot be read. When a
     * rotated copy is made, the source bitmap is recycled. Returns null if the rotated copy cannot
     * be made (out of memory).
     */
    fun rotateImageIfRequired(bitmap: Bitmap, imagePath: String?): Bitmap? {
        if (imagePath.isNullOrEmpty()) {
            return bitmap
        }
        val orientation = try {
            ExifInterface(imagePath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            LogUtils.w(TAG, "read exif failed for $imagePath: ${e.message}")
            ExifInterface.ORIENTATION_NORMAL
        }
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(bitmap, 270f)
            else -> bitmap
        }
    }

    private fun rotateImage(bitmap: Bitmap, degrees: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return try {
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // createBitmap may hand back the source itself; only a real copy frees the source.
            if (rotated != bitmap) {
                bitmap.recycle()
            }
            rotated
        } catch (e: OutOfMemoryError) {
            LogUtils.e(TAG, "rotate bitmap out of memory: ${bitmap.width}x${bitmap.height}")
            null
        }
    }

    /**
     * Compresses to JPEG, lowering the quality from 100 in steps of 10 until the data is at most
     * maxSizeInMB (1 MB = 1024 * 1024 bytes). Returns null when even quality 10 is still too big.
     */
    fun compressBitmapToMaxSize(bitmap: Bitmap, maxSizeInMB: Double): ByteArrayOutputStream? {
        val maxBytes = (maxSizeInMB * 1024 * 1024).toLong()
        val outputStream = ByteArrayOutputStream()
        var quality = START_QUALITY
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        while (outputStream.size() > maxBytes && quality > MIN_QUALITY) {
            quality -= QUALITY_STEP
            outputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        }
        if (outputStream.size() > maxBytes) {
            LogUtils.w(TAG, "compress failed: ${outputStream.size()} bytes at quality $quality")
            return null
        }
        LogUtils.d(TAG, "compressed to ${outputStream.size()} bytes at quality $quality")
        return outputStream
    }

    /**
     * The URL of the original image: the x-oss-process parameter (resize, crop, format...) is
     * dropped and any other query parameter is kept. A URL without it is returned unchanged.
     */
    fun getOriginImageUrl(url: String): String {
        val queryStart = url.indexOf('?')
        if (queryStart < 0) {
            return url
        }
        val base = url.substring(0, queryStart)
        val keptParams = url.substring(queryStart + 1)
            .split('&')
            .filter { it.isNotEmpty() && it.substringBefore('=') != OSS_PROCESS_PARAM }
        return if (keptParams.isEmpty()) base else base + "?" + keptParams.joinToString("&")
    }
}
