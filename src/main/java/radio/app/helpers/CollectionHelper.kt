package radio.app.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import radio.app.core.Collection
import radio.app.core.Station
import radio.app.playback.PlayerService

object CollectionHelper {
    /** The id of the media library's root node. */
    const val ROOT_ID = "__ROOT__"

    private val TAG = LogHelper.makeLogTag(CollectionHelper::class.java)

    /**
     * Returns an empty Station when no station has the uuid, so callers compare uuids to tell a
     * match.
     */
    fun getStation(collection: Collection, stationUuid: String): Station {
        return collection.stations.find { it.uuid == stationUuid } ?: Station()
    }

    /**
     * Replaces the station with the same uuid, or adds it when there is none, and tells the
     * player service that the collection changed.
     */
    fun updateStation(context: Context, collection: Collection, station: Station): Collection {
        val index = collection.stations.indexOfFirst { it.uuid == station.uuid }
        if (index >= 0) collection.stations[index] = station else collection.stations.add(station)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(PlayerService.Action.COLLECTION_CHANGED))
        return collection
    }

    /**
     * Returns the playable item of the station with this media id, or null when there is none.
     */
    fun getItem(context: Context, collection: Collection, mediaId: String): MediaItem? {
        return collection.stations.find { it.uuid == mediaId }?.let { buildMediaItem(context, it) }
    }

    /**
     * The root's children: one playable item per station.
     */
    fun getChildren(context: Context, collection: Collection): List<MediaItem> {
        return collection.stations.map { buildMediaItem(context, it) }
    }

    /**
     * The browsable, not playable root node of the media library.
     */
    fun buildMediaNode(): MediaItem {
        val metadata = MediaMetadata.Builder()
            .setIsBrowsable(true)
            .setIsPlayable(false)
            .build()
        return MediaItem.Builder().setMediaId(ROOT_ID).setMediaMetadata(metadata).build()
    }

    /**
     * The item of the station before the given one, wrapping from the first to the last. An
     * unknown media id also gives the last station.
     */
    fun getPreviousMediaItem(context: Context, collection: Collection, mediaId: String): MediaItem {
        val index = collection.stations.indexOfFirst { it.uuid == mediaId }
        val previousIndex = if (index > 0) index - 1 else collection.stations.size - 1
        return buildMediaItem(context, collection.stations[previousIndex])
    }

    /**
     * The item of the station after the given one, wrapping from the last to the first. An
     * unknown media id gives the first station.
     */
    fun getNextMediaItem(context: Context, collection: Collection, mediaId: String): MediaItem {
        val index = collection.stations.indexOfFirst { it.uuid == mediaId }
        return buildMediaItem(context, collection.stations[(index + 1) % collection.stations.size])
    }

    /**
     * Saves whether the station with this uuid is playing.
     */
    fun savePlaybackState(context: Context, collection: Collection, stationUuid: String, isPlaying: Boolean) {
        LogHelper.d(TAG, "playback state of", getStation(collection, stationUuid).name, isPlaying)
        PreferencesHelper.savePlayerPlaybackState(context, isPlaying)
    }

    /**
     * The item plays the station's preroll when it has one not yet played, otherwise its stream.
     * The media id is the station's uuid.
     */
    fun buildMediaItem(context: Context, station: Station): MediaItem {
        val uri = if (!station.preroll.isNullOrEmpty() && !station.prerollPlayed) station.preroll else station.streamUri
        val metadata = MediaMetadata.Builder()
            .setTitle(station.name)
            .setArtist(station.second_name)
            .setArtworkUri(Uri.parse(station.remoteImageLocation))
            .setIsBrowsable(false)
            .setIsPlayable(true)
            .build()
        return MediaItem.Builder()
            .setMediaId(station.uuid)
            .setUri(uri)
            .setMediaMetadata(metadata)
            .build()
    }
}
