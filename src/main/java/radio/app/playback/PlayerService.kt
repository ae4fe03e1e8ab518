/*
 * Runs the app's radio playback as a Media3 library service: one ExoPlayer inside a media library
 * session, a notification with a single play/pause button, and browse and add callbacks that
 * resolve media ids against a collection rebuilt from MyStation.stations. getConfig fills
 * MyStation.stations from a fetched config. When the config has pusher details, it also subscribes
 * a Pusher channel whose track events rewrite the stations' display text and, for the playing
 * item, start a metadata refresh. The player listener saves playing state, copies the matching
 * station's text into the current item, keeps a 25-entry metadata history and, once a preroll
 * ends, swaps in the station's stream. onCreate builds the player before the session that wraps it
 * and loads the history last.
 */
package radio.app.playback

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.audiofx.AudioEffect
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.ImageButton

import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.ui.PlayerView

import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.util.HttpAuthorizer

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.core.Collection
import radio.app.core.Station
import radio.app.helpers.AudioHelper
import radio.app.helpers.CollectionHelper
import radio.app.helpers.ConfigurationFetcherHelper
import radio.app.helpers.FileHelper
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Media
import radio.app.models.PlayerMetaData
import radio.app.models.PlayingNow
import radio.app.models.PusherConfig
import radio.app.models.Stream

class PlayerService : MediaLibraryService() {
    private var fullscreenButton: ImageButton? = null
    private var isFullscreen = false
    private var mediaLibrarySession: MediaLibrarySession? = null
    private lateinit var metadataHistory: MutableList<String>
    private var modificationDate: Date? = null
    private var playLastStation = false
    private var playbackRestartCounter = 0
    /**
     * Replaced whenever initializePlayer runs; the session, notification and listeners all act on
     * whatever object this holds at the time they run.
     */
    lateinit var player: Player
    private var playerView: PlayerView? = null
    private var sleepTimer: CountDownTimer? = null
    private var pusher: Pusher? = null
    /**
     * Milliseconds left on the sleep timer, refreshed once a second by its ticks and set to 0 when
     * it finishes or is cancelled; controllers read it through REQUEST_SLEEP_TIMER_REMAINING.
     */
    var sleepTimerTimeRemaining = 0L
    val TAG: String = PlayerService::class.java.simpleName
    private val librarySessionCallback: MediaLibrarySession.Callback = CustomMediaLibrarySessionCallback()
    /**
     * Rebuilt from MyStation.stations in onAddMediaItems, onIsPlayingChanged and getConfig, so
     * browse and skip lookups see the stations as of the last rebuild.
     */
    private var collection: Collection = Collection()
    /**
     * Scales every buffer duration in createDefaultLoadControl; it is reloaded by the preference
     * listener when "LARGE_BUFFER_SIZE" changes.
     */
    private var bufferSizeMultiplier: Int = PreferencesHelper.loadBufferSizeMultiplier()

    companion object {
        // Set in onCreate and cleared at the end of onDestroy, so getInstance returns null before
        // the service is created and after it is destroyed.
        private var instance: PlayerService? = null

        fun getInstance(): PlayerService? {
            return instance
        }
    }

    private inner class CustomNotificationProvider : DefaultMediaNotificationProvider(this@PlayerService) {
        /**
         * Ignores customLayout and the other player commands, so the notification only ever shows
         * this one button.
         */
        override fun getMediaButtons(session: MediaSession, playerCommands: Player.Commands, customLayout: ImmutableList<CommandButton>, showPauseButton: Boolean): ImmutableList<CommandButton> {
            // The icon is chosen from player.isPlaying when the notification is built: the stop
            // icon while playing, the play icon otherwise.
            val playPauseButton = CommandButton.Builder()
                .setPlayerCommand(Player.COMMAND_PLAY_PAUSE)
                .setIconResId(if (player.isPlaying)  R.drawable.ic_notification_stop_36dp else R.drawable.ic_notification_play_36dp)
                .setEnabled(true)
                .build()
            return ImmutableList.copyOf(listOf(
                playPauseButton
            ))
        }
    }

    inner class CustomMediaLibrarySessionCallback : MediaLibrarySession.Callback {

        /**
         * Wraps an optional item so a failed lookup yields an empty list rather than a list
         * holding null.
         */
        fun toListMediaItem(mediaItem: MediaItem?): MutableList<MediaItem> {
            val newList: MutableList<MediaItem> = ArrayList()
            mediaItem?.let {
                newList.add(it)
            }
            return newList
        }
        override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>,
        ): ListenableFuture<List<MediaItem>> {
            LogHelper.d("mihai_ps_onAddMediaItems", Math.random(),  MyStation.station)



            // The stations may have come from the app's own config request, not from getConfig
            // here, so the collection is rebuilt from them before the lookup.
            collection = FileHelper.readCollectionRemote(MyStation.stations)
            var updatedMediaItems = emptyList<MediaItem>()
            // The result is reassigned on each pass, so only the list built last is returned.
            // Internet stations, and any request while the app has no local file chosen (a media
            // browser's), resolve each requested mediaId against the collection. An id the
            // collection lacks is MyStation.station itself, a playlist or an episode not
            // downloaded, built from its stream. Otherwise, the item is built from the station's
            // local file path, also with no stations loaded (offline). A null lookup yields an
            // empty list.
            if (MyStation.station.fromInternet || MyStation.station.localPath.isEmpty()) {
                mediaItems.forEach { mi ->
                LogHelper.d("mihai_mediaItems", MyStation.station.uuid)

                    updatedMediaItems = toListMediaItem(CollectionHelper.getItem(this@PlayerService, collection, mi.mediaId)
                        ?: CollectionHelper.buildMediaItem(this@PlayerService, MyStation.station).takeIf { mi.mediaId == MyStation.station.uuid })
                    updatedMediaItems.forEach {mediaItem -> LogHelper.d("mihai_updatedMediaItems", mediaItem.mediaMetadata.station.toString())}
                }
            } else {
                val mediaItem = MediaItem.fromUri(Uri.fromFile(File(MyStation.station.localPath)))
                updatedMediaItems = toListMediaItem(mediaItem)
            }
            // The id of the last returned item becomes MyStation.currentMediaItemId and the saved
            // current media id, which onIsPlayingChanged reads. The pusher handler compares
            // against it to decide whether the playing item needs a metadata update.
            updatedMediaItems.forEach { mediaItem ->
                LogHelper.d("mihai_mediaItems_updatedMediaItem", mediaItem.mediaId)
                MyStation.currentMediaItemId = mediaItem.mediaId
                PreferencesHelper.saveCurrentMediaId(mediaItem.mediaId)
            }

            // Every lookup above runs on the calling thread, so the future is already complete
            // when returned.
            return Futures.immediateFuture(updatedMediaItems)
        }

        override fun onConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
        ): MediaSession.ConnectionResult {
            // Starts from the default accepted commands and adds the four custom ones below,
            // leaving the player commands as the default grants them.
            val connectionResult = super.onConnect(session, controller)
            val availableSessionCommands =
                connectionResult.availableSessionCommands.buildUpon()
            // Register custom command. The client can only send this command if it's in the returned
            // available session commands.
            availableSessionCommands.add(SessionCommand(Command.START_SLEEP_TIMER, Bundle.EMPTY))
            availableSessionCommands.add(SessionCommand(Command.CANCEL_SLEEP_TIMER, Bundle.EMPTY))
            availableSessionCommands.add(
                SessionCommand(
                    Command.REQUEST_SLEEP_TIMER_REMAINING,
                    Bundle.EMPTY
                )
            )
            availableSessionCommands.add(
                SessionCommand(
                    Command.REQUEST_METADATA_HISTORY,
                    Bundle.EMPTY
                )
            )
            return MediaSession.ConnectionResult.accept(
                availableSessionCommands.build(),
                connectionResult.availablePlayerCommands
            )
        }

        override fun onSubscribe(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            params: MediaLibraryService.LibraryParams?,
        ): ListenableFuture<LibraryResult<Void>> {
            LogHelper.d("mihai_ps_onSubscribe", Math.random(), parentId)


            // The count sent is the size of the collection's children for any parentId, so a
            // subscriber is told about the whole collection.
            val children = CollectionHelper.getChildren(this@PlayerService, collection)
            session.notifyChildrenChanged(browser, parentId, children.size, params)
            return Futures.immediateFuture(LibraryResult.ofVoid())

        }
        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: MediaLibraryService.LibraryParams?,
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
            LogHelper.d("mihai_ps_onGetChildren()", parentId)

            // PlayerServiceOnGetChildren must complete finalResult; the returned future resolves
            // only when it does, so this method returns at once while the work runs on the IO
            // dispatcher.
            val finalResult = CompletableDeferred<LibraryResult<ImmutableList<MediaItem>>>()
            CoroutineScope(Dispatchers.IO).launch {
                // Perform time-consuming operation on the IO thread
                PlayerServiceOnGetChildren(this@PlayerService, finalResult, this@CustomMediaLibrarySessionCallback, params)
            }
            return finalResult.asListenableFuture()


        }



        /**
         * Media3 expects a ListenableFuture, so this completes a SettableFuture from the
         * deferred's completion handler, passing on its value, its cancellation or its exception.
         */
        fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> {
            return SettableFuture.create<T>().also { future ->
                invokeOnCompletion {
                    when {
                        isCompleted -> future.set(getCompleted())
                        isCancelled -> future.cancel(true)
                        else -> {
                            val throwable = getCompletionExceptionOrNull()
                            if (throwable != null) {
                                future.setException(throwable)
                            }
                        }
                    }
                }
            }
        }

        override fun onGetLibraryRoot(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            params: MediaLibraryService.LibraryParams?,
        ): ListenableFuture<LibraryResult<MediaItem>> {
            LogHelper.d("mihai_ps_OnGetLibraryRoot()", Math.random())

            // The root node from buildMediaNode is returned with the browser's params echoed back.
            return Futures.immediateFuture(
                LibraryResult.ofItem(
                    CollectionHelper.buildMediaNode(),
                    params
                )
            )
        }

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle,
        ): ListenableFuture<SessionResult> {
            // START and CANCEL act and then fall through to the default handling below; the two
            // REQUEST commands return their own result bundle right away.
            when (customCommand.customAction) {
                Command.START_SLEEP_TIMER -> startSleepTimer()
                Command.CANCEL_SLEEP_TIMER -> cancelSleepTimer()
                Command.REQUEST_SLEEP_TIMER_REMAINING -> {
                    val bundle = Bundle()
                    // The value is whatever the last tick stored, in milliseconds, so it can lag
                    // the real countdown by up to one second.
                    bundle.putLong(Extra.SLEEP_TIMER_REMAINING, sleepTimerTimeRemaining)
                    return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS, bundle))
                }
                Command.REQUEST_METADATA_HISTORY -> {
                    val bundle = Bundle()
                    // Copied into a new ArrayList so the bundle holds a snapshot, not the live
                    // history that later updates change.
                    bundle.putStringArrayList(Extra.METADATA_HISTORY, ArrayList(metadataHistory))
                    return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS, bundle))
                }
            }
            return super.onCustomCommand(session, controller, customCommand, args)
        }

        override fun onPlayerCommandRequest(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            playerCommand: Int,
        ): Int {
            // Play/pause always goes to the default handling; only prepare and previous/next get
            // custom handling below.
            if (playerCommand == Player.COMMAND_PLAY_PAUSE) {
                return super.onPlayerCommandRequest(session, controller, playerCommand)
            }

            // With playLastStation set, the first prepare request prepares the player directly and
            // clears the flag, so later prepare requests take the default path.
            if (playerCommand == Player.COMMAND_PREPARE && playLastStation) {
                player.prepare()
                playLastStation = false
                return SessionResult.RESULT_SUCCESS
            }

            if (playerCommand == Player.COMMAND_PREPARE && !playLastStation) {
                return super.onPlayerCommandRequest(session, controller, playerCommand)
            }


            // Previous and next add the neighbouring collection item, found from the current
            // item's id (empty when nothing is loaded), to the playlist, then prepare and play.
            if (playerCommand == Player.COMMAND_SEEK_TO_PREVIOUS) {
                val currentMediaItemId = player.currentMediaItem?.mediaId ?: ""
                player.addMediaItem(CollectionHelper.getPreviousMediaItem(this@PlayerService, collection, currentMediaItemId))
                player.prepare()
                player.play()
                return SessionResult.RESULT_SUCCESS
            }
            if (playerCommand == Player.COMMAND_SEEK_TO_NEXT) {
                val currentMediaItemId = player.currentMediaItem?.mediaId ?: ""
                player.addMediaItem(CollectionHelper.getNextMediaItem(this@PlayerService, collection, currentMediaItemId))
                player.prepare()
                player.play()
                return SessionResult.RESULT_SUCCESS
            }
            return super.onPlayerCommandRequest(session, controller, playerCommand)
        }
    }

    /**
     * Lets the app announce, through a local broadcast, that the station list changed; browsers
     * are then told the root now holds MyStation.stations.size children.
     */
    private val collectionChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Action.COLLECTION_CHANGED) {
                LogHelper.d(TAG, "Collection changed broadcast received, updating media session.")
                (mediaLibrarySession)?.notifyChildrenChanged( CollectionHelper.ROOT_ID, MyStation.stations.size, null)
            }
        }
    }

    /**
     * Keeps saved playback state, the current item's metadata and the history in step with the
     * player, and moves from a finished preroll to the station's stream.
     */
    private val playerListener:
            Player.Listener = object : Player.Listener {


        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // The id comes from what onAddMediaItems saved last, not from the player, and is empty
            // when nothing was saved.
            val currentMediaItemId = PreferencesHelper.getCurrentMediaId() ?: ""
            PreferencesHelper.saveIsPlaying(isPlaying)
            playbackRestartCounter = 0

            PreferencesHelper.saveCurrentStationId(currentMediaItemId)
            // The collection is rebuilt before savePlaybackState so the state is written against
            // the current stations.
            collection = FileHelper.readCollectionRemote(MyStation.stations)
            CollectionHelper.savePlaybackState(this@PlayerService, collection, currentMediaItemId, isPlaying)
            LogHelper.d("onIsPlayingChanged_collection", collection)

            // Elvis binds tighter than ==, so with no current item the lookup compares against
            // "stream_1".
            val station = MyStation.stations.find { it.uuid == player.currentMediaItem?.mediaId ?: "stream_1" }

            // Only when a matching station is found does it become MyStation.station and have its
            // second_name, image and name pushed into the current item; otherwise data is left
            // unused.
            val data = PlayerMetaData()
            station?.let {
                MyStation.station = it

                data.piesa = it.second_name
                data.poza = it.remoteImageLocation
                data.sursa = it.name
                setPlayerMetadata(data)
            }

            // Every stop cancels the sleep timer and records the current item's artist text in the
            // history.
            if (!isPlaying) {
                cancelSleepTimer()
                updateMetadata()
                // the preroll has finished: switch over to the station's stream
                if(player.playbackState == Player.STATE_ENDED) {
                    LogHelper.d("mihai_playerService_metadataUpdated_STATE_ENDED", CollectionHelper.getStation(collection, player.currentMediaItem!!.mediaId).uuid)
                    // A collection station whose uuid contains "stream" is used as is; otherwise
                    // MyStation.station is used, so a stream always follows its preroll.
                    val station2 =
                        if (CollectionHelper.getStation(collection, player.currentMediaItem!!.mediaId).uuid.contains("stream")) {
                            LogHelper.d("mihai_playerService_metadataUpdated_else", CollectionHelper.getStation(collection, player.currentMediaItem!!.mediaId).toString())
                            CollectionHelper.getStation(collection, player.currentMediaItem!!.mediaId)
                        } else {
                            MyStation.station.also {
                                LogHelper.d("mihai_playerService_metadataUpdated_if", MyStation.station.toString())
                            }
                        }
                    // Both fields are set before the item is built from station2, so the rebuilt
                    // item comes from the updated station.
                    station2.prerollPlayed = true
                    station2.preroll = station2.streamUri

                    LogHelper.d("mihai_playerService_MyStation", station2.toString())

                    val intent = Intent().apply {
                        action = Action.PREROLL_ENDED
                    }

                    // Listeners hear PREROLL_ENDED before the playlist is cleared and the stream
                    // item is set, prepared and played.
                    LocalBroadcastManager.getInstance(this@PlayerService).sendBroadcast(intent)
                    player.clearMediaItems()

                    val item = CollectionHelper.buildMediaItem(this@PlayerService, station2)

                    LogHelper.d("mihai_playerService_updateMetadata_2", item.mediaMetadata.title.toString())
                    player.setMediaItem(item)


                    player.prepare()
                    player.play()
                    LogHelper.d("andrei STATE_ENDED", CollectionHelper.getStation(collection, currentMediaItemId))
                }
            }

        }


        // Errors are only logged; playback is not retried here.
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Log.d(TAG, "PlayerError occurred: " + error.errorCodeName)
        }

        override fun onMetadata(metadata: Metadata) {
            super.onMetadata(metadata)
            LogHelper.d("mihai_playerService_updateMetadata_3", metadata)


            // Stream metadata is turned into a string and goes into the history like any other
            // entry.
            updateMetadata(AudioHelper.getMetadataString(metadata))

        }

    }

    private val loadErrorHandlingPolicy: DefaultLoadErrorHandlingPolicy = object : DefaultLoadErrorHandlingPolicy() {}

    /**
     * Only the "LARGE_BUFFER_SIZE" key is handled; every other key is ignored.
     */
    private val sharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "LARGE_BUFFER_SIZE" -> {
                // Reloaded even while playing, so a player rebuilt later by initializePlayer picks
                // up the new multiplier.
                bufferSizeMultiplier = PreferencesHelper.loadBufferSizeMultiplier()
                // rebuild the player with the new buffer size only while it is idle
                if (!player.isPlaying && !player.isLoading) {
                    initializePlayer()
                }
            }
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        // Runs each time the player gets a new audio session id, for example after the player is
        // rebuilt.
        override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
            super.onAudioSessionIdChanged(eventTime, audioSessionId)
            // announce the new audio session so equalizer apps can attach to it
            val intent = Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION")
            intent.putExtra("android.media.extra.AUDIO_SESSION", audioSessionId)
            intent.putExtra("android.media.extra.PACKAGE_NAME", packageName)
            intent.putExtra("android.media.extra.CONTENT_TYPE", AudioEffect.CONTENT_TYPE_MUSIC)
            sendBroadcast(intent)
        }
    }

    /**
     * Starts with the controller hidden and the play button shown; a null view is stored as null
     * and nothing is attached.
     */
    fun setPlayerView(playerView: PlayerView?) {
        playerView?.setUseController(false)
        val pause = playerView?.findViewById<ImageButton>(R.id.exo_pause)
        pause?.visibility = View.GONE
        val play = playerView?.findViewById<ImageButton>(R.id.exo_play)
        play?.visibility = View.VISIBLE


        // A tap shows the fullscreen cover and turns the controller on only while playing; the
        // pause button then just swaps which of pause and play is visible.
        playerView?.setOnClickListener { it: View ->
            val fullscreenCover = it.findViewById<CardView>(R.id.fullscreen_cover)
            fullscreenCover.visibility = View.VISIBLE
            if (player.isPlaying) {
                LogHelper.d("video_playing")
                playerView.setUseController(true)
                val pause = playerView.findViewById<ImageButton>(R.id.exo_pause)
                pause.setOnClickListener {
                    val pause = playerView.findViewById<ImageButton>(R.id.exo_pause)
                    pause.visibility = View.GONE
                    val play = playerView.findViewById<ImageButton>(R.id.exo_play)
                    play.visibility = View.VISIBLE
                }
            } else {
                playerView.setUseController(false)
            }

            player.currentMediaItem?.let { it1 -> LogHelper.d("mihai_setPlayerView_stremURI", it1) }

        }


        // The view is stored and attached to the player only after its listeners are set up.
        this.playerView = playerView
        this.playerView?.setPlayer(player)

    }

    /**
     * Connects to Pusher only when the config has an auth_endpoint; without one, no client is
     * created and no track updates arrive.
     */
    fun setUpPusher(pusherConfig: PusherConfig, streamList: List<Stream>) {

        val authorizer = pusherConfig.auth_endpoint?.let {
            LogHelper.d("mihai auth_endpoint", it)
            HttpAuthorizer(it)
        }
        if(authorizer != null) {
            val options = PusherOptions()
            options.setHost(pusherConfig.host)
            options.setWssPort(pusherConfig.port)
            options.setAuthorizer(authorizer)
            // The client is kept in the field so onDestroy can disconnect it.
            val pusher = Pusher(pusherConfig.app_key, options)
            this.pusher = pusher
            val channel: Channel = pusher.subscribe(pusherConfig.app_channel)
            LogHelper.d(TAG, "setting up pusher")
            // Events arrive asynchronously after connect; the handler reads stream.uuid at event
            // time from the same Stream objects getConfig later gives their uuids.
            channel.bind(
                "general-update-melodie"
            ) { _, _, data ->

                LogHelper.w(TAG, "general-update-melodie ->" + data)

                // A null payload, or one whose "data" is null or missing, is dropped.
                if (data != null) {
                    val response = JSONObject(data)
                    LogHelper.d("mihai_pusher_data", response)

                    if (!response.isNull("data")) {
                        val metadataObject = response.getJSONObject("data")
                        // track may be null (for example when the "track" field is empty), and the
                        // check below then leaves playerMetaData's defaults in place.
                        val track = Gson().fromJson(
                            metadataObject.optString("track"),
                            PlayingNow::class.java
                        )
                        val playerMetaData = PlayerMetaData()
                        var media = ArrayList<Media>()
                        // Media parsed from the event is only logged here.
                        if (!metadataObject.isNull("media")) {
                            media = Gson().fromJson(
                                metadataObject.getString("media"),
                                object : TypeToken<ArrayList<Media>>() {}.type
                            )
                            LogHelper.w(TAG, media.toString())
                        }

                        var id = metadataObject.getInt("stream_id")
                        LogHelper.d(TAG, "before populating stream from pusher $id")
                        // The lookup runs on a copy of the stream list, so it cannot meet a change
                        // to the list while searching.
                        val streamListCopy = CopyOnWriteArrayList(streamList)
                        val index = streamListCopy.indexOfFirst { it.id == id }
                        LogHelper.d(TAG, "streamList index $index")

                        // An id not in streamList skips all station and metadata updates.
                        if(index >= 0) {
                            LogHelper.d(TAG, "stream found $id")
                            val stream = streamListCopy.getOrNull(index)
                            stream?.let {
                                LogHelper.d(TAG, "stream is not null $stream")
                                LogHelper.d(TAG, "found stream and updating it ${it.uuid}")
                                if (track != null) {
                                    playerMetaData.artist = track.artist ?: ""
                                    playerMetaData.piesa = track.track_name ?: ""
                                    playerMetaData.poza = track.photo_url ?: ""
                                }
                                // GET_TRACKLIST is broadcast for every matched stream, whether or
                                // not it is the one playing.
                                val intent = Intent().apply {
                                    action = Action.GET_TRACKLIST
                                    putExtra(Extra.MELODIE, playerMetaData.nume)
                                }

                                LocalBroadcastManager.getInstance(this@PlayerService).sendBroadcast(intent)
                                LogHelper.d("playermetadata on pusher", playerMetaData)

                                // Edits happen under a lock on the MyStation.stations list object
                                // that is current when the event arrives.
                                synchronized(MyStation.stations) {
                                    for (item in MyStation.stations) {
                                        if (item.uuid == stream.uuid) {
                                            LogHelper.d("mihai_setPlayerMetadata_oldItem_pusher", Gson().toJson(item))
                                            item.second_name = playerMetaData.artist
                                            // Builds "artist - song"; e.g. artist "X" and song "Y"
                                            // give "X - Y", while an empty artist gives just "Y".
                                            // piesa then holds the combined text that
                                            // PlayerServicePusherUpdate receives.
                                            if (item.second_name != "" && playerMetaData.piesa != "")
                                                item.second_name = item.second_name + " - "
                                            item.second_name = item.second_name + playerMetaData.piesa
                                            playerMetaData.piesa = item.second_name
                                            LogHelper.d("mihai_ps_itSecondName", item.second_name)
                                            if (playerMetaData.poza != "") {
                                                item.remoteImageLocation = playerMetaData.poza
                                            }
                                        }
                                    }
                                }

                                // Only an update for the item last chosen in onAddMediaItems
                                // refreshes playback metadata, off the main thread.
                                if (MyStation.currentMediaItemId == stream.uuid) {
                                    CoroutineScope(Dispatchers.IO + Job()).launch { PlayerServicePusherUpdate(this@PlayerService, playerMetaData) }
                                }

                            }

                        }

                        LogHelper.d("mihai_pusher_IDs", "playlist_${id}", " ", MyStation.station.uuid)
                        val trackObject = metadataObject.optJSONObject("track")
                        LogHelper.d("mihai_playlist_track&artist_pusher", trackObject)
                        return@bind
                    } else {
                        return@bind
                    }
                }
            }
            pusher.connect()
        }



    }


        /**
         * The player must exist before initializeSession wraps it, and the notification provider
         * is set once the session exists.
         */
        override fun onCreate() {
            super.onCreate()
            // Published first so getInstance callers can reach the service while it is still
            // setting up.
            instance = this
            LogHelper.d("mihai service started")
            ConfigurationFetcherHelper.init(this)
            LocalBroadcastManager.getInstance(this.application)
                .registerReceiver(
                    collectionChangedReceiver,
                    IntentFilter(Action.COLLECTION_CHANGED)
                )
            initializePlayer()
            initializeSession()
            setMediaNotificationProvider(CustomNotificationProvider().apply {
                setSmallIcon(R.mipmap.ic_notification)
            })
            // Loaded last; listener callbacks that run updateMetadata need it to be set.
            metadataHistory = PreferencesHelper.loadMetadataHistory(this)
        }


        /**
         * Listeners and timers are stopped before the player and session are released, and
         * instance is cleared only after super.onDestroy.
         */
        override fun onDestroy() {
            player.removeListener(playerListener)
            sleepTimer?.cancel()
            pusher?.disconnect()
            LocalBroadcastManager.getInstance(this.application).unregisterReceiver(collectionChangedReceiver)
            player.release()
            mediaLibrarySession!!.release()
            stopForeground(true)
            super.onDestroy()
            instance = null
            LogHelper.d("mihai service stopped")
        }


        /**
         * When the app's task is swiped away, the service stops only if playback is not meant to
         * continue; otherwise it keeps playing.
         */
        override fun onTaskRemoved(rootIntent: Intent?) {
            if (!player.playWhenReady) {
                stopSelf()
            }
        }

        /**
         * Returning null rejects the connecting controller, which happens if a connection comes in
         * before initializeSession has run.
         */
        override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibraryService.MediaLibrarySession? {
            return if (mediaLibrarySession != null) {
                mediaLibrarySession  // Session is initialized, return it
            } else {
                // mediaLibrarySession is not yet initialized
                LogHelper.d(TAG, "mediaLibrarySession is not yet initialized")
                null
            }
        }


        /**
         * START_STICKY asks the system to recreate the service if it is killed.
         */
        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            super.onStartCommand(intent, flags, startId)
            return START_STICKY
        }

        /**
         * Each call builds a fresh player with the current buffer multiplier and reattaches the
         * analytics and player listeners to it.
         */
        private fun initializePlayer() {
            player = PlayerServicePlayer(ExoPlayer.Builder(this).apply {
                // true lets the player manage audio focus itself.
                setAudioAttributes(AudioAttributes.DEFAULT, true)
                // Pauses when audio output becomes noisy, such as when headphones are unplugged.
                setHandleAudioBecomingNoisy(true)
                setLoadControl(createDefaultLoadControl(bufferSizeMultiplier))
                setMediaSourceFactory(
                    DefaultMediaSourceFactory(this@PlayerService).setLoadErrorHandlingPolicy(
                        loadErrorHandlingPolicy
                    )
                )
            }.build().apply {
                addAnalyticsListener(analyticsListener)
                addListener(playerListener)
            })

        }

        /** The service's one config load, started by the first children request that needs it. */
        val configLoad: CompletableDeferred<Unit> by lazy { CompletableDeferred<Unit>().also { load -> getConfig { load.complete(Unit) } } }

        /**
         * Stores the raw response in MyStation.config, then starts Pusher and rebuilds
         * MyStation.stations from "stream_list". onConfigLoaded runs only when that list is
         * present, and never on a fetch error.
         */
        fun getConfig(onConfigLoaded: () -> Unit) {
            LogHelper.w(TAG, "mihai_ps_getConfig()", Math.random())
            fetchApiData({ response ->
                MyStation.config = response
                // Stays empty when "stream_list" is null, so setUpPusher then matches no stream
                // ids.
                var streamList = ArrayList<Stream>()
                if (!response.isNull("stream_list")) {
                    val array = response.getString("stream_list")
                    streamList = Gson().fromJson(array, object : TypeToken<List<Stream>>() {}.type)

                }
                // Pusher is set up before stations are built; each later call would create another
                // client and replace the stored one.
                if (!response.isNull("pusher_details")) {
                    val pusherConfig = Gson().fromJson(response.getString("pusher_details"), PusherConfig::class.java)
                    LogHelper.w(TAG, pusherConfig.toString())
                    setUpPusher(pusherConfig,  streamList)
                }
                // MyStation.stations is replaced by a new list instead of cleared, so code holding
                // the old list keeps its old entries.
                if (!response.isNull("stream_list")) {
                    MyStation.stations = arrayListOf()
                    streamList.forEach { stream ->
                        // search the media for the preroll and assign the path on the stream's preroll object
                        val preroll = stream.preroll
                        // The preroll's audio becomes the filename of the media entry whose id is
                        // its audio_id; with no match it keeps its value.
                        if(preroll !== null) {
                            LogHelper.d(TAG, "mihai preroll ${stream.preroll}")
                            val audio = stream.media.find { it.id == preroll.audio_id }
                            if (audio != null) {
                                preroll.audio = audio.filename.orEmpty()
                            }
                        }
                        // check if the stream has a photo set on profile photo id, and if it does, set the photo_url on the stream
                        val indexOfPhoto = stream.media.indexOfFirst { it.id == stream.profile_photo_id }
                        // The photo is the media entry matching profile_photo_id; with no match,
                        // photo_url keeps its value.
                        if(indexOfPhoto >= 0) {
                            val photo = stream.media.find { it.id == stream.profile_photo_id }
                            if (photo != null) {
                                stream.photo_url = photo.filename.orEmpty()
                            }
                        }
                        val station = Station()
                        // The uuid is written back onto the stream too, so later Pusher events can
                        // match it to this station; e.g. id 4 gives "stream_4".
                        stream.uuid = "stream_${stream.id}"
                        station.uuid = stream.uuid
                        station.name = stream.title
                        station.second_name = stream.playing_now.artist
                        // Same "artist - track" joining as the Pusher handler; an empty artist
                        // leaves just the track name.
                        if (!station.second_name.equals(""))
                        station.second_name = station.second_name + " - "
                        station.second_name = station.second_name + stream.playing_now.track_name
                        station.remoteImageLocation = stream.playing_now.photo_url
                        station.localImage = stream.photo_url
                        station.preroll = stream.preroll?.audio
                        station.streamUris = mutableListOf<String>(stream.url_stream)
                        station.fromInternet = true
                        LogHelper.d("mihai_ps_getConfig_stations", MyStation.stations.size)

                        MyStation.stations.add(station)
                        // Rebuilt after each station is added, so the collection ends up matching
                        // the full list.
                        collection = FileHelper.readCollectionRemote(MyStation.stations)
                    }

                    // Completes configLoad for waiting children requests before browsers are told
                    // about the new child count.
                    onConfigLoaded()

                        (mediaLibrarySession)?.notifyChildrenChanged(CollectionHelper.ROOT_ID, MyStation.stations.size, null)

                }
            }, { error ->
                LogHelper.d(TAG, error)
            })
        }

        /**
         * Each call starts its own coroutine scope on the IO dispatcher; PlayerServiceFetchApiData
         * decides which callback runs.
         */
        fun fetchApiData(onResult: (JSONObject) -> Unit, onError: (Exception) -> Unit) {
            CoroutineScope(Dispatchers.IO + Job()).launch {
                PlayerServiceFetchApiData(onResult, onError)
            }
        }

        /**
         * Rebuilds the current item with piesa as both artist and subtitle and poza as the artwork
         * URI, starting from the player's current metadata; with no current item nothing changes.
         */
        fun setPlayerMetadata(playerMetadata: PlayerMetaData) {
            LogHelper.d("mihai_ps_setPlayerMetadata", playerMetadata)
            player.currentMediaItem?.let { currentMediaItem ->
                val updatedItem = currentMediaItem.buildUpon()
                    .setMediaMetadata(
                        player.mediaMetadata.buildUpon()
                            .setArtist(playerMetadata.piesa)
                            .setSubtitle(playerMetadata.piesa)
                            .setArtworkUri(Uri.parse(playerMetadata.poza))
                            .build()
                    ).build()
                // Replacing at the current index updates what controllers and the notification
                // show, without stopping playback.
                player.replaceMediaItem(player.currentMediaItemIndex, updatedItem)
            }


        }

        /**
         * Tapping the session, for example from the notification, opens MainActivity2, reusing an
         * existing instance at the top of the stack instead of stacking a new one.
         */
        private fun initializeSession() {
            val sessionActivityPendingIntent = PendingIntent.getActivity(
                applicationContext,
                1,
                Intent(this@PlayerService, MainActivity2::class.java).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                },
                PendingIntent.FLAG_IMMUTABLE
            )
            // The session wraps the player held at this moment.
            mediaLibrarySession = MediaLibrarySession.Builder(this, player, librarySessionCallback)
                .setSessionActivity(sessionActivityPendingIntent)
                .build()
        }



        /**
         * All four durations scale by factor; factor 1 keeps the defaults, and factor 2 doubles
         * the minimum and maximum buffer and both start-playback thresholds.
         */
        private fun createDefaultLoadControl(factor: Int): DefaultLoadControl {
            return DefaultLoadControl.Builder().setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(
                    factor * DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                    factor * DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                    factor * DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                    factor * DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
                ).build()
        }

        /**
         * Each start replaces the timer with one lasting the time left plus 900000 ms (15
         * minutes), so repeated starts stack; e.g. 300000 ms left gives a 1200000 ms timer.
         */
        private fun startSleepTimer() {
            if (sleepTimerTimeRemaining > 0) {
                sleepTimer?.cancel()
            }
            sleepTimer = object : CountDownTimer(sleepTimerTimeRemaining + 900000, 1000) {
                override fun onTick(timeRemaining: Long) {
                    this@PlayerService.sleepTimerTimeRemaining = timeRemaining
                }

                // When the timer finishes, the player is paused and the remaining time is reset to
                // 0.
                override fun onFinish() {
                    Log.v(TAG, "Sleep timer finished. Sweet dreams.")
                    this@PlayerService.sleepTimerTimeRemaining = 0
                    player.pause()
                }
            }
            sleepTimer?.start()
            PreferencesHelper.saveSleepTimerRunning(true)
        }

        /**
         * The timer is cancelled only while time remains, but the saved running flag is always
         * cleared.
         */
        private fun cancelSleepTimer() {
            if (sleepTimer != null && sleepTimerTimeRemaining > 0) {
                sleepTimerTimeRemaining = 0
                sleepTimer!!.cancel()
            }
            PreferencesHelper.saveSleepTimerRunning(false)
        }

        /**
         * Intent actions for the local broadcasts sent and received by this service.
         */
        object Action {
            const val COLLECTION_CHANGED =
                "com.android.volley.transistor.action.COLLECTION_CHANGED"
            const val GET_TRACKLIST = "com.android.volley.transistor.action.GET_TRACKLIST"
            const val PREROLL_ENDED = "ACTION_PREROLL_ENDED"
        }

        /**
         * Custom session command names; onConnect grants them and onCustomCommand handles them.
         */
        object Command {
            const val START_SLEEP_TIMER = "START_SLEEP_TIMER"
            const val CANCEL_SLEEP_TIMER = "CANCEL_SLEEP_TIMER"
            const val REQUEST_SLEEP_TIMER_REMAINING = "REQUEST_SLEEP_TIMER_REMAINING"
            const val REQUEST_METADATA_HISTORY = "REQUEST_METADATA_HISTORY"
        }

        /**
         * Bundle and intent extra keys used with the commands and broadcasts above.
         */
        object Extra {
            const val MELODIE = "MELODIE"
            const val SLEEP_TIMER_REMAINING = "SLEEP_TIMER_REMAINING"
            const val METADATA_HISTORY = "METADATA_HISTORY"
        }


        /**
         * Called with no argument when playback stops and with a stream metadata string from
         * onMetadata.
         */
        private fun updateMetadata(metadata: String="") {

            // An empty argument means there is no stream metadata, so the current item's artist
            // text is recorded instead; with no artist there is nothing to record.
            val metadataString = if (metadata.isNotEmpty()) metadata else player.currentMediaItem?.mediaMetadata?.artist?.toString() ?: return

            LogHelper.d("mihai_playerService_metadataUpdated",Gson().toJson(metadata))

            // A repeated entry is removed and appended again, so it moves to the end instead of
            // appearing twice.
            if (metadataHistory.contains(metadataString)) metadataHistory.removeIf { it == metadataString }

            metadataHistory.add(metadataString)
            // The history holds at most 25 entries: adding a 26th distinct one drops the oldest,
            // at index 0.
            if (metadataHistory.size > 25) metadataHistory.removeAt(0)

            // The whole list is saved after each change, so onCreate can reload it.
            PreferencesHelper.saveMetadataHistory(metadataHistory)
        }
    }
