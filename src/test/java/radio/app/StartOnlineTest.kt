/*
 * Starts StationApi and binds a PlayerService before each test and destroys the service after it.
 * The test builds MainActivity2 and waits until it has loaded two streams and shows Radio Two. It
 * then checks the tab labels, the header and the live tab's track and schedule texts.
 */
package radio.app

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import radio.app.playback.PlayerService
import radio.stub.StationApi

@RunWith(RobolectricTestRunner::class)
class StartOnlineTest {
    private lateinit var service: PlayerService

    @Before
    fun startApi() {
        StationApi.start()
        service = bindPlayerService()
    }

    @After
    fun stopService() = service.onDestroy()

    @Test
    fun startsWithFourTabsAndShowsTheApiStationsOnTheLiveTab() {
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        val shown = { texts(activity.window.decorView).joinToString("\n") }
        // Matched without regard to case, as the schedule headings show station names in upper
        // case.
        waitUntil { activity.streamList.size == 2 && shown().contains("Radio Two", ignoreCase = true) }

        val tabs = activity.binding.tabs
        // The labels must match in this exact order.
        assertEquals(listOf("Live", "Podcasts", "Downloads", "Account"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the header names the main station; each station's page shows its track and today's shows
        assertTrue(texts(activity.binding.root).contains("Radio One"))
        assertTrue(shown().contains("Jazz Trio - Blue Tune"))
        assertTrue(shown().contains("TODAY ON RADIO ONE") && shown().contains("TODAY ON RADIO TWO"))
    }
}
