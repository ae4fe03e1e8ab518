package radio.app.ui.components

import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import org.json.JSONObject

import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.core.Collection
import radio.app.core.Station
import radio.app.databinding.CardPlayerBarBinding
import radio.app.extensions.currentPlaybackPosition
import radio.app.extensions.isPlaying
import radio.app.helpers.FileHelper
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.PlayerMetaData
import radio.app.models.PodcastSeason.PodcastEpisode
import radio.app.models.Stream
import radio.app.playback.PlayerService

/**
 * These are private, so only this file can see these bundle keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * How often the listening analytics of a playing episode are sent.
 */
private const val ANALYTICS_UPDATE_INTERVAL_MS = 30000L

/**
 * The player bar under the pages of MainActivity2. It reaches PlayerService through a
 * MediaBrowserCompat and its MediaControllerCompat, starts streams, playlists and podcast
 * episodes there, shows what plays, and tells the other screens through the Communicator's
 * playEvent and stopEverything events.
 */
class PlayerBarFragment : Fragment() {

    private val TAG = LogHelper.makeLogTag(PlayerBarFragment::class.java)
    lateinit var binding: CardPlayerBarBinding

    /**
     * Set once the browser has connected to PlayerService; check isPlayerControllerInitialized
     * before reading it.
     */
    lateinit var playerController: MediaControllerCompat
    private lateinit var mediaBrowser: MediaBrowserCompat

    /**
     * Id of the stream last started with playStream, 0 before any.
     */
    var stream_id: Int = 0

    /**
     * What the bar shows. play_uuid names the item ("stream_<id>", "playlist_<id>" or the
     * episode uuid) and emisiune.tip its kind ("stream", "playlist" or "podcast").
     */
    var playerMetaData = PlayerMetaData()

    /**
     * The stations of the config's streams, built by populateStreamList.
     */
    var collection = Collection()
    private val analyticsHandler = Handler(Looper.getMainLooper())

    private val communicator: Communicator
        get() = ViewModelProvider(requireActivity())[Communicator::class.java]

    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            playerController = MediaControllerCompat(requireContext(), mediaBrowser.sessionToken)
            playerController.registerCallback(controllerCallback)
            mediaBrowser.subscribe(mediaBrowser.root, MediaBrowserSubscriptionCallback())
            showPlaying(isPlaying())
        }
    }

    /**
     * Keeps the play icon right when playback stops or starts outside the bar, for example from
     * the notification.
     */
    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            showPlaying(state?.isPlaying() == true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity2).setPlayerController(this)
        mediaBrowser = MediaBrowserCompat(
            requireContext(),
            ComponentName(requireContext(), PlayerService::class.java),
            connectionCallback,
            null
        )
        mediaBrowser.connect()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardPlayerBarBinding.inflate(inflater, container, false)
        binding.playIcon.setOnClickListener { togglePlayback() }
        return binding.root
    }

    override fun onDestroy() {
        analyticsHandler.removeCallbacksAndMessages(null)
        if (isPlayerControllerInitialized()) {
            playerController.unregisterCallback(controllerCallback)
        }
        mediaBrowser.disconnect()
        super.onDestroy()
    }

    fun isPlayerControllerInitialized(): Boolean = this::playerController.isInitialized

    /**
     * Plays the config stream with this id, the station "stream_<id>". With restart false a
     * stream that is already playing goes on untouched.
     */
    fun playStream(streamId: Int, restart: Boolean) {
        val station = MyStation.stations.firstOrNull { it.uuid == "stream_$streamId" }
        if (station == null) {
            LogHelper.w(TAG, "no station for stream", streamId)
            return
        }
        if (!restart && playerMetaData.play_uuid == station.uuid && isPlaying()) {
            return
        }
        MyStation.station = station
        stream_id = streamId
        startPlayback(metaDataOf(station, "stream", streamId))
        (activity as MainActivity2).apiRequest.analyticsNewStreamPlay(streamId)
    }

    /**
     * Plays MyStation.station, which the caller has set to the playlist's "playlist_<id>"
     * station.
     */
    fun playPlaylist(playlistId: Int) {
        startPlayback(metaDataOf(MyStation.station, "playlist", playlistId))
    }

    /**
     * Plays MyStation.station, which the caller has built from the episode. PlayerService plays
     * such a station from its localPath, the downloaded file. The analytics session opened here
     * calls registerHandlerForUpdateRequest once the server answers.
     */
    fun playPodcastEpisode(episode: PodcastEpisode) {
        MyStation.station.localPath = episode.localPath
        startPlayback(metaDataOf(MyStation.station, "podcast", episode.id))
        (activity as MainActivity2).apiRequest.analyticsInit(episode.id)
    }

    fun stopEverything() {
        analyticsHandler.removeCallbacksAndMessages(null)
        if (isPlayerControllerInitialized()) {
            playerController.transportControls.stop()
        }
        showPlaying(false)
        communicator.stopEverything(JSONObject())
    }

    /**
     * Brings the bar and the screens in line with the service after a track ended or changed, or
     * when the window gains or loses focus. uuid, when given, names the item the service now
     * plays; a stream's id then becomes stream_id.
     */
    fun checkPlayingStateAndSync(uuid: String?) {
        if (!isPlayerControllerInitialized()) {
            return
        }
        val playing = isPlaying()
        showPlaying(playing)
        if (!playing) {
            communicator.stopEverything(JSONObject())
            return
        }
        val station = MyStation.stations.firstOrNull { it.uuid == uuid }
        if (station != null && station.uuid != playerMetaData.play_uuid) {
            stream_id = station.uuid.removePrefix("stream_").toInt()
            populatePlayerBarWithDetails(metaDataOf(station, "stream", stream_id))
        }
        communicator.playEvent(playEventData(uuid ?: playerMetaData.play_uuid))
    }

    /**
     * Keeps metaData as playerMetaData and shows it: the source (station, podcast or playlist),
     * what plays now ("artist - track", else nume) and the show, if any.
     */
    fun populatePlayerBarWithDetails(metaData: PlayerMetaData) {
        playerMetaData = metaData
        binding.playerBarRadio.text = metaData.sursa
        binding.playerBarTitle.text = nowPlaying(metaData.artist, metaData.piesa).ifEmpty { metaData.nume }
        binding.playerBarEmisiune.text = metaData.emisiune.titlu
        binding.playerBarEmisiune.visibility = if (metaData.emisiune.titlu == "") View.GONE else View.VISIBLE
        if (metaData.poza != "") {
            Glide.with(binding.cardBannerPlayer).load(metaData.poza).into(binding.cardBannerPlayer)
        }
    }

    /**
     * Builds the station "stream_<id>" of each config stream, the ones playStream plays, into
     * MyStation.stations and collection.
     */
    fun populateStreamList(streams: List<Stream>) {
        MyStation.stations = streams.map { stream ->
            Station(
                "stream_${stream.id}",
                title = stream.title,
                description = nowPlaying(stream.playing_now.artist, stream.playing_now.track_name),
                streamUris = mutableListOf(stream.url_stream),
                banner = stream.playing_now.photo_url
            ).apply {
                localImage = stream.photo_url
                preroll = stream.preroll?.audio
                fromInternet = true
            }
        }.toMutableList()
        collection = FileHelper.readCollectionRemote(MyStation.stations)
    }

    /**
     * Sends the listening position of the playing episode every ANALYTICS_UPDATE_INTERVAL_MS,
     * under the session id analyticsInit stored, until another item plays or playback stops.
     */
    fun registerHandlerForUpdateRequest() {
        if (playerMetaData.emisiune.tip != "podcast") {
            return
        }
        analyticsHandler.removeCallbacksAndMessages(null)
        val episodeId = playerMetaData.resource_id
        analyticsHandler.postDelayed(object : Runnable {
            override fun run() {
                if (isPlaying()) {
                    val seconds = (playerController.playbackState.currentPlaybackPosition / 1000).toInt()
                    (activity as MainActivity2).apiRequest.analyticsUpdate(
                        episodeId,
                        seconds,
                        PreferencesHelper.getAnalyticsSessionID(requireContext())
                    )
                }
                analyticsHandler.postDelayed(this, ANALYTICS_UPDATE_INTERVAL_MS)
            }
        }, ANALYTICS_UPDATE_INTERVAL_MS)
    }

    /**
     * Shows metaData, has PlayerService play its play_uuid (the service resolves it through
     * MyStation.station) and tells the screens.
     */
    private fun startPlayback(metaData: PlayerMetaData) {
        analyticsHandler.removeCallbacksAndMessages(null)
        populatePlayerBarWithDetails(metaData)
        showPlaying(true)
        if (isPlayerControllerInitialized()) {
            playerController.transportControls.playFromMediaId(metaData.play_uuid, null)
        } else {
            LogHelper.w(TAG, "player service not connected, cannot play", metaData.play_uuid)
        }
        communicator.playEvent(playEventData(metaData.play_uuid))
    }

    /**
     * The bar's play icon: stops what plays, else starts the stream shown again, else resumes
     * the item the service still holds.
     */
    private fun togglePlayback() {
        if (isPlaying()) {
            stopEverything()
        } else if (playerMetaData.emisiune.tip == "stream") {
            playStream(playerMetaData.resource_id, false)
        } else if (isPlayerControllerInitialized()) {
            playerController.transportControls.play()
            showPlaying(true)
            communicator.playEvent(playEventData(playerMetaData.play_uuid))
        }
    }

    private fun isPlaying(): Boolean =
        isPlayerControllerInitialized() && playerController.playbackState?.isPlaying() == true

    private fun showPlaying(playing: Boolean) {
        binding.playIcon.setImageResource(if (playing) R.drawable.soundis_pause_btn else R.drawable.soundis_play_btn)
    }

    private fun metaDataOf(station: Station, tip: String, resourceId: Int): PlayerMetaData {
        val metaData = PlayerMetaData()
        metaData.sursa = station.name
        metaData.nume = station.second_name
        metaData.poza = station.remoteImageLocation.ifEmpty { station.localImage }
        metaData.emisiune.tip = tip
        metaData.play_uuid = station.uuid
        metaData.resource_id = resourceId
        return metaData
    }

    /**
     * The playEvent payload the screens read: {"stream_uuid": "stream_<id>"},
     * {"playlist_uuid": "playlist_<id>"} or {"episode_uuid": uuid}.
     */
    private fun playEventData(uuid: String): JSONObject {
        val key = when {
            uuid.startsWith("stream_") -> "stream_uuid"
            uuid.startsWith("playlist_") -> "playlist_uuid"
            else -> "episode_uuid"
        }
        return JSONObject().put(key, uuid)
    }

    /**
     * "A" and "B" give "A - B"; an empty part is left out with its separator.
     */
    private fun nowPlaying(artist: String, track: String): String =
        listOf(artist, track).filter { it != "" }.joinToString(" - ")
}
