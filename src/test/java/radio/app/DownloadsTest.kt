/*
 * Robolectric tests of downloading catch-up episodes in MainActivity2. Before each test the stub
 * station API is started and the real PlayerService is bound with its session commands routed, so
 * cards can load and play. Each test taps a card, finishes the DownloadManager requests with
 * completeDownloads, and checks several things: the card icons, the file on disk, the download
 * history both in memory and in preferences, and the Downloads tab. The last tests cover an
 * offline start, which shows only the Downloads tab, and the relaunches that follow when the
 * network is lost or returns.
 */
package radio.app

import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import java.io.File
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import radio.app.models.Podcast
import radio.app.playback.PlayerService
import radio.app.ui.components.CardRadioPlayFlat
import radio.app.ui.main.PodcastLatestAudiosFragment
import radio.stub.StationApi

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    /**
     * Cards are found by this title. The toast joins it straight after "Download started" with no
     * space.
     */
    private val title = "Morning Show, Monday"
    /**
     * Names both downloaded files (.wav and .png) and the history entry.
     */
    private val uuid = "catch_up_episode_601stream_1"
    private val audioBytes = 44 + 8000 * 2 * 2L
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The test sets its shadow's active network and calls its registered network callbacks by
     * hand.
     */
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    private lateinit var service: PlayerService

    /**
     * The order matters: routeSessionCommands reaches into the session that bindPlayerService's
     * service created.
     */
    @Before
    fun startApiAndService() {
        StationApi.start()
        service = bindPlayerService()
        routeSessionCommands(service)
    }

    @After
    fun stopService() = service.onDestroy()

    /**
     * setup() takes the activity through create, start, resume and visible. A null intent gives
     * the default launch.
     */
    private fun start(intent: Intent? = null): MainActivity2 =
        Robolectric.buildActivity(MainActivity2::class.java, intent).setup().get()

    /**
     * Searches depth-first in child order and does not descend into a card once found, so nested
     * views are never returned as cards.
     */
    private fun cards(view: View): List<CardRadioPlayFlat> = when {
        view is CardRadioPlayFlat -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The episode's card on the page of the given tab. */
    private fun card(activity: MainActivity2, page: Int = 0): CardRadioPlayFlat? =
        cards(activity.binding.viewPager.getChildAt(page)).firstOrNull {
            // Cards that show any other episode are ignored, so null means this episode is not on
            // that page.
            it.findViewById<TextView>(R.id.flat_card_text_title).text == title
        }

    /**
     * The card list comes from the stub API through Volley, whose answers arrive on the main
     * looper, so this waits for it.
     */
    private fun liveCard(activity: MainActivity2): CardRadioPlayFlat {
        waitUntil { card(activity) != null }
        return card(activity)!!
    }

    /**
     * The card's tap enqueues the requests, and completeDownloads fetches every one not yet
     * successful and broadcasts its completion.
     */
    private fun downloadFromLiveCard(activity: MainActivity2) {
        liveCard(activity).findViewById<View>(R.id.loading_container).performClick()
        completeDownloads()
    }

    /**
     * Throws ClassCastException if the newest dialog is not an AlertDialog. The idle runs the work
     * the click posts.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A getter, so each exists() or length() check reads the disk at that moment.
     */
    private val episodeFile get() = File(app.getExternalFilesDir("Podcasts"), "$uuid.wav")

    /**
     * The saved JSON of the history. A missing key gives "", so contains(uuid) is then false.
     */
    private fun storedHistory() =
        PreferenceManager.getDefaultSharedPreferences(app).getString("PREF_JSON_DOWNLOAD_HISTORY", "")!!

    /**
     * Gives the resource id the shadowed drawable was made from, so asserts can compare it with
     * R.drawable ids.
     */
    private fun drawableOf(image: ImageView) = shadowOf(image.drawable).createdFromResId

    @Test
    fun downloadsAnEpisodeFromItsCardAndFromTheEpisodeScreen() {
        val activity = start()
        val card = liveCard(activity)
        card.findViewById<View>(R.id.loading_container).performClick()
        assertEquals("Download started$title", ShadowToast.getTextOfLatestToast())
        // The loader stays visible while the requests are only recorded and not yet completed.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.progress_loader).visibility)

        completeDownloads()
        val icon = card.findViewById<ImageView>(R.id.flat_card_action_icon)
        assertEquals(View.GONE, card.findViewById<View>(R.id.progress_loader).visibility)
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(R.drawable.soundis_downloaded_icon, drawableOf(icon))
        assertEquals(audioBytes, episodeFile.length())
        // The tap also downloads the episode's image next to the audio, so each tap enqueues two
        // requests.
        assertTrue(File(app.getExternalFilesDir("Podcasts"), "$uuid.png").exists())
        // single() fails unless exactly one entry was recorded.
        val entry = activity.downloadHistory.single()
        assertEquals(uuid to audioBytes, entry.uuid to entry.size)
        assertEquals(episodeFile.path, entry.localPath)
        assertTrue(storedHistory().contains(uuid))

        // the episode screen, opened the way a card with a podcast opens it, downloads it anew
        val episode = activity.downloadHistory.single()
        // Builds the episode screen from the stored history entry and shows it in the first tab's
        // container.
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_tab1,
            PodcastLatestAudiosFragment.newInstance(episode, episode.podcast_title, episode.description, episode.poza!!, true, Podcast()),
            "PODCAST_LATEST_AUDIO_FRAGMENT_LIVE").commit()
        // The commit runs asynchronously, so the download button appears only after the looper
        // runs it.
        waitUntil { activity.findViewById<View>(R.id.latest_podcast_download) != null }
        activity.findViewById<View>(R.id.latest_podcast_download).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.latest_progress_loader).visibility)
        completeDownloads()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.latest_progress_loader).visibility)
        assertEquals(R.drawable.soundis_downloaded_icon, drawableOf(activity.findViewById(R.id.latest_podcast_download)))
        assertEquals(audioBytes, episodeFile.length())
        // Downloading the same episode again replaces its entry rather than adding a second.
        assertEquals(1, activity.downloadHistory.size)
    }

    @Test
    fun downloadsTabShowsNewDownloadsPlaysThemAndDeletesOneOrAll() {
        val activity = start()
        // a downloaded episode's card follows the tabs while it is shown, and no longer once deleted
        val tabListeners = { ReflectionHelpers.getField<List<*>>(activity.binding.tabs, "selectedListeners").size }
        val listening = tabListeners()
        downloadFromLiveCard(activity)
        // Tab index 2 is the Downloads page, and card(activity, 2) looks at the same ViewPager
        // child.
        activity.binding.tabs.getTabAt(2)!!.select()
        waitUntil { card(activity, 2) != null }
        val shown = texts(activity.binding.viewPager.getChildAt(2))
        // The 32044-byte file is shown as "0.0 MB".
        assertTrue(shown.containsAll(listOf(title, "Delete all", "0.0 MB, 00:02")))

        // plays the local file
        card(activity, 2)!!.findViewById<View>(R.id.flat_card_play_icon).performClick()
        waitUntil { service.player.currentMediaItem != null }
        // A path equal to the file's path shows that the local copy plays, not the stream.
        assertEquals(episodeFile.path, service.player.currentMediaItem!!.localConfiguration!!.uri.path)

        // delete one, after its confirmation
        card(activity, 2)!!.findViewById<View>(R.id.loading_container).performClick()
        confirm()
        assertFalse(episodeFile.exists())
        // Both the in-memory list and the stored JSON must lose the entry.
        assertTrue(activity.downloadHistory.isEmpty() && !storedHistory().contains(uuid))
        assertEquals(null, card(activity, 2))

        // delete all, after its confirmation
        activity.binding.tabs.getTabAt(0)!!.select()
        downloadFromLiveCard(activity)
        activity.binding.tabs.getTabAt(2)!!.select()
        waitUntil { card(activity, 2) != null }
        // findViewById returns the first match in the activity.
        activity.findViewById<View>(R.id.text_action).performClick()
        confirm()
        assertFalse(episodeFile.exists())
        assertTrue(activity.downloadHistory.isEmpty() && !storedHistory().contains(uuid))
        assertEquals(null, card(activity, 2))
        // The empty state shown once nothing is left.
        assertTrue(texts(activity.binding.viewPager.getChildAt(2)).contains("Downloaded podcasts"))
        assertEquals(listening, tabListeners())
    }

    @Test
    fun startsOfflineWithTheDownloadsTabAndItsHistory() {
        downloadFromLiveCard(start())
        // Null active network info makes the next activity start offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = start()
        val tabs = activity.binding.tabs
        assertEquals(listOf("Downloads"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        waitUntil { card(activity) != null }
        // The history downloaded by the first activity survives into this one.
        assertTrue(texts(activity.binding.viewPager).containsAll(listOf(title, "Delete all")))
    }

    /** A failed audio download leaves the card to download again, not to delete. */
    @Test
    fun aFailedDownloadsCardDownloadsAgainOnTheNextTap() {
        val activity = start()
        val card = liveCard(activity)
        card.findViewById<View>(R.id.loading_container).performClick()
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Of the tap's two requests, exactly one fetches the .wav audio.
        val audio = (0L until manager.requestCount).single { shadowOf(manager.getRequest(it)).uri.path!!.endsWith(".wav") }
        shadowOf(manager.getRequest(audio)).status = DownloadManager.STATUS_FAILED
        // Broadcast by hand, because completeDownloads would mark the request successful.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, audio))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.soundis_icon_download, drawableOf(card.findViewById(R.id.flat_card_action_icon)))

        card.findViewById<View>(R.id.loading_container).performClick()
        // Two requests from each tap.
        assertEquals(4, manager.requestCount)
        // completeDownloads skips only successful requests, so it also fetches and rebroadcasts
        // the failed audio and the first tap's image. single() therefore also checks that these
        // extra completions leave one entry.
        completeDownloads()
        assertEquals(uuid, activity.downloadHistory.single().uuid)
    }

    /** The MainActivity2 launches since the last call; other starts (the permission request) are dropped. */
    private fun relaunches() = generateSequence { shadowOf(app).nextStartedActivity }
        .filter { it.component?.className == MainActivity2::class.java.name }.toList()

    @Test
    fun networkChangesRelaunchOnceIntoTheOtherLayout() {
        val online = start()
        // Kept to pass to the callbacks, since the active network is cleared next.
        val network = connectivity.activeNetwork!!
        val info = connectivity.activeNetworkInfo
        // Drains activity starts made so far, so single() below sees only the relaunch.
        relaunches()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The test calls each registered callback itself, as the system would on a lost network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        assertTrue(online.isFinishing)
        // Starts the relaunch from the very intent the online activity sent.
        val offline = start(relaunches().single())
        assertEquals(1, offline.binding.tabs.tabCount)

        // the finished online activity no longer listens, so this is one relaunch, not two
        shadowOf(connectivity).setActiveNetworkInfo(info)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        assertTrue(offline.isFinishing)
        val again = Robolectric.buildActivity(MainActivity2::class.java, relaunches().single()).setup()
        // Online, the tab bar has four tabs.
        assertEquals(4, again.get().binding.tabs.tabCount)

        // a closed (destroyed) activity starts nothing on later changes
        again.pause().stop().destroy()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        assertTrue(relaunches().isEmpty())
    }
}
