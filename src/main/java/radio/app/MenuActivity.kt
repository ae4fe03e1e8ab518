/*
 * Drives the menu screen. onCreate reads the stored access token, wires the click listeners, and
 * then shows either the login container or the profile and logout containers. Terms, privacy and
 * profile links each open a web page in a WebViewFragment that is placed over R.id.activity_menu
 * under the tag WEB_VIEW_FRAGMENT_MENU. Back removes that page first, and closes the activity only
 * when no page is open.
 */
package radio.app

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.WebViewData
import radio.app.ui.main.WebViewFragment

class MenuActivity: AppCompatActivity() {
    private val TAG: String = LogHelper.makeLogTag(MenuActivity::class.java)
    /**
     * Set at the start of onCreate. checkIfLoggedIn and the profile click read it, and reading a
     * lateinit property before assignment throws.
     */
    lateinit var access_token:String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before the listeners and the visibility check, since both depend on it.
        access_token = PreferencesHelper.getAccessToken(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        addListeners()
        checkIfLoggedIn()
        attachWebViews()
    }

    fun attachWebViews(){
        val toProfile = findViewById<View>(R.id.to_profile_screen_button_container)
        // Clicking the whole profile container passes the saved token to ApiRequest, which is
        // built with this activity as both arguments.
        toProfile?.setOnClickListener {
            ApiRequest(this, this).getProfileToken(access_token)
        }
    }

    /**
     * The URL is the base URL, then the profile route, then the temporary token appended without
     * encoding, then "?app=1".
     */
    fun openUserProfile(tempToken: String){
        openWebView(
            getString(R.string.base_reset_pass_url) +
            getString(R.string.route_profile) + tempToken + "?app=1"
        )
    }

    fun openWebView(url: String){
        val webViewData = WebViewData()
        webViewData.url = url
        var webViewFragment = WebViewFragment.newInstance(
            webViewData
        )

        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.soundis_slide_in_from_left,// enter
                R.anim.soundis_slide_out_to_left,// exit
            )
            // replace rather than add keeps only one menu web page attached at a time;
            // onBackPressed looks for this fixed tag.
            replace(R.id.activity_menu, webViewFragment, "WEB_VIEW_FRAGMENT_MENU")
            commit()
        }
    }

    fun checkIfLoggedIn(){
        // An empty token counts as logged out; a non-empty one hides login and shows the profile
        // and logout containers.
        if(access_token != "" && access_token != null){
            findViewById<View>(R.id.to_login_screen_button_container).visibility = View.GONE
            findViewById<View>(R.id.to_profile_screen_button_container).visibility = View.VISIBLE
            findViewById<View>(R.id.logout_button_container).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.to_login_screen_button_container).visibility = View.VISIBLE
            findViewById<View>(R.id.to_profile_screen_button_container).visibility = View.GONE
            findViewById<View>(R.id.logout_button_container).visibility = View.GONE
        }
    }

    fun addListeners(){
        val menuScreenCloseButton = findViewById<View>(R.id.menu_screen_close_button)
        val toLoginScreenButton = findViewById<View>(R.id.to_login_screen_button)

        val logoutButton = findViewById<View>(R.id.logout_button)

        val termeniSiConditii = findViewById<View>(R.id.menu_termeni_si_conditii)
        val politicaDeConfidentialitate = findViewById<View>(R.id.menu_politica_de_confidentialitate)

        toLoginScreenButton.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            // finish right after startActivity means Back from the login screen does not return to
            // this menu.
            finish()
            overridePendingTransition(
                R.anim.soundis_stay_still,
                R.anim.soundis_slide_out_to_left,
            )
        }

        menuScreenCloseButton.setOnClickListener {
            finish()
            overridePendingTransition(
                R.anim.soundis_stay_still,
                R.anim.soundis_slide_out_to_left,
            )
        }

        logoutButton.setOnClickListener {
            ApiRequest(this, this).logout()

            // Blanking the four stored login fields makes the next opening of this menu read an
            // empty token and show the login button.
            PreferencesHelper.saveLoginData(this, "", "", "", "")

            finish()
            overridePendingTransition(
                R.anim.soundis_stay_still,
                R.anim.soundis_slide_out_to_left,
            )
        }

        termeniSiConditii.setOnClickListener {
            openWebView(
                getString(R.string.base_reset_pass_url) +
                getString(R.string.route_terms) + "?app=1"
            )
        }

        politicaDeConfidentialitate.setOnClickListener {
            openWebView(
                getString(R.string.base_reset_pass_url) +
                getString(R.string.route_privacy) + "?app=1"
            )
        }
    }

    override fun onBackPressed() {
        var superCall = true

        // While a menu page is showing, Back removes it with the same animations used to show it,
        // and the activity stays open.
        if(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT_MENU") != null){
            LogHelper.d(TAG, "backbutton -> webview in menu activity")

            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                )
                .remove(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT_MENU")!!)
                .commit()

            superCall = false
        }

        // With no menu page shown, Back closes the activity with the same slide-out as the close
        // button.
        if(superCall){
            super.onBackPressed()
            finish()
            overridePendingTransition(
                R.anim.soundis_stay_still,
                R.anim.soundis_slide_out_to_left,
            )
        }
    }
}
