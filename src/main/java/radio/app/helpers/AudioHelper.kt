package radio.app.helpers

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.media3.common.Metadata
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo

object AudioHelper {
    private val TAG = LogHelper.makeLogTag(AudioHelper::class.java)

    /**
     * Retrieves audio file duration.
     *
     * @param context The context to use.
     * @param audioFileUri The URI of audio file
     *
     * @return The audio file duration in milliseconds, or 0 if it could not be read.
     */
    fun getDuration(context:Context, audioFileUri: Uri): Long {
        // Stays 0 when the source cannot be opened or the duration is not a number.
        var duration:Long = 0
        val retriever = MediaMetadataRetriever()
        try {
            // METADATA_KEY_DURATION - The playback duration of the data source
            retriever.setDataSource(context, audioFileUri)
            // A missing duration becomes "", which makes toLong throw into the catch below,
            // leaving 0.
            val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
            duration = durationString.toLong()
        } catch (e:Exception) {
            LogHelper.e(TAG, "Unable to extract duration metadata from audio file")
        } finally {
            retriever.release()
        }
        return duration
    }

    /**
     * Returns the title of the last IcyInfo entry, or "" when there is none.
     */
    fun getMetadataString(metadata:Metadata):String {
        var metadataString:String = ""
        for (j in 0 until metadata.length()) {
            when (val entry = metadata[j]) {
                is IcyInfo -> {
                    // Metadata about the current stream.
                    metadataString = entry.title.toString()
                }
                is IcyHeaders -> {
                    // Metadata about the stream as a whole.
                    Log.i(TAG, "icyHeaders:${entry.name} - ${entry.genre}" )
                }
                else -> {
                    // Other metadata types are only logged.
                    Log.w(TAG, "Unsupported metadata received (type = ${entry::class.java.simpleName})")
                }
            }
        }
        // Limit metadataString to 127 characters
        if (metadataString.isNotEmpty()) {
            // Caps the length at 127 characters: a 200-character title keeps its first 127.
            metadataString = metadataString.substring(0, minOf(metadataString.length, 127))
        }
        return metadataString
    }
}
