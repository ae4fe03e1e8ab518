/*
 * Drives the app's account flows under Robolectric against a local stub of the station API:
 * logging in and out from the account tab, the menu and LoginActivity, opening web pages on their
 * URLs, and storing sent forms and poll votes. The stub is started before each test. Tests that
 * need MainActivity2 bind the player service first and destroy it afterwards. Logins go through
 * the real fields and button, with the main looper advanced past the fragment's delay. Outcomes
 * are read from toasts, the texts on screen, the stored access token and the stub's record of
 * which user a bearer token belongs to.
 */
package radio.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.volley.NetworkResponse
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import radio.app.helpers.PreferencesHelper
import radio.app.playback.PlayerService
import radio.app.ui.components.CardSquareWithDetails
import radio.stub.AccountApi
import radio.stub.StationApi

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Base of the stub's web pages; every page the app opens is expected to carry "?app=1".
     */
    private val web = "http://localhost:${StationApi.PORT}/web/"

    /**
     * Set only by startMain, so it stays null in tests that never build MainActivity2.
     */
    private var service: PlayerService? = null

    @Before
    fun startApi() = StationApi.start()

    @After
    fun stopService() {
        // The safe call skips tests that bound no service.
        service?.onDestroy()
    }

    private fun startMain(): MainActivity2 {
        // The service is bound before the activity is built, and the activity is returned only
        // once streamList holds two entries, which the tests take as the sign that the stub's data
        // has arrived.
        service = bindPlayerService()
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        waitUntil { activity.streamList.size == 2 }
        return activity
    }

    private fun MainActivity2.accountTab(): View {
        // Index 3 is the fourth tab, whose content is fragment_tab4.
        binding.tabs.getTabAt(3)!!.select()
        return findViewById(R.id.fragment_tab4)
    }

    private fun MainActivity2.loginFragment(): View {
        // requireView would throw if the fragment had no view yet, so its view is awaited first.
        waitUntil { supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT")?.view != null }
        return supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT")!!.requireView()
    }

    /** Types into the login fields and taps the login button; LoginFragment acts 250 ms later. */
    private fun logIn(screen: View, email: String, password: String) {
        screen.findViewById<EditText>(R.id.login_email_field).setText(email)
        screen.findViewById<EditText>(R.id.login_password_field).setText(password)
        screen.findViewById<View>(R.id.login_button).performClick()
        // 300 ms covers the 250 ms delay, so the login has been sent by the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** Logs in with LoginActivity as a user does; it closes once logged in. */
    private fun logInWithLoginActivity() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The decorView holds the whole screen, so the same field ids are found here as in the
        // fragment.
        logIn(login.window.decorView, "ana@example.com", "secret")
        waitUntil { login.isFinishing }
    }

    /** Taps the view and returns the web view the tap opened under the tag. */
    private fun open(activity: FragmentActivity, tag: String, view: View): WebView {
        view.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(R.id.web_view)
    }

    /** Opens the page, checks its URL, then Back closes it again. */
    private fun opens(activity: FragmentActivity, tag: String, view: View, url: String) {
        // Back must remove the fragment, or a later call with the same tag would find the old
        // page.
        assertEquals(url, shadowOf(open(activity, tag, view)).lastLoadedUrl)
        activity.onBackPressed()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(tag) == null }
    }

    /** What the WebView itself does: fetches the page and reports its title to the chrome client. */
    private fun load(webView: WebView): String {
        // Robolectric's WebView fetches nothing, so the page is read straight from the stub and
        // the text of its title tag is handed to the chrome client; the header title checked below
        // comes from that call.
        val page = URL(webView.url).readText()
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, Regex("<title>(.*)</title>").find(page)!!.groupValues[1])
        return page
    }

    /**
     * Depth-first, in child order: returns the first view of the type, or null when there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun accountTabLogsInWithTheApiAndLogsOut() {
        val activity = startMain()
        val tab = activity.accountTab()
        // Logged out, the tab offers Login and Register but no Logout or Profile.
        assertEquals(listOf("Privacy policy", "Terms and conditions", "Login", "Register"), texts(tab))
        tab.findViewById<View>(R.id.to_login_screen_button).performClick()
        val login = activity.loginFragment()

        // An empty password is rejected with a toast before any request.
        logIn(login, "ana@example.com", "")
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast())
        logIn(login, "ana@example.com", "wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong email or password" }
        // no answer (a timeout) and an error page that isn't JSON leave the app logged out
        var failure: VolleyError? = null
        var failed = 0
        // While failure is set, each answer to a login request is swapped for a Runnable that
        // counts the delivery and delivers the error; every other request keeps its own answer.
        activity.apiRequest.routeAnswers { request, answer ->
            val error = failure
            if (error == null || !request.url.endsWith("api/login")) answer
            else Runnable { failed++; request.deliverError(error) }
        }
        // A timeout, then a 502 whose body is HTML rather than JSON; each is delivered once before
        // the next.
        for (error in listOf(TimeoutError(), ServerError(NetworkResponse(502, "<html>Bad gateway</html>".toByteArray(), false, 0, emptyList())))) {
            failure = error
            logIn(login, "ana@example.com", "secret")
            waitUntil { failed == 1 }
            // Reset so the next pass waits for its own delivery.
            failed = 0
        }
        failure = null
        // Neither failure stored a token.
        assertEquals("", PreferencesHelper.getAccessToken(activity))
        logIn(login, "ana@example.com", "secret")
        waitUntil { texts(tab).contains("Profile") }
        val token = PreferencesHelper.getAccessToken(activity)
        // The stub ties the stored token to user 1.
        assertEquals(1, AccountApi.userFor("Bearer $token"))
        assertEquals(listOf("Logout", "Privacy policy", "Terms and conditions", "Profile"), texts(tab))

        tab.findViewById<View>(R.id.logout_button).performClick()
        waitUntil { texts(tab).contains("Login") }
        assertEquals("", PreferencesHelper.getAccessToken(activity))
        // After logout the stub no longer knows the token.
        assertNull(AccountApi.userFor("Bearer $token"))
    }

    /** Sent forms and poll votes are found again by id, and each id is stored once. */
    @Test
    fun sentFormsAndPollVotesAreKeptOnceAndFound() {
        val app = RuntimeEnvironment.getApplication()
        // Each id is saved twice so the stored value shows whether duplicates are kept.
        PreferencesHelper.saveFormSubmited(app, 7)
        PreferencesHelper.saveFormSubmited(app, 7)
        PreferencesHelper.savePollVoted(app, 9)
        PreferencesHelper.savePollVoted(app, 9)
        assertTrue(PreferencesHelper.existFormSubmited(app, 7) && PreferencesHelper.existPollVoted(app, 9))
        assertFalse(PreferencesHelper.existFormSubmited(app, 9) || PreferencesHelper.existPollVoted(app, 7))
        val stored = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)
        // Each key holds a one-element list, so the second save of the same id added nothing.
        assertEquals(listOf("[7]", "[9]"), listOf("PREF_FORM_SUBMITED", "PREF_POLL_VOTED").map { stored.getString(it, "") })
    }

    @Test
    fun webPagesOpenOnTheirUrlsAndTheMenuSharesThem() {
        val activity = startMain()
        // The article card shows up only after the stub's content arrives.
        waitUntil { find(activity.window.decorView, CardSquareWithDetails::class.java) != null }
        val article = find(activity.window.decorView, CardSquareWithDetails::class.java)!!
        opens(activity, "WEB_VIEW_FRAGMENT", article, web + "radio-one/article/501/station-news-of-the-day?app=1")

        val tab = activity.accountTab()
        opens(activity, "WEB_VIEW_FRAGMENT_MENU", tab.findViewById(R.id.to_register_screen_button), web + "register?app=1")
        opens(activity, "WEB_VIEW_FRAGMENT_MENU", tab.findViewById(R.id.menu_politica_de_confidentialitate), web + "privacy?app=1")
        tab.findViewById<View>(R.id.to_login_screen_button).performClick()
        // The reset-password link sits in the login fragment, not in the tab.
        opens(activity, "WEB_VIEW_FRAGMENT_MENU", activity.loginFragment().findViewById(R.id.text_action_reset), web + "reset-password?app=1")

        // the page's menu, once the page has its title: share, then open in a browser
        val terms = open(activity, "WEB_VIEW_FRAGMENT_MENU", tab.findViewById(R.id.menu_termeni_si_conditii))
        assertTrue(load(terms).contains("Terms"))
        val page = terms.parent as View
        assertEquals("Terms", page.findViewById<TextView>(R.id.header_text_title).text.toString())
        // Popup item 0 shares the URL as EXTRA_TEXT of ACTION_SEND; item 1 opens it as the data of
        // ACTION_VIEW. The elvis reads whichever of the two the intent carries.
        for ((item, action) in listOf(0 to Intent.ACTION_SEND, 1 to Intent.ACTION_VIEW)) {
            page.findViewById<View>(R.id.menu_three_dots).performClick()
            (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView).performItemClick(null, item, 0)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(action, intent.action)
            assertEquals(web + "terms?app=1", intent.getStringExtra(Intent.EXTRA_TEXT) ?: intent.dataString)
        }
        // Closes the terms page before logging in.
        activity.onBackPressed()

        // the profile page, with a token the API gives the logged in user
        tab.findViewById<View>(R.id.to_login_screen_button).performClick()
        logIn(activity.loginFragment(), "ana@example.com", "secret")
        waitUntil { texts(tab).contains("Profile") }
        val profile = open(activity, "WEB_VIEW_FRAGMENT_MENU", tab.findViewById(R.id.to_profile_screen_button_container))
        // The profile path holds a token of hex digits and dashes issued by the stub, so only its
        // shape is checked.
        assertTrue(profile.url!!.matches(Regex(Regex.escape(web) + "profile/[0-9a-f-]+\\?app=1")))
        assertTrue(load(profile).contains("Profile of Ana"))
    }

    @Test
    fun menuShowsTheEntriesOfTheStoredLoginAndEachEntryWorks() {
        val loggedOut = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        // With no stored token the menu shows neither Logout nor Profile.
        assertEquals(listOf("Privacy policy", "Terms and conditions", "Login"), texts(loggedOut.findViewById(R.id.activity_menu)))
        loggedOut.findViewById<View>(R.id.menu_screen_close_button).performClick()
        assertTrue(loggedOut.isFinishing)

        // The token stored by LoginActivity is what the new MenuActivity reads.
        logInWithLoginActivity()
        val token = PreferencesHelper.getAccessToken(RuntimeEnvironment.getApplication())
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        assertEquals(listOf("Logout", "Privacy policy", "Terms and conditions", "Profile"), texts(menu.findViewById(R.id.activity_menu)))
        opens(menu, "WEB_VIEW_FRAGMENT_MENU", menu.findViewById(R.id.menu_termeni_si_conditii), web + "terms?app=1")
        opens(menu, "WEB_VIEW_FRAGMENT_MENU", menu.findViewById(R.id.menu_politica_de_confidentialitate), web + "privacy?app=1")
        val profile = open(menu, "WEB_VIEW_FRAGMENT_MENU", menu.findViewById(R.id.to_profile_screen_button_container))
        assertTrue(load(profile).contains("Profile of Ana"))
        menu.onBackPressed()
        waitUntil { menu.supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT_MENU") == null }
        // The first Back only closes the web page; the second finishes the menu.
        assertFalse(menu.isFinishing)
        menu.onBackPressed()
        assertTrue(menu.isFinishing)

        val again = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        again.findViewById<View>(R.id.logout_button).performClick()
        // The menu finishes right away, while the logout request completes later, so the stub is
        // polled.
        assertTrue(again.isFinishing)
        waitUntil { AccountApi.userFor("Bearer $token") == null }
        assertEquals("", PreferencesHelper.getAccessToken(again))
    }

    @Test
    fun loginActivityFromTheMenuLogsInWithTheApiAndCloses() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.to_login_screen_button).performClick()
        // The menu finishes as it starts LoginActivity; the intent it started is reused to build
        // that activity.
        assertTrue(menu.isFinishing)
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        logIn(login.window.decorView, "ana@example.com", "wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong email or password" }
        // A failed login keeps LoginActivity open.
        assertFalse(login.isFinishing)
        logIn(login.window.decorView, "ana@example.com", "secret")
        waitUntil { login.isFinishing }
        assertEquals(1, AccountApi.userFor("Bearer " + PreferencesHelper.getAccessToken(login)))
    }
}
