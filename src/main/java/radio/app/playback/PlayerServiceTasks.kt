package radio.app.playback

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService

import com.google.common.collect.ImmutableList

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import radio.app.MyStation
import radio.app.helpers.CollectionHelper
import radio.app.helpers.ConfigurationFetcherHelper
import radio.app.helpers.FileHelper
import radio.app.models.PlayerMetaData

/**
 * Loads the stations from the config API the first time (MyStation.config still empty), then
 * completes result with one playable item per station. Calls that come while that load runs wait
 * for it (service.configLoad is the service's one load); later ones, such as the one getConfig's
 * notifyChildrenChanged brings, answer from the stations held, so they don't fetch again. A failed
 * request leaves result pending.
 */
fun PlayerServiceOnGetChildren(
    service: PlayerService,
    result: CompletableDeferred<LibraryResult<ImmutableList<MediaItem>>>,
    callback: PlayerService.CustomMediaLibrarySessionCallback,
    params: MediaLibraryService.LibraryParams?
) {
    val complete = {
        val children = CollectionHelper.getChildren(service, FileHelper.readCollectionRemote(MyStation.stations))
        result.complete(LibraryResult.ofItemList(children, params))
    }
    if (MyStation.config.length() == 0) service.configLoad.invokeOnCompletion { complete() } else complete()
}

/**
 * Fetches the config and hands it, or the error, to the callbacks on the main thread, where the
 * player and the session live.
 */
suspend fun PlayerServiceFetchApiData(onResult: (JSONObject) -> Unit, onError: (Exception) -> Unit) {
    val config = try {
        ConfigurationFetcherHelper.fetchConfig()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { onError(e) }
        return
    }
    withContext(Dispatchers.Main) { onResult(config) }
}

/**
 * Shows a Pusher track update on the playing item. The player may only be used on the main thread.
 */
suspend fun PlayerServicePusherUpdate(service: PlayerService, playerMetaData: PlayerMetaData) {
    withContext(Dispatchers.Main) { service.setPlayerMetadata(playerMetaData) }
}
