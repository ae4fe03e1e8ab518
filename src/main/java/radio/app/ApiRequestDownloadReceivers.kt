package radio.app

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import radio.app.helpers.LogHelper
import radio.app.models.PodcastSeason
import radio.app.ui.components.CardRadioPlayFlat

/**
 * ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, failed ones included, so the
 * receivers below act only on their own download id. This returns that download's size in bytes
 * when it succeeded, and null when it failed.
 */
private fun sizeOfSuccessfulDownload(context: Context, downloadId: Long): Long? {
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
        if (cursor.moveToFirst() &&
            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        ) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        }
    }
    return null
}

/**
 * Ends ApiRequest.downloadFile: swaps the card's spinner back for its action icon and, when the
 * audio arrived, stores its size and adds the episode to the download history (whose event turns
 * the card to its downloaded state); when it failed, puts the card back to its download action.
 * Then it unregisters itself.
 */
class ApiRequestDownloadFileReceiver(
    private val downloadId: Long,
    private val card: CardRadioPlayFlat,
    private val episode: PodcastSeason.PodcastEpisode,
    private val apiRequest: ApiRequest
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
        card.findViewById<ProgressBar>(R.id.progress_loader).visibility = View.GONE
        card.findViewById<ImageView>(R.id.flat_card_action_icon).visibility = View.VISIBLE
        val size = sizeOfSuccessfulDownload(context, downloadId)
        if (size == null) {
            // handleDownloadData gave the card its delete action when the download started
            card.prepareDownloadAction()
        } else {
            episode.size = size
            (apiRequest.activity as MainActivity2).addEpisodeToDownloadHistory(episode)
        }
        apiRequest.activity.unregisterReceiver(this)
    }
}

/**
 * Ends ApiRequest.downloadFileFromLatest the same way for the latest audios layout, which also
 * gets the downloaded icon here since its own history event handler does not set it.
 */
class ApiRequestDownloadFromLatestReceiver(
    private val downloadId: Long,
    private val latestAudiosFragment: ConstraintLayout,
    private val episode: PodcastSeason.PodcastEpisode,
    private val apiRequest: ApiRequest
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
        latestAudiosFragment.findViewById<ProgressBar>(R.id.latest_progress_loader).visibility = View.GONE
        val icon = latestAudiosFragment.findViewById<ImageView>(R.id.latest_podcast_download)
        icon.visibility = View.VISIBLE
        sizeOfSuccessfulDownload(context, downloadId)?.let {
            episode.size = it
            icon.setImageResource(R.drawable.soundis_downloaded_icon)
            (apiRequest.activity as MainActivity2).addEpisodeToDownloadHistory(episode)
        }
        apiRequest.activity.unregisterReceiver(this)
    }
}

/**
 * Ends ApiRequest.downloadImage. The cover has no view waiting on it, and the episode joins the
 * history when its audio arrives, so this only logs the outcome and unregisters itself.
 */
class ApiRequestDownloadImageReceiver(
    private val downloadId: Long,
    private val episode: PodcastSeason.PodcastEpisode,
    private val apiRequest: ApiRequest
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
        LogHelper.d(apiRequest.TAG, "image of ${episode.uuid} downloaded: ", sizeOfSuccessfulDownload(context, downloadId) != null)
        apiRequest.activity.unregisterReceiver(this)
    }
}
