/*
 * Stateless helpers that a caller can chain; each returns a new bitmap only when it changes
 * something, otherwise it returns the input unchanged.
 */
package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.ByteArrayOutputStream

/** Bitmap helpers for the profile photo: turn it upright by its EXIF data, scale it down, encode it as JPEG. */
object ImageUtils {

    fun fixOrientation(context: Context, bitmap: Bitmap, uri: Uri): Bitmap? {
        // An unreadable URI, a null stream or any EXIF failure counts as normal orientation, so
        // the bitmap comes back unrotated.
        val orientation = try {
            context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        // Only the three plain rotations are handled; mirrored or transposed tags fall to else and
        // return the input.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun resize(bitmap: Bitmap, maxSize: Int): Bitmap {
        // Example: a 4000x3000 bitmap with maxSize 1000 gives scale 0.25 and a 1000x750 result.
        val scale = maxSize.toFloat() / maxOf(bitmap.width, bitmap.height)
        // A bitmap already within maxSize is returned as is and is never enlarged.
        if (scale >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }

    fun compressToBytes(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
}
