/*
 * Robolectric tests of the app's other entry points: a OneSignal notification click that opens a
 * podcast, the starter activity that starts or stops PlayerService, a media3 MediaBrowser
 * connected to PlayerService, and the theme preference. The stub station API starts before each
 * test. A test that creates a service stores it in a nullable field, so @After can destroy it
 * whether or not one was made. @After also resets the process-wide night mode the theme test
 * changes.
 */
package radio.app

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.media3.common.Metadata
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionToken
import androidx.preference.PreferenceManager
import com.google.common.util.concurrent.ListenableFuture
import com.onesignal.OneSignal
import com.onesignal.notifications.internal.lifecycle.INotificationLifecycleService
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import radio.app.playback.PlayerService
import radio.app.ui.main.FragmentTab2
import radio.app.ui.main.PodcastDetailFragment
import radio.stub.StationApi

@RunWith(RobolectricTestRunner::class)
class EntryPointsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startApi() = StationApi.start()

    /**
     * Only the tests that create a service set it, so stop() uses a safe call.
     */
    private var service: PlayerService? = null

    /** Releases the service's media session, whose id the next test's service would reuse. */
    @After
    fun stop() {
        service?.onDestroy()
        // Default night mode is static in AppCompatDelegate, so without this reset the theme
        // test's choice would carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Future callbacks run on the main looper, so this idles it until the future is done, and
     * get() then returns without blocking.
     */
    private fun <T> ListenableFuture<T>.await(): T = also { f -> waitUntil { f.isDone } }.get()

    @Test
    fun notificationClickWithAPodcastIdOpensThatPodcastOnThePodcastsTab() {
        // Bound first because the activity's player bar binds PlayerService.
        service = bindPlayerService()
        val screen = Robolectric.buildActivity(MainActivity2::class.java).setup()
        val activity = screen.get()
        val podcasts = activity.supportFragmentManager.fragments.filterIsInstance<FragmentTab2>().single()
        // The click is handled only after the podcasts tab has its list from the stub API.
        waitUntil { podcasts.podcastsList.isNotEmpty() }

        // the tap on the notification: OneSignal's click screen comes over the app and hands over the click
        val custom = JSONObject().put("i", "notification-1").put("a", JSONObject().put("podcast_id", 302))
        val opened = JSONArray().put(JSONObject().put("alert", "A new episode").put("custom", custom.toString()))
        // Paused as when the click screen covers the app.
        screen.pause()
        runBlocking { OneSignal.getService<INotificationLifecycleService>().notificationOpened(activity, opened) }
        // Tab 1 is the podcasts tab.
        waitUntil { activity.binding.tabs.selectedTabPosition == 1 }
        screen.resume()

        // The detail fragment is added asynchronously under this tag.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") != null }
        val detail = activity.supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") as PodcastDetailFragment
        waitUntil { texts(detail.requireView()).contains("Jazz Stories") }
    }

    @Test
    fun starterActivityStartsOrStopsThePlayerServiceAndFinishes() {
        val action = "com.android.volley.transistor.action.START_PLAYER_SERVICE"
        val starter = Robolectric.buildActivity(PlayerServiceStarterActivity::class.java, Intent(action)).setup().get()
        // The starter finishes at once without showing anything.
        assertTrue(starter.isFinishing)
        val started = shadowOf(app).allStartedServices
        // distinct() allows any number of starts, as long as all of them target PlayerService.
        assertEquals(listOf(PlayerService::class.java.name), started.map { it.component!!.className }.distinct())
        assertEquals("com.android.volley.transistor.action.START", started.last().action)
        // Starting must not also stop the service.
        assertNull(shadowOf(app).nextStoppedService)

        // The "stops" extra turns the same action into a stop.
        Robolectric.buildActivity(PlayerServiceStarterActivity::class.java, Intent(action).putExtra("stops", true)).setup()
        assertEquals(PlayerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun mediaBrowserBrowsesPlaysSkipsAndRunsTheCustomCommands() {
        // Stored so @After destroys it.
        val playerService = Robolectric.buildService(PlayerService::class.java).create().get().also { service = it }
        val component = ComponentName(app, PlayerService::class.java)
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
        // MediaBrowser binds with MediaSessionService's action, so the binder is registered for
        // that exact intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, playerService.onBind(bind))
        val browser = MediaBrowser.Builder(app, SessionToken(app, component)).buildAsync().await()

        val root = browser.getLibraryRoot(null).await().value!!
        // Asks for the first page of up to 10 children.
        val children = browser.getChildren(root.mediaId, 0, 10, null).await().value!!
        assertEquals(listOf("Radio One", "Radio Two"), children.map { it.mediaMetadata.title.toString() })

        browser.setMediaItem(MediaItem.Builder().setMediaId(children[0].mediaId).build())
        browser.prepare()
        browser.play()
        waitUntil { playerService.player.currentMediaItem?.mediaId == children[0].mediaId }
        // previous from the first station wraps to the last; each skip leaves one station queued
        browser.seekToPrevious()
        waitUntil { playerService.player.currentMediaItem?.mediaId == children[1].mediaId }
        browser.seekToNext()
        waitUntil { playerService.player.currentMediaItem?.mediaId == children[0].mediaId }
        // Skipping replaces the queue rather than growing it.
        assertEquals(1, playerService.player.mediaItemCount)

        // Each custom command returns its result extras.
        val command = { name: String -> browser.sendCustomCommand(SessionCommand(name, Bundle.EMPTY), Bundle.EMPTY).await().extras }
        val remaining = { command(PlayerService.Command.REQUEST_SLEEP_TIMER_REMAINING).getLong(PlayerService.Extra.SLEEP_TIMER_REMAINING) }
        command(PlayerService.Command.START_SLEEP_TIMER)
        // The timer's remaining time may not be set when the start command's result returns, so
        // the test polls for it.
        waitUntil { remaining() > 0 }
        command(PlayerService.Command.CANCEL_SLEEP_TIMER)
        // Cancelling resets the remaining time to 0.
        assertEquals(0L, remaining())

        // the stream's ICY title reaches the player listener and enters the history
        val listener = PlayerService::class.java.getDeclaredField("playerListener").apply { isAccessible = true }.get(playerService) as Player.Listener
        // Empty raw bytes, a title and no URL: only the title matters here.
        listener.onMetadata(Metadata(IcyInfo(ByteArray(0), "Jazz Trio - Blue Tune", null)))
        val history = command(PlayerService.Command.REQUEST_METADATA_HISTORY).getStringArrayList(PlayerService.Extra.METADATA_HISTORY)!!
        assertEquals("Jazz Trio - Blue Tune", history.last())
    }

    @Test
    fun changingTheThemeSelectionAppliesTheTheme() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Checked right after apply() without idling the looper, so the activity must react to the
        // change within the call.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("THEME_SELECTION", "stateDarkMode").apply()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("THEME_SELECTION", "stateLightMode").apply()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
