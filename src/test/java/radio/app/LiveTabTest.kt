/*
 * Drives MainActivity2 under Robolectric against the local server on StationApi.PORT and a real
 * bound PlayerService, checking that the Live tab's station pages, carousel, boxes and player bar
 * render and play. Each test calls start(), which binds the service, routes its session commands
 * and builds the activity, then waits for the first station page and the player bar's controller.
 * Tests then find pages by their pager tags and poll with waitUntil or waitPlaying. The @Before
 * step resets the shared MyStation.config and the @After step destroys the service, so no test
 * sees another's loaded config or media session.
 */
package radio.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import radio.app.playback.PlayerService
import radio.app.ui.components.BigWebView
import radio.app.ui.components.BoxTop
import radio.app.ui.components.CardRadioPlayFlat
import radio.app.ui.components.CardSquareWithDetails
import radio.app.ui.components.CatchUpRadioSection
import radio.app.ui.components.PlaylistsRadioSection
import radio.app.ui.components.RadioScreenTab1Fragment
import radio.app.ui.components.RecommendedPodcasts
import radio.app.ui.components.StreamCard
import radio.stub.LiveApi
import radio.stub.PusherStub
import radio.stub.StationApi

/** Like waitUntil, but the clock moves on too, so the player's own thread gets its time. */
private fun waitPlaying(seconds: Int = 20, condition: () -> Boolean) {
    // The deadline is in real time: with the default 20 s it is now plus 20000 ms, and since each
    // pass sleeps at least 10 ms the loop runs at most about 2000 times.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $seconds s")
        // Each pass moves the main looper's clock 10 ms so posted callbacks run, then sleeps 10 ms
        // of real time so the player's own thread can progress meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/**
 * Yields lazily in depth-first pre-order: the view itself, then each child's whole subtree in
 * child order, so first or filterIsInstance meets outer and earlier views first.
 */
private fun View.descendants(): Sequence<View> = sequence {
    yield(this@descendants)
    if (this@descendants is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).descendants())
}

@RunWith(RobolectricTestRunner::class)
class LiveTabTest {
    private lateinit var service: PlayerService

    private lateinit var activity: MainActivity2
    /**
     * Prefix of every expected media, web and social address, so the assertions follow
     * StationApi.PORT.
     */
    private val base = "http://localhost:${StationApi.PORT}"

    @Before
    fun startApi() {
        StationApi.start()
        // a fresh process: no config loaded yet
        MyStation.config = JSONObject()
    }

    /** Releases the service's session: media3 refuses a second session with the same id. */
    @After
    fun stopService() {
        if (::service.isInitialized) service.onDestroy()
    }

    /** MainActivity2 with the real PlayerService bound, once the station pages show. */
    private fun start() {
        // The service is bound before the activity is built, and routeSessionCommands gets this
        // same instance, the one the assertions on service.player read.
        service = bindPlayerService()
        routeSessionCommands(service)
        activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        // page(0) returns null until the tab's binding exists, so polling can start early; it ends
        // once the shown station page has a view and the bar's controller is initialized.
        waitUntil { page(0)?.view != null && activity.playerBarFragment.isPlayerControllerInitialized() }
    }

    /** The station page [offset] pages after the one shown. */
    private fun page(offset: Int): RadioScreenTab1Fragment? {
        val tab1 = activity.fragmentTab1Fragment
        val pager = tab1._binding?.radioScreenTabViewer ?: return null
        // Pager fragments carry the tag "android:switcher:<pager id>:<position>"; with currentItem
        // 4 and offset 1 this asks for position 5. Null if that page is not created yet.
        return tab1.childFragmentManager.findFragmentByTag("android:switcher:${R.id.radio_screen_tab_viewer}:${pager.currentItem + offset}") as RadioScreenTab1Fragment?
    }

    /** Taps the view and returns the address the web page opened with, then goes back. */
    private fun opens(view: View): String? {
        view.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT")?.view != null }
        val web = activity.supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT")!!.requireView().findViewById<WebView>(R.id.web_view)
        // Robolectric's WebView loads nothing, so the shadow's last loaded address is read and
        // then opened over real HTTP, which must answer 200.
        val url = shadowOf(web).lastLoadedUrl
        assertEquals(200, (URL(url).openConnection() as HttpURLConnection).responseCode)
        // Waits until the fragment is gone, so the next opens() call cannot read this page's
        // WebView.
        activity.onBackPressed()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT") == null }
        return url
    }

    @Test
    fun carouselBubbleBringsItsStationAndSeeAllPlaysTheOneTapped() {
        start()
        val tab1 = activity.fragmentTab1Fragment._binding!!
        val pager = tab1.radioScreenTabViewer
        // The pager's position is taken modulo the two streams, so the starting position must map
        // to Radio One.
        assertEquals("Radio One", activity.streamList[pager.currentItem % 2].title)
        // the carousel keeps its centred bubble two places ahead of its own position
        val next = pager.currentItem + 1
        // Taps the carousel fragment found by its pager tag at the next position; the station
        // pager must follow to that position and the header name the second station.
        activity.fragmentTab1Fragment.childFragmentManager.findFragmentByTag("android:switcher:${R.id.carouselViewPager}:$next")!!.requireView().performClick()
        waitUntil { pager.currentItem == next }
        assertTrue(texts(tab1.headerContainer).contains("Radio Two"))

        tab1.headerContainer.findViewById<View>(R.id.see_all_streams).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN")?.view != null }
        // Collects every StreamCard under the see-all screen in depth-first order, which must
        // match the stream list's order.
        val cards = activity.supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN")!!.requireView().descendants().filterIsInstance<StreamCard>().toList()
        assertEquals(listOf("Radio One", "Radio Two"), cards.map { it.stream.title })
        cards[1].performClick()
        waitPlaying { service.started() }
        assertEquals("stream_2", service.player.currentMediaItem!!.mediaId)
        // Tapping a card must also close the see-all screen.
        assertNull(activity.supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN"))
    }

    @Test
    fun stationPagePlaysAndStopsTheStreamThroughThePlayerBar() {
        start()
        // Cleared after start() so only plays made by this test are counted.
        LiveApi.streamPlays.clear()
        val bar = activity.playerBarFragment.binding
        val one = page(0)!!.requireView()
        // the page's button shows what the Communicator's playEvent and stopEverything said
        val icon = { one.findViewById<ImageView>(R.id.live_screen_player_play_button_type).drawable.constantState }
        one.findViewById<View>(R.id.play_button_dashboard).performClick()
        waitPlaying { service.started() }
        assertEquals("$base/media/stream_1.wav", service.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        val track = activity.streamList[0].playing_now
        // The bar shows the station title, then "artist - track name" from the first stream's
        // playing_now.
        assertEquals(listOf("Radio One", "${track.artist} - ${track.track_name}"), texts(bar.playerBarCard))
        assertEquals(activity.getDrawable(R.drawable.pause_165_64)!!.constantState, icon())
        // Polled: the list must come to hold exactly one entry, 1, for the single play above.
        waitUntil { LiveApi.streamPlays == listOf(1) }

        // the bar's button stops, and plays the station again; the page's button, now a stop, stops
        bar.playIcon.performClick()
        // waitPlaying, not waitUntil, so the main looper's clock moves while the player thread
        // changes state.
        waitPlaying { !service.started() }
        assertEquals(activity.getDrawable(R.drawable.play_fill_64)!!.constantState, icon())
        bar.playIcon.performClick()
        waitPlaying { service.started() }
        one.findViewById<View>(1).performClick()
        waitPlaying { !service.started() }

        // a video station plays in its page's PlayerView
        val two = page(1)!!
        two.requireView().findViewById<View>(R.id.play_button_dashboard).performClick()
        waitPlaying { service.started() }
        assertEquals("stream_2", service.player.currentMediaItem!!.mediaId)
        // assertSame: the very player instance must be attached to the video page's PlayerView.
        assertSame(service.player, two.liveCard.findViewById<PlayerView>(R.id.player_view).player)
    }

    @Test
    fun comingBackToTheLiveTabKeepsEveryStationPageShown() {
        start()
        activity.binding.tabs.getTabAt(1)!!.select()
        activity.binding.tabs.getTabAt(0)!!.select()
        // Runs the main looper's pending work so pages re-attached by the tab switch create their
        // views before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val pages = activity.fragmentTab1Fragment.childFragmentManager.fragments.filterIsInstance<RadioScreenTab1Fragment>()
        assertTrue(pages.size > 3)
        for (page in pages) assertTrue(texts(page.requireView()).isNotEmpty())
    }

    @Test
    fun stationPageBoxesRenderAndOpenTheirPages() {
        start()
        val one = page(0)!!.requireView()
        val shown = texts(one)
        // Each missing text is named by the failing assertion.
        for (text in listOf("Station news of the day", "CONCERTS", "Summer concert in the park", "Top of the week", "with DJ Example",
            "Second Song", "Blue Tune", "VOTE", "Vote for the song of the year", "Follow us", "@radioone")) {
            assertTrue(text, shown.contains(text))
        }
        val views = one.descendants().toList()
        // The recommended podcasts box counts only if its inner scroll holds at least one child.
        assertTrue(views.any { it is RecommendedPodcasts && it.findViewById<ViewGroup>(R.id.recommended_inside_scroll).childCount > 0 })
        assertTrue(views.any { it is CatchUpRadioSection } && views.any { it is PlaylistsRadioSection })

        val web = "$base/web/radio-one"
        // Each box opens its page in the web fragment with ?app=1 appended; opens() also checks
        // each address answers 200.
        assertEquals("$web/article/501/station-news-of-the-day?app=1", opens(views.first { it is CardSquareWithDetails }))
        assertEquals("$web/article/511/summer-concert-in-the-park?app=1", opens(one.findViewById(R.id.card_hero)))
        assertEquals("$web/top-of-the-week?app=1", opens(views.first { it is BoxTop }))
        assertEquals("$base/web/tickets/summer-concert?app=1", opens(one.findViewById(R.id.bilet_card)))
        assertEquals("$base/web/vote?app=1", opens(views.first { it is BigWebView }))
        // The follow card starts an ACTION_VIEW activity instead of the web fragment, read from
        // the shadow's next started intent.
        one.findViewById<View>(R.id.card_connect).performClick()
        val social = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, social.action)
        assertEquals("$base/social/instagram/radioone", social.dataString)

        // a station with no boxes shows the empty view
        assertEquals(View.GONE, one.findViewById<View>(R.id.empty).visibility)
        // The first station has boxes, so its empty view is gone; the second shows it.
        assertEquals(View.VISIBLE, page(1)!!.requireView().findViewById<View>(R.id.empty).visibility)
    }

    @Test
    fun playerServiceLoadsTheConfigOnceNotOnEveryChildrenRequest() {
        // Counts are read before start() so the final check measures only what this test adds.
        val appChannel = PusherStub.details()["app_channel"].asString
        val subscribers = PusherStub.subscribers(appChannel)
        start()
        // Polls the real clock for two seconds, leaving time for any repeated config load to
        // happen.
        val twoSeconds = { val end = System.currentTimeMillis() + 2000; waitUntil { System.currentTimeMillis() > end } }
        waitUntil { MyStation.config.length() > 0 }
        twoSeconds()
        // each load of getConfig builds a new station list
        val stations = MyStation.stations
        twoSeconds()
        // assertSame, not assertEquals: a reload would build a new list that could still be equal
        // in content.
        assertSame(stations, MyStation.stations)
        // the screen's Pusher client and the service's one
        assertEquals(subscribers + 2, PusherStub.subscribers(appChannel))
    }

    @Test
    fun playerServiceStartedAfterTheConfigWasLoadedPlaysTheAppsStations() {
        // an earlier PlayerService of this process loaded the config
        MyStation.config = JSONObject().put("stream_list", org.json.JSONArray())
        // The config is already non-empty here, with an empty stream_list, yet the first page's
        // play must still play stream_1.
        start()
        page(0)!!.requireView().findViewById<View>(R.id.play_button_dashboard).performClick()
        waitPlaying { service.started() }
        assertEquals("stream_1", service.player.currentMediaItem!!.mediaId)
    }

    @Test
    fun playlistOfThePlaylistsBoxPlaysFromItsStreamAlsoWithNoStationsLoaded() {
        start()
        // first throws if no playlist card on the page has id 7.
        val button = page(0)!!.requireView().descendants().filterIsInstance<CardRadioPlayFlat>().first { it.playlist.id == 7 }
            .findViewById<View>(R.id.flat_card_play_icon)
        button.performClick()
        waitPlaying { service.started() }
        assertEquals("$base/media/playlist_7.wav", service.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // a playlist is a stream, with no end in sight
        waitPlaying { service.player.duration != C.TIME_UNSET }
        // The duration is known only once the player has prepared; over 60000 ms means more than a
        // minute.
        assertTrue(service.player.duration > 60_000)
        button.performClick()
        waitPlaying { !service.started() }
        // as offline, where no config brings the stations
        MyStation.stations.clear()
        // With MyStation.stations emptied, the same button must still start playback.
        button.performClick()
        waitPlaying { service.started() }
    }
}
