/*
 * Runs Robolectric tests of the live updates that MainActivity2 and MainActivity get from
 * PusherStub while StationApi answers their HTTP calls. Each test builds its screen inside
 * connected, so it goes on only after the screen's client has subscribed. It then publishes track
 * updates or starts and ends shouts through PusherStub and waits for the screens, MyStation and
 * PlayerService to follow. The service field holds the bound PlayerService so that stop() can
 * destroy it; the test without one leaves it null.
 */
package radio.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import radio.app.playback.PlayerService
import radio.stub.PusherStub
import radio.stub.StationApi

/** Live updates from the Pusher stand-in, which the app reaches over wss with the real client. */
@RunWith(RobolectricTestRunner::class)
class PusherTest {
    /**
     * A getter, so the channel name is read from PusherStub.details() on each use.
     */
    private val appChannel get() = PusherStub.details()["app_channel"].asString
    private val shoutChannel get() = PusherStub.details()["shout_channel"].asString

    private var service: PlayerService? = null

    @Before
    fun startApi() = StationApi.start()

    /** Ends the live shout, and the player service: a second one could not make its session. */
    @After
    fun stop() {
        PusherStub.endShout()
        service?.onDestroy()
    }

    /** Waits until the new screen's client has subscribed to both channels (PlayerService's takes one). */
    private fun <T> connected(start: () -> T): T {
        // The count is taken before start(), so PlayerService's own subscriber is already in it
        // and only the new screen's client can raise it.
        val before = PusherStub.subscribers(appChannel, shoutChannel)
        val screen = start()
        waitUntil { PusherStub.subscribers(appChannel, shoutChannel) > before }
        return screen
    }

    private fun publish(event: String, data: String) =
        PusherStub.publish(appChannel, event, JsonParser.parseString(data).asJsonObject)

    /** Like waitUntil, with the clock moving on: the player and the bar's delayed update need it. */
    private fun waitTicking(condition: () -> Boolean) = waitUntil {
        // Each poll moves Robolectric's paused main-looper clock on by 50 ms, so posted and
        // delayed main-thread work runs between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    @Test
    fun aTrackUpdateReachesThePlayerBarTheStationsThePlaylistAndThePlayer() {
        // Stored in the field as well, so stop() destroys the service even when an assertion below
        // fails.
        val service = bindPlayerService().also { service = it }
        routeSessionCommands(service)
        val activity = connected { Robolectric.buildActivity(MainActivity2::class.java).setup().get() }
        // The click below acts on the player bar's controller, so it waits until the controller is
        // ready and holds stream_1.
        waitUntil { activity.playerBarFragment.isPlayerControllerInitialized() && activity.playerBarFragment.playerMetaData.play_uuid == "stream_1" }
        activity.playerBarFragment.binding.playIcon.performClick()
        waitTicking { MyStation.currentMediaItemId == "stream_1" && service.started() }

        val photo = activity.getString(R.string.api_url) + "media/new_song.png"
        // updates with no track or a null track throw nothing on the clients' event threads
        val thrown = mutableListOf<Throwable>()
        // Exceptions thrown on the Pusher clients' own threads would not fail this test, so a
        // collecting handler is installed and the previous one kept.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(thrown) { thrown += e } }
        // The first update has no track key and the second a JSON null track; only the third
        // carries a track to show.
        publish("general-update-melodie", """{"data": {"stream_id": 1}}""")
        publish("general-update-melodie", """{"data": {"stream_id": 1, "track": null}}""")
        publish("general-update-melodie", """{"data": {"stream_id": 1, "track": {"artist": "New Artist", "track_name": "New Song", "photo_url": "$photo"}}}""")
        waitTicking { activity.playerBarFragment.binding.playerBarTitle.text.toString() == "New Artist - New Song" }
        // stream_id 1 reaches both the activity's streamList entry with id 1 and the MyStation
        // station with uuid stream_1.
        assertEquals("New Song", activity.streamList.first { it.id == 1 }.playing_now.track_name)
        assertEquals("New Artist - New Song", MyStation.stations.first { it.uuid == "stream_1" }.second_name)
        // setPlayerMetadata shows the track as the playing item's artist (PlayerService's own client adds the artist)
        waitTicking { service.player.mediaMetadata.artist.toString().endsWith("New Song") }
        // The handler is restored before the assertion, so a failure does not leave the collecting
        // handler installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // Compared with an empty list, so a failure message shows the collected exceptions.
        assertEquals(listOf<Throwable>(), synchronized(thrown) { thrown.toList() })

        // a playlist's update names the playlist's id as stream_id
        publish("general-update-melodie", """{"data": {"stream_id": 7, "track": {"artist": "Summer Band", "track_name": "Sun", "photo_url": "$photo"}}}""")
        // Id 7 is looked up in MyStation.playlists, not in the stations, so this checks that the
        // playlist gets the update.
        waitUntil { MyStation.playlists.first { it.id == 7 }.playing_now.track_name == "Sun" }
    }

    @Test
    fun shoutsShowAndHideThePanelAndTheHeaderIcon() {
        service = bindPlayerService()
        // A lambda, so the same connected start can build the second screen below.
        val start = { connected { Robolectric.buildActivity(MainActivity2::class.java).setup().get() } }
        val panel = { activity: MainActivity2 -> activity.findViewById<View>(R.id.shout_fragment_container) }
        val icon = { activity: MainActivity2 -> activity.findViewById<View>(R.id.header).findViewById<View>(R.id.shoutbox_icon) }
        val shown = { activity: MainActivity2 -> panel(activity).visibility == View.VISIBLE && icon(activity).visibility == View.VISIBLE }
        val activity = start()
        // The icon lambda looks the icon up inside the header, so it waits until the header
        // exists.
        waitUntil { activity.findViewById<View>(R.id.header) != null }
        // No shout is live yet, so both the panel and the icon start hidden.
        assertTrue(panel(activity).visibility == View.GONE && icon(activity).visibility == View.GONE)

        PusherStub.startShout(1)
        waitUntil { shown(activity) }
        assertTrue(texts(panel(activity)).containsAll(listOf("Morning Show", "Call the studio: which song wakes you up?")))
        PusherStub.endShout()
        waitUntil { panel(activity).visibility == View.GONE && icon(activity).visibility == View.GONE }

        // a shout live when the app starts comes with the config
        PusherStub.startShout(2)
        // This screen opens while shout 2 is already live, so it can learn of it only from the
        // config, not from a start event.
        val later = start()
        waitUntil { later.findViewById<View>(R.id.header) != null && shown(later) && texts(panel(later)).contains("Jazz Hours") }
    }

    /** A closed screen lets go of its Pusher connection and of the app's broadcasts. */
    @Test
    fun closedScreensDisconnectFromPusherAndStopListening() {
        service = bindPlayerService()
        // Reads LocalBroadcastManager's private mReceivers by reflection and counts the receivers
        // whose class name starts with MainActivity2's, which includes its nested and anonymous
        // classes.
        val receivers = {
            val registered = ReflectionHelpers.getField<Map<BroadcastReceiver, *>>(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers")
            synchronized(registered) { registered.keys.count { it.javaClass.name.startsWith(MainActivity2::class.java.name) } }
        }
        val before = PusherStub.subscribers(appChannel, shoutChannel)
        val listening = receivers()
        val main = connected { Robolectric.buildActivity(MainActivity2::class.java).setup() }
        // Setting up MainActivity2 registers exactly three such receivers.
        assertEquals(listening + 3, receivers())
        main.pause().stop().destroy()
        waitUntil { PusherStub.subscribers(appChannel, shoutChannel) == before }
        assertEquals(listening, receivers())

        // MainActivity is checked for its Pusher subscription only, not for its broadcast
        // receivers.
        val single = connected { Robolectric.buildActivity(MainActivity::class.java).setup() }
        single.pause().stop().destroy()
        waitUntil { PusherStub.subscribers(appChannel, shoutChannel) == before }
    }

    @Test
    fun theSingleStreamScreenBroadcastsNowPlayingAndShowsShoutsAndBackClosesThePanelFirst() {
        val broadcasts = mutableListOf<Intent>()
        // Registered before the activity is built, so the first now-playing broadcast is captured.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent
            }
        }, IntentFilter("com.android.volley.transistor.action.GET_TRACKLIST"))
        val activity = connected { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
        waitUntil { broadcasts.isNotEmpty() }
        val nowPlaying = broadcasts[0]
        // The show and the song may be any of the listed ones; the picture has to be exactly this
        // URL.
        assertTrue(nowPlaying.getStringExtra("EMISIUNE") in listOf("Morning Show", "Afternoon Drive", "Night Mix"))
        assertTrue(nowPlaying.getStringExtra("MELODIE") in listOf("The Examples - First Song", "Sample Band - Second Song"))
        assertEquals(activity.getString(R.string.api_url) + "media/morning_show.png", nowPlaying.getStringExtra("POZA"))

        val panel = activity.findViewById<View>(R.id.shout_fragment_container)
        PusherStub.startShout(1)
        waitUntil { panel.visibility == View.VISIBLE }
        PusherStub.endShout()
        waitUntil { panel.visibility == View.GONE }
        // A second shout after an end must show the panel again.
        PusherStub.startShout(2)
        waitUntil { panel.visibility == View.VISIBLE }

        // Back is handled at once: the first press hides the panel without finishing the activity,
        // and only the second press finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, panel.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
