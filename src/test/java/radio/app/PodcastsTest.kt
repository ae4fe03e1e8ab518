/*
 * Drives MainActivity2 under Robolectric against the local server on StationApi.PORT, reading
 * PodcastsApi's follows, sessions and updates, to check the Podcasts tab, podcast and episode
 * details, downloads, following and the Live tab's playlists and catch-up boxes. Each test calls
 * start(), which binds a real PlayerService, routes its session commands and builds the activity,
 * then waits for the stream list. Helpers select the Podcasts tab, read the two-column card grids
 * by title and open a detail by tapping a card. Waits poll with waitUntil, and frames() moves the
 * main looper's clock where layout or spinner selection must run.
 */
package radio.app

import android.app.DownloadManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.android.volley.Request
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import radio.app.helpers.PreferencesHelper
import radio.app.models.PodcastSeason
import radio.app.playback.PlayerService
import radio.app.ui.components.CardRadioPlayFlat
import radio.app.ui.components.CatchUpRadioSection
import radio.app.ui.components.PlaylistsRadioSection
import radio.app.ui.components.RadioScreenTab1Fragment
import radio.app.ui.components.ShowMore
import radio.app.ui.main.FragmentTab2
import radio.app.ui.main.PodcastDetailFragment
import radio.app.ui.main.PodcastLatestAudiosFragment
import radio.stub.PodcastsApi
import radio.stub.StationApi

@RunWith(RobolectricTestRunner::class)
class PodcastsTest {
    private lateinit var service: PlayerService
    /**
     * Kept so a test can pause and resume the activity after a login.
     */
    private lateinit var controller: ActivityController<MainActivity2>

    /**
     * Sends Robolectric's log output to standard out, so app logs show with the test's output.
     */
    @Before
    fun startApi() { StationApi.start(); ShadowLog.stream = System.out }

    /** Releases the service's media session, whose id the next test's service would reuse. */
    @After
    fun stopService() = service.onDestroy()

    private fun start(): MainActivity2 {
        service = bindPlayerService()
        routeSessionCommands(service)
        controller = Robolectric.buildActivity(MainActivity2::class.java).setup()
        val activity = controller.get()
        // Waits for the stream list before any tab is used.
        waitUntil { activity.streamList.isNotEmpty() }
        return activity
    }

    /** Selects the Podcasts tab and waits for its cards. */
    private fun podcastsTab(activity: MainActivity2): FragmentTab2 {
        activity.binding.tabs.getTabAt(1)!!.select()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<FragmentTab2>().single()
        // Polling for exactly three podcasts also waits out the tab's first fetch.
        waitUntil { tab.podcastsList.size == 3 }
        return tab
    }

    /** The square cards of a two-column list: the left column's, then the right's. */
    private fun columns(list: View): List<View> =
        listOf(R.id.square_container_left, R.id.square_container_right).flatMap { id ->
            val column = list.findViewById<ViewGroup>(id)
            (0 until column.childCount).map { column.getChildAt(it) }
        }

    /** The podcast cards the tab shows, by title. */
    private fun cards(tab: FragmentTab2): Map<String, View> =
        columns(tab.requireView()).associateBy { it.findViewById<TextView>(R.id.myImageViewText).text.toString() }

    /** Taps a podcast card and waits for the detail's first page of episodes. */
    private fun openDetail(activity: MainActivity2, tab: FragmentTab2, title: String): PodcastDetailFragment {
        // getValue throws if no card has that title; cards() keys by title, so of two cards with
        // one title only the later, right-column one is found.
        cards(tab).getValue(title).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") != null }
        val detail = activity.supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") as PodcastDetailFragment
        // The fragment is found first, then its cards are polled, since episodes arrive after it
        // is added.
        waitUntil { detail.listOfCards.isNotEmpty() }
        return detail
    }

    /** Lets the main looper run frames (layout, spinner selection) for a while of app time. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Episode titles in the order the detail shows them.
     */
    private fun episodeTitles(detail: PodcastDetailFragment) = detail.listOfCards.map { it.episode.title }

    @Test
    fun podcastsTabListsTheApiPodcastsAndTheFollowedOnlySwitchFiltersThem() {
        val tab = podcastsTab(start())
        assertEquals(setOf("The Station Podcast", "Jazz Stories", "World Radio Review"), cards(tab).keys)

        // logged out nothing is followed: the switch leaves no card and says so
        val followedOnly = tab.requireView().findViewById<SwitchCompat>(R.id.filter_podcasts)
        followedOnly.performClick()
        assertTrue(cards(tab).isEmpty())
        assertEquals(listOf("No podcasts"), texts(tab.requireView().findViewById(R.id.no_podcast)))
        followedOnly.performClick()
        // Switching off brings all three cards back and hides the no-podcast view.
        assertEquals(3, cards(tab).size)
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.no_podcast).visibility)

        // with the switch on, the list fetched again for a new login keeps showing followed ones only
        followedOnly.performClick()
        // User 2 is made to follow podcast 302 before the login below.
        PodcastsApi.follows[2] = java.util.concurrent.ConcurrentHashMap.newKeySet<Int>().apply { add(302) }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_email_field).setText("ben@example.com")
        login.findViewById<EditText>(R.id.login_password_field).setText("hunter22")
        login.findViewById<View>(R.id.login_button).performClick()
        waitUntil { login.isFinishing }
        // Pausing and resuming makes the tab fetch the list again; the wait ends once any podcast
        // comes back followed.
        controller.pause().resume()
        waitUntil { tab.podcastsList.any { it.user_following == true } }
        // With the switch still on, only the followed podcast shows.
        assertEquals(setOf("Jazz Stories"), cards(tab).keys)
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.no_podcast).visibility)
    }

    /**
     * Also checks that a detail opened from the Podcasts tab (no station) asks for the podcast's
     * episodes and not those of station 0; that the spinner selects the current season (the
     * "Show all seasons" entry shifts them by one); and that a season chosen after scrolling starts
     * at its first page.
     */
    @Test
    fun podcastDetailShowsThePodcastItsSeasonsAndPagesOfEpisodes() {
        val activity = start()
        val queued = mutableListOf<Request<*>>()
        // The queue is read from apiRequest's private requestQueue field by reflection; queued
        // requests are recorded under a lock, as Volley may report events off the test thread.
        ReflectionHelpers.getField<RequestQueue>(activity.apiRequest, "requestQueue").addRequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) synchronized(queued) { queued += request }
        }
        val detail = openDetail(activity, podcastsTab(activity), "The Station Podcast")
        // a request that times out gives up, so its error listener runs, and is not sent again
        synchronized(queued) { queued.filter { it.retryPolicy !is DefaultRetryPolicy } }.also { assertTrue(it.size >= 2) }
            .forEach { request -> assertThrows(VolleyError::class.java) { request.retryPolicy.retry(TimeoutError()) } }
        val shown = texts(detail.requireView())
        assertTrue(shown.containsAll(listOf("The Station Podcast", "Talks from the studio")))
        // Exactly one text starts with "with", the host line.
        assertEquals(listOf("with Ana Host"), shown.filter { it.startsWith("with") })
        // The cover loads asynchronously, so its drawable is polled.
        waitUntil { detail.requireView().findViewById<ImageView>(R.id.podcast_cover).drawable != null }
        // the newest season, newest episode first, one page of ten
        val seasons = detail.requireView().findViewById<Spinner>(R.id.podcasts_filter_select_container)
        // Lets the spinner's selection and layout run before selectedItem is read.
        frames()
        assertEquals("Season 2", (seasons.selectedItem as PodcastSeason).title)
        // Season 2's first page holds ten episodes, numbers 12 down to 3.
        assertEquals((12 downTo 3).map { "Studio talk $it" }, episodeTitles(detail))

        // Scrolling far past the end reaches the bottom, which asks for the next page; episodes 2
        // and 1 are appended, making twelve cards.
        detail.requireView().findViewById<ScrollView>(R.id.fragment_podcast_detail_scroll).scrollTo(0, 100000)
        waitUntil { detail.listOfCards.size == 12 }
        assertEquals(listOf("Studio talk 2", "Studio talk 1"), episodeTitles(detail).takeLast(2))

        // Titles come from the adapter, which also holds the "Show all seasons" entry, so the
        // index given to setSelection is taken from this list.
        val titles = (0 until seasons.adapter.count).map { (seasons.adapter.getItem(it) as PodcastSeason).title }
        assertTrue(titles.containsAll(listOf("Season 1", "Season 2")))
        seasons.setSelection(titles.indexOf("Season 1"))
        frames()
        // Season 1 replaces the list with its three episodes, newest first.
        waitUntil { episodeTitles(detail) == listOf("Pilot talk 3", "Pilot talk 2", "Pilot talk 1") }
    }

    @Test
    fun theOpenPodcastDetailStillShowsAfterGoingToLiveAndBack() {
        val activity = start()
        val detail = openDetail(activity, podcastsTab(activity), "Jazz Stories")
        activity.binding.tabs.getTabAt(0)!!.select()
        activity.binding.tabs.getTabAt(1)!!.select()
        // Lets the re-attached detail lay out before its texts are read.
        frames()
        assertTrue(texts(detail.requireView()).containsAll(listOf("Jazz Stories", "Jazz story 2", "Jazz story 1")))
    }

    /** A season's episodes that come after Back closed the detail draw nothing; it opens again. */
    @Test
    fun episodesThatComeAfterTheDetailClosedAreNotDrawnAndTheDetailOpensAgain() {
        val activity = start()
        val tab = podcastsTab(activity)
        // as on a slow network, a season's answer is held until the detail is closed
        val held = mutableListOf<Runnable>()
        var closed = false
        // Each server answer passes through this hook: returning null holds it, returning the
        // answer lets it through. Season requests, those whose URL has /podcast/<digits>/, are
        // held until closed is set.
        val poster = activity.apiRequest.routeAnswers { request, answer ->
            val season = request.url.contains(Regex("/podcast/\\d+/"))
            synchronized(held) { if (season && !closed) { held += answer; null } else answer }
        }
        cards(tab).getValue("The Station Podcast").performClick()
        val detail = { activity.supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") as PodcastDetailFragment? }
        // Once a season answer is held, the detail is still waiting for episodes when Back is
        // pressed.
        waitUntil { synchronized(held) { held.isNotEmpty() } }
        val closing = detail()!!
        activity.onBackPressed()
        // Waits until the fragment is removed and detached, its context null, before any held
        // answer runs.
        waitUntil { detail() == null && closing.context == null }
        // Sets closed and posts the held answers under the same lock, so an answer arriving
        // meanwhile is either held and posted here or passed straight through.
        synchronized(held) { closed = true; held.forEach(poster::execute) }
        // Runs the posted answers on the main looper; the closed detail must have added no card.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closing.listOfCards.isEmpty())
        // The reopened detail shows a full first page of ten, since season answers now pass.
        assertEquals(10, openDetail(activity, tab, "The Station Podcast").listOfCards.size)
    }

    /**
     * One episode, one uuid: downloaded from its podcast's detail, it shows as downloaded among
     * the episode screen's latest audios, and a latest audio's own download enters the history.
     */
    @Test
    fun anEpisodeDownloadedFromTheDetailIsDownloadedOnTheEpisodeScreenWhoseLatestAudiosDownloadToo() {
        val activity = start()
        val card = openDetail(activity, podcastsTab(activity), "The Station Podcast").listOfCards.first()
        // The loading container starts the first episode's download, finished by completeDownloads
        // before the episode screen opens.
        card.findViewById<View>(R.id.loading_container).performClick()
        completeDownloads()
        card.findViewById<View>(R.id.card_radio_play_container).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") != null }
        val episode = activity.supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") as PodcastLatestAudiosFragment
        waitUntil { episode.listOfCards.size == 5 }
        val icon = episode.listOfCards.first().findViewById<ImageView>(R.id.flat_card_action_icon)
        // The first latest audio is the episode downloaded above, so its action icon must come
        // from the downloaded resource.
        assertEquals(R.drawable.soundis_downloaded_icon, shadowOf(icon.drawable).createdFromResId)

        episode.listOfCards[1].findViewById<View>(R.id.loading_container).performClick()
        completeDownloads()
        // The history holds both downloads in order: the detail's episode 4212, then the second
        // latest audio, 4211.
        assertEquals(listOf("podcast_episode_4212", "podcast_episode_4211"), activity.downloadHistory.map { it.uuid })
    }

    @Test
    fun followAsksToLogInThenTheStandInKeepsItAndTheCardShowsTheStar() {
        val activity = start()
        val tab = podcastsTab(activity)
        // Each call opens the Jazz Stories detail again and returns its follow switch.
        val follow = { openDetail(activity, tab, "Jazz Stories").requireView().findViewById<SwitchCompat>(R.id.spinner_element) }
        // logged out, the switch closes the detail and opens the login screen
        follow().performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") == null }
        // The login screen is built from the very intent the switch started.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.login_email_field).setText("ana@example.com")
        login.findViewById<EditText>(R.id.login_password_field).setText("secret")
        login.findViewById<View>(R.id.login_button).performClick()
        waitUntil { login.isFinishing }

        // logged in as Ana (user 1), follow and unfollow reach the stand-in and the tab's star
        val star = { cards(tab).getValue("Jazz Stories").findViewById<View>(R.id.podcast_star).visibility }
        // star() looks the card up again on each call; follow() now reopens the detail while
        // logged in.
        val detailSwitch = follow()
        detailSwitch.performClick()
        // Following must reach both user 1's set on the server and the card, whose star becomes
        // visible.
        waitUntil { PodcastsApi.follows[1]?.contains(302) == true && star() == View.VISIBLE }
        val followedOnly = tab.requireView().findViewById<SwitchCompat>(R.id.filter_podcasts)
        // The followed-only filter keeps just this podcast; it is switched off again before
        // unfollowing.
        followedOnly.performClick()
        assertEquals(setOf("Jazz Stories"), cards(tab).keys)
        followedOnly.performClick()
        detailSwitch.performClick()
        // Unfollowing removes 302 from user 1's set and hides the star.
        waitUntil { PodcastsApi.follows[1]?.contains(302) == false && star() == View.GONE }
    }

    /** Also checks that one tap on download fetches the picture and the audio once each. */
    @Test
    fun anEpisodeOpensWithItsDetailsAndLatestAudiosAndBackReturnsToThePodcasts() {
        val activity = start()
        val tab = podcastsTab(activity)
        val detail = openDetail(activity, tab, "The Station Podcast")
        detail.listOfCards.first().findViewById<View>(R.id.card_radio_play_container).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") != null }
        val episode = activity.supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") as PodcastLatestAudiosFragment
        waitUntil { episode.listOfCards.size == 5 }
        assertTrue(texts(episode.requireView()).containsAll(listOf("The Station Podcast", "Talk number 12 of the second season", "THE STATION PODCAST")))
        // The five latest audios are episodes 12 down to 8 of the season.
        assertEquals((12 downTo 8).map { "Studio talk $it" }, episode.listOfCards.map { it.episode.title })

        // one tap downloads the episode's picture and its audio, once each
        episode.requireView().findViewById<View>(R.id.latest_podcast_download).performClick()
        // Exactly two DownloadManager requests: the picture and the audio, each queued once.
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertEquals(2, downloads.requestCount)

        activity.onBackPressed()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") == null }
        // Back closes the episode screen and leaves the Podcasts tab selected with all three
        // cards.
        assertEquals(1, activity.binding.tabs.selectedTabPosition)
        assertEquals(3, cards(tab).size)
    }

    @Test
    fun playingAnEpisodeOpensAnAnalyticsSessionThatGetsUpdates() {
        val activity = start()
        // The player bar's controller must be ready before play is tapped.
        waitUntil { activity.playerBarFragment.isPlayerControllerInitialized() }
        val detail = openDetail(activity, podcastsTab(activity), "The Station Podcast")
        detail.listOfCards.first().findViewById<View>(R.id.flat_card_play_icon).performClick()
        // Each poll moves the looper clock 200 ms before checking the service.
        waitUntil { frames(); service.started() }
        assertEquals("http://localhost:${StationApi.PORT}/media/episode_4212.wav", service.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(texts(activity.playerBarFragment.binding.root).contains("The Station Podcast"))

        // The analytics session id saved in preferences must be recorded by the server for episode
        // 4212.
        waitUntil { PodcastsApi.sessions[PreferencesHelper.getAnalyticsSessionID(activity)] == 4212 }
        val session = PreferencesHelper.getAnalyticsSessionID(activity)
        // Moves the main looper's clock 30 seconds so timed updates run; the wait then looks for
        // one with this session and episode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitUntil { PodcastsApi.updates.any { it.get("session_id").asString == session && it.get("episode").asInt == 4212 } }
    }

    /** The page the Live tab shows first, the main stream's (Radio One). */
    private fun livePage(activity: MainActivity2): View {
        val pager = activity.fragmentTab1Fragment._binding!!.radioScreenTabViewer
        val tag = "android:switcher:${R.id.radio_screen_tab_viewer}:${pager.currentItem}"
        // The page fragment is created asynchronously, so its view is polled.
        waitUntil { activity.fragmentTab1Fragment.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return activity.fragmentTab1Fragment.childFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /**
     * Builds the list in pre-order: the view, then each child's subtree.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    /**
     * Every view of type T at or under this view, in pre-order.
     */
    private inline fun <reified T : View> View.find(): List<T> = descendants(this).filterIsInstance<T>()

    @Test
    fun theLiveTabsPlaylistsBoxLeadsToTheListTheDetailsAndPlay() {
        val activity = start()
        waitUntil { activity.playerBarFragment.isPlayerControllerInitialized() }
        // single() requires exactly one playlists box on the page.
        val box = livePage(activity).find<PlaylistsRadioSection>().single()
        // the box shows nr_items playlists; a card opens the list of them all
        assertEquals(listOf("Summer Hits"), box.find<CardRadioPlayFlat>().map { it.playlist.title })
        // The card's container opens the full list, whose grid holds two cards; the second opens
        // Night Drive's details.
        box.find<CardRadioPlayFlat>().single().findViewById<View>(R.id.card_radio_play_container).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT")?.view != null }
        val cards = columns(activity.supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT")!!.requireView())
        assertEquals(2, cards.size)
        cards[1].performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT")?.view != null }
        val details = activity.supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT")!!.requireView()
        assertTrue(texts(details).containsAll(listOf("Night Drive", "Songs for the road", "PLAYLISTS", "OTHER PLAYLISTS")))

        // The details' play button starts playlist 8's stream, and the player bar shows its title.
        details.findViewById<View>(R.id.latest_play_button_dashboard).performClick()
        waitUntil { frames(); service.started() }
        assertEquals("http://localhost:${StationApi.PORT}/media/playlist_8.wav", service.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(texts(activity.playerBarFragment.binding.root).contains("Night Drive"))
    }

    @Test
    fun theCatchUpBoxAndShowMoreListTheStationsHostedPodcastsAndOpenOne() {
        val activity = start()
        val box = livePage(activity).find<CatchUpRadioSection>().single()
        assertTrue(texts(box).contains("Morning Show, Monday"))
        // ShowMore opens the list of podcasts the station hosts.
        box.find<ShowMore>().single().performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("CATCHUP_RADIO_LIST_FRAGMENT")?.view != null }
        val list = activity.supportFragmentManager.findFragmentByTag("CATCHUP_RADIO_LIST_FRAGMENT")!!.requireView()
        // station 1 hosts The Station Podcast; World Radio Review, also on it, is not hosted
        waitUntil { texts(list).contains("The Station Podcast") }
        assertFalse(texts(list).contains("World Radio Review"))
        // single() asserts the grid holds exactly one card.
        columns(list).single().performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PODCAST_EMISIUNE_DETAILS_FRAGMENT") != null }
        val detail = activity.supportFragmentManager.findFragmentByTag("PODCAST_EMISIUNE_DETAILS_FRAGMENT") as PodcastDetailFragment
        // Ten cards make the first page; scrolling to the bottom fetches the rest, twelve in all.
        waitUntil { detail.listOfCards.size == 10 }
        assertTrue(texts(detail.requireView()).contains("The Station Podcast"))
        // from the station, its episodes have the catch-up uuids of the station's box, on every page
        detail.requireView().findViewById<ScrollView>(R.id.fragment_podcast_detail_scroll).scrollTo(0, 100000)
        waitUntil { detail.listOfCards.size == 12 }
        // Each uuid is "catch_up_episode_", the episode id and the stream id with no separator; id
        // 4212 gives catch_up_episode_4212stream_1.
        assertEquals(detail.listOfCards.map { "catch_up_episode_${it.episode.id}stream_1" }, detail.listOfCards.map { it.episode.uuid })
    }
}
