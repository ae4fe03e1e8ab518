/*
 * Runs the app's single tabbed screen: it checks connectivity at start, builds either four tabs or
 * a single offline tab, and relaunches itself whenever the network flips between the two states.
 * Fragments register themselves through the set...Controller methods, and receivers, realtime
 * handlers and download methods then call into those fragments. The shared state is the stream
 * list and the download history, which lookups, download methods and the realtime handler all read
 * and change in place. Tab switches and the back button close overlay fragments by looking them up
 * by tag. Cleanup in onDestroy releases the network callback, the local receivers and the realtime
 * connection that onCreate and setUpPusher set up.
 */
package radio.app

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.util.HttpAuthorizer

import java.io.File

import org.json.JSONObject

import radio.app.communicator.Communicator
import radio.app.core.Station
import radio.app.databinding.ActivityMain2Binding
import radio.app.helpers.CollectionHelper
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Media
import radio.app.models.PlayerMetaData
import radio.app.models.PlayingNow
import radio.app.models.PodcastSeason
import radio.app.models.PusherConfig
import radio.app.models.ShoutModel
import radio.app.models.Show
import radio.app.models.Stream
import radio.app.models.WebViewData
import radio.app.playback.PlayerService
import radio.app.ui.components.CardRadioPlayFlat
import radio.app.ui.components.PlayerBarFragment
import radio.app.ui.components.RadioScreenTab1Fragment
import radio.app.ui.main.FragmentTab1
import radio.app.ui.main.PodcastDetailFragment
import radio.app.ui.main.SectionsPagerAdapter
import radio.app.ui.main.WebViewFragment
import radio.app.ui.components.NonSwipeableViewPager

/**
 * Owns the fragment manager that every overlay fragment lives in, so closing a screen anywhere in
 * the app comes down to removing a tagged fragment here.
 */
class MainActivity2 : AppCompatActivity() {

    /**
     * Assigned first thing in onCreate; every view lookup for tabs and pager goes through it, so
     * nothing may touch it before onCreate runs.
     */
    lateinit var binding : ActivityMain2Binding
    /**
     * Assigned only through setPlayerController; the broadcast receivers, realtime handlers,
     * download methods and onWindowFocusChanged read it directly, so they throw
     * UninitializedPropertyAccessException if no player bar has registered first.
     */
    lateinit var playerBarFragment: PlayerBarFragment
    lateinit var fragmentTab1Fragment: FragmentTab1
    /**
     * Read by the track-changed receiver one second after each broadcast, so it must be registered
     * by then.
     */
    lateinit var radioScreenTab1Fragment: RadioScreenTab1Fragment
    /**
     * Read by the tab-1 selection handler only behind an isInitialized check.
     */
    lateinit var podcastDetailFragment: PodcastDetailFragment
    /**
     * Set to true by the preroll receiver 200 ms after the broadcast; nothing in this class sets
     * it back to false.
     */
    var prerollFinished = false
    /**
     * Starts empty; lookups by id and the realtime handler search it, and the handler changes the
     * Stream objects in it in place (playing_now, active_show) instead of replacing them.
     */
    var streamList: List<Stream> = ArrayList()
    private val TAG = LogHelper.makeLogTag(MainActivity2::class.java)
    var totalSizeOfDownload : Long = 0
    var totalTimeOfDownload : Int = 0
    /**
     * Loaded in onCreate; addEpisodeToDownloadHistory keeps entries unique by uuid and re-sorts by
     * descending id after each addition.
     */
    lateinit var downloadHistory : MutableList<PodcastSeason.PodcastEpisode>
    /**
     * Set in onCreate before the first checkInternetConnection call, which reads it without a
     * guard.
     */
    lateinit var connectivityManager : ConnectivityManager
    lateinit var apiRequest: ApiRequest
    /**
     * Read once in onCreate just after the default colour is saved, and not re-read when the main
     * stream's colour is saved later; setPodcastDetailsController parses it with Color.parseColor.
     */
    lateinit var color : String
    /**
     * Connectivity as this instance last saw it: true after an online start or onAvailable, false
     * after an offline start or onLost; the network callback relaunches only when a new event
     * contradicts it.
     */
    var lastStatus : Boolean = false
    // What onCreate and setUpPusher register, released in onDestroy.
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Holds the exact receiver instances handed to LocalBroadcastManager, since unregisterReceiver
     * needs the same objects.
     */
    private val localReceivers = ArrayList<BroadcastReceiver>()
    /**
     * Stays null until setUpPusher gets past its authorizer check, so onDestroy disconnects only a
     * connection that was really built.
     */
    private var pusher: Pusher? = null
    /**
     * Stays null until a notification is clicked while a connection is present; the click then
     * also selects tab 1.
     */
    var notificationData:JSONObject? = null
    var stream : Stream? = null
    /**
     * Must be registered during onCreate, before the activity is started, as the Activity Result
     * API requires.
     */
    private lateinit var requestPermLauncher: ActivityResultLauncher<String>

    /**
     * Indexed by tab position in the four-tab layout; the offline layout reuses index 2 for its
     * only tab.
     */
    private val tabIcons = intArrayOf(R.drawable.soundis_ic_live_tab, R.drawable.soundis_ic_podcasts_tab, R.drawable.soundis_ic_downloads_tab, R.drawable.soundis_ic_account_tab)
    /**
     * Assigned only on the online path of onCreate; the shout handlers in setUpPusher use it
     * without a check.
     */
    lateinit var shoutFragmentContainer: FragmentContainerView
    /**
     * Because the bundle is emptied, a recreated activity restores no fragments or view state, and
     * onCreate rebuilds the whole screen each time.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drop everything the framework saved
        outState.clear()
    }

    /**
     * Order matters: binding and connectivityManager must exist before checkInternetConnection,
     * the permission launcher must be registered before the activity starts, and the tabs must be
     * built before the tab listener is attached at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMain2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        downloadHistory = PreferencesHelper.getDownloadHistory(this)
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Saving the default first means the read into color below finds a value even on a first
        // run.
        PreferencesHelper.saveActiveStreamColor(this, getString(R.color.soundis_default_app_color))

        val activity = this
        // A denial only shows a hint; a grant needs no further action.
        requestPermLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (!isGranted) {
                // The snackbar is anchored to the root of the content view, so it shows whatever
                // fragment is on top.
                Snackbar.make(activity.findViewById<View>(android.R.id.content).rootView, "Please grant Notification permission from App Settings",
                    Snackbar.LENGTH_LONG).show()
            }
        }

        // Created before the connectivity branch so the download methods find it initialised on
        // the offline path too; the online path creates another instance below.
        apiRequest = ApiRequest(this,this)

        createNotificationChannel()

        color = PreferencesHelper.getActiveStreamColor(this)

        LogHelper.w("alex pusher config", "check internet connection" )
        // Chooses between the full online setup and the single offline tab; lastStatus records
        // which path was taken for the network callback.
        if(checkInternetConnection()) {

            //rulam fragmentul splash screen
            val nextFrag = Fragment(R.layout.activity_splash_screen)
            // Added with no animation over first_parent under the tag SPLASH_SCREEN_FRAGMENT;
            // nothing in this class removes it.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    0,
                    0
                )
                .add(R.id.first_parent, nextFrag, "SPLASH_SCREEN_FRAGMENT")
                .commit()

            apiRequest = ApiRequest(this, this)

            LogHelper.w("alex pusher config", "get config" )
            apiRequest.getConfig()

            // Reads streamList as it stands when getConfig returns, so the tab colouring below
            // runs only if a stream with main_stream == 1 is already in the list at that moment.
            val mainRadio = streamList.firstOrNull { it -> it.main_stream == 1 }

            if(mainRadio != null){
                // Unselected tab text is white and the selected text takes the stream's bg_color;
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                binding.tabs.setTabTextColors(Color.WHITE, Color.parseColor(mainRadio.bg_color))

                val tab = binding.tabs.getTabAt(0)!!
                val tabIcon = tab.icon!!

                tabIcon.setColorFilter(Color.parseColor(mainRadio.bg_color),
                        PorterDuff.Mode.SRC_IN)

                // Stores the main stream colour for later readers; the color field read earlier
                // keeps the default.
                PreferencesHelper.saveActiveStreamColor(this, mainRadio.bg_color)
            }

            // generateTabsWithInternet replaces the tabs from the pager adapter, which is why the
            // icons are set inside it rather than here.
            generateTabsWithInternet()

            shoutFragmentContainer = findViewById<FragmentContainerView>(R.id.shout_fragment_container)
            // Marks an online start, so a later onLost relaunches into the offline layout.
            lastStatus = true

            // The listener is added on each online onCreate; it keeps the notification's
            // additionalData only while a connection is present, and selecting tab 1 runs the tab
            // listener's position-1 cleanup.
            OneSignal.Notifications.addClickListener(object :
                INotificationClickListener {
                override fun onClick(event: INotificationClickEvent) {
                    LogHelper.d(TAG,"aditional data " + event.notification.additionalData)
                    if (checkInternetConnection()) {
                        notificationData = event.notification.additionalData
                        binding.tabs.getTabAt(1)?.select()
                    }
                }
            })
        }
        else {
            // Marks an offline start, so the first onAvailable relaunches into the online layout.
            generateTabsWithoutInternet()
            lastStatus = false
    }

        try{
        // registerDefaultNetworkCallback calls onAvailable right away when a default network
        // exists. After an online start lastStatus is already true, so nothing happens. After an
        // offline start it is false: the first onAvailable starts a fresh MainActivity2, finishes
        // this one and unregisters, and the new instance builds the four tabs.
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback(){
            override fun onAvailable(network: Network) {
                LogHelper.d("alex_onavailable_network", network)

                if(!lastStatus) {
                    val intent = Intent(this@MainActivity2, MainActivity2::class.java)
                    startActivity(intent)
                    finish()
                    // the finished activity stops listening, or each change would relaunch once more
                    connectivityManager.unregisterNetworkCallback(this)
                }

                // Updated after the check so the comparison above sees the state from before this
                // event.
                lastStatus = true
            }

            // Mirrors onAvailable: losing the default network after an online state relaunches
            // into the offline layout, and the transition is held still with the same animation
            // for enter and exit.
            override fun onLost(network: Network) {
                if(lastStatus) {
                    val intent = Intent(this@MainActivity2, MainActivity2::class.java)
                    startActivity(intent)
                    overridePendingTransition( R.anim.soundis_stay_still, R.anim.soundis_stay_still)
                    finish()
                    connectivityManager.unregisterNetworkCallback(this)
                }

                lastStatus = false
            }
        }.also { networkCallback = it })
        }catch(e: Exception){
            LogHelper.d(TAG,e)
        }

        try {
            connectivityManager.unregisterNetworkCallback(object : ConnectivityManager.NetworkCallback() {})
        }catch (e : Exception) {
            LogHelper.d(TAG,e)
        }

        // All three receivers use the application-wide LocalBroadcastManager and plain action
        // strings, so senders must use exactly these action names; each instance is recorded for
        // onDestroy.
        LocalBroadcastManager.getInstance(application)
            .registerReceiver(prerollFinishReceiver().also { localReceivers.add(it) }, IntentFilter("ACTION_PREROLL_ENDED"))

        LocalBroadcastManager.getInstance(application)
            .registerReceiver(trackHasFinished().also { localReceivers.add(it) }, IntentFilter("ACTION_TRACK_HAS_ENDED"))

        LocalBroadcastManager.getInstance(application)
            .registerReceiver(trackHasChanged().also { localReceivers.add(it) }, IntentFilter("ACTION_TRACK_HAS_CHANGED"))

        // ViewModelProvider(this) returns the same Communicator for this activity every time, so
        // the tab listener, the download methods and the realtime handlers all post to one object.
        val communicator = ViewModelProvider(this).get(Communicator::class.java)

        // Check and request notification permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // On each tab change the new position is first posted to the communicator, and then
        // overlay fragments that do not belong to the new tab are removed by tag. Each removal is
        // its own transaction with slide animations.
        binding.tabs.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // With a null tab the position is null, and org.json's put with a null value
                    // removes the key instead of storing null, so the communicator gets an empty
                    // object.
                    communicator.tabPosition(JSONObject().put("tab_position", tab?.position))
                    when (tab?.position) {
                        0 ->{
                            binding.tabs.setVisibility(View.VISIBLE)

                            // The `!!` lookups hold because nothing on the main thread changes the
                            // fragment manager between the null check and the removal.
                            if(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT")!!).commit()
                            }

                            if(supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT")!!).commit()
                            }

                            if(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT_REC") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT_REC")!!).commit()
                            }


                            if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC")!!).commit()
                            }

                            // Runs when the pager is not on page 0 or FRAGMENT_TAB_1 is present.
                            // For example, switching to tab 0 while the pager shows page 2 clears
                            // the detail and list overlays and moves the pager to page 0.
                            if(binding.viewPager.currentItem != 0 || supportFragmentManager.findFragmentByTag("FRAGMENT_TAB_1") != null){
                                if(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT") != null){
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT")!!).commit()
                                }

                                if(supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT") != null){
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT")!!).commit()
                                }

                                if(supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") != null){
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT")!!).commit()
                                }

                                // commit() is asynchronous, so a REC details fragment removed a
                                // few steps above can still be found by its tag here, and a second
                                // remove transaction is queued for it.
                                if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC") != null) {
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC")!!)
                                        .commit()
                                }

                                if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT") != null) {
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT")!!)
                                        .commit()
                                }
                                binding.viewPager.currentItem = 0

                            }

                        }

                        1 ->{
                            binding.tabs.setVisibility(View.VISIBLE)

                            if(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT")!!).commit()
                            }

                            if(supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT")!!).commit()
                            }

                            if(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT_REC") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT_REC")!!).commit()
                            }

                            // When a REC details fragment is open, this whole block is skipped:
                            // the pager is not moved and that fragment stays on screen.
                            if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC") == null){
                                binding.viewPager.currentItem = 1

                                if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT") != null) {
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT")!!).commit()
                                }

                                if(supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") != null) {
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT")!!).commit()
                                }

                                if(supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT") != null) {
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT")!!).commit()
                                }


                                // Whatever sits in nav_host_fragment_activity_main2 is removed
                                // regardless of its tag, with a different pair of animation
                                // resources from the tagged removals.
                                val currentFragment = supportFragmentManager.findFragmentById(
                                    R.id.nav_host_fragment_activity_main2
                                )
                                if (currentFragment != null) {
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.slide_in_from_left,
                                        R.anim.slide_out_to_left
                                    ).remove(currentFragment).commit()
                                }

                                // The isInitialized check avoids the lateinit exception when no
                                // details fragment has registered, and the view check skips a
                                // fragment whose view has not been created or has been destroyed.
                                if (::podcastDetailFragment.isInitialized && podcastDetailFragment.view != null) {
                                    podcastDetailFragment.view?.visibility = View.VISIBLE
                                }
                            }
                        }
                        2 -> {
                            binding.tabs.setVisibility(View.VISIBLE)

                            if(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT")!!).commit()
                            }

                            if(supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT")!!).commit()
                            }

                            if(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT_REC") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT_REC")!!).commit()
                            }

                            if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC")!!).commit()
                            }

                            // Same pattern as tab 0: the cleanup and the page change run only when
                            // the pager is elsewhere or FRAGMENT_TAB_3 is present.
                            if(binding.viewPager.currentItem != 2 || supportFragmentManager.findFragmentByTag("FRAGMENT_TAB_3") != null){
                                if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT") != null){
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.soundis_slide_in_from_left,
                                        R.anim.soundis_slide_out_to_left
                                    ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT")!!).commit()
                                }
                                binding.viewPager.currentItem = 2

                            }
                        }
                        // Tab 3 only removes overlays; unlike the other cases it neither forces
                        // the tabs visible nor sets the pager page.
                        3 -> {
                            if(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT")!!).commit()
                            }
                            if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT")!!).commit()
                            }
                            if(supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN")!!).commit()
                            }
                            if(supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT")!!).commit()
                            }
                            if(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2")!!).commit()
                            }

                            if(supportFragmentManager.findFragmentByTag("CATCHUP_RADIO_LIST_FRAGMENT") != null) {
                                supportFragmentManager.beginTransaction().setCustomAnimations(
                                    R.anim.soundis_slide_in_from_left,
                                    R.anim.soundis_slide_out_to_left
                                ).remove(supportFragmentManager.findFragmentByTag("CATCHUP_RADIO_LIST_FRAGMENT")!!).commit()
                            }
                        }
                    }
                }

                // Left empty, so reselecting the current tab runs none of the cleanup above; it
                // happens only when switching tabs.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            } )
    }

    /**
     * Runs on each onCreate; creating a channel with an existing id updates its name and
     * description, and the system keeps the importance the user already has.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel

        val name = "Important Notification Channel"
        val descriptionText = "This notification contains important announcement, etc."
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
            description = descriptionText
        }
        // Register the channel with the system
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Resolved on first use, which is the createNotificationChannel call in onCreate.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }


    /**
     * Replaces whatever is in coordinator_container under the tag WEB_VIEW_FRAGMENT_MENU, without
     * a back-stack entry. Only onBackPressed on tab 3 removes that tag; the tab listener removes
     * WEB_VIEW_FRAGMENT, a different tag.
     */
    fun openWebView(url: String) {
        var webViewData = WebViewData()

        webViewData.url = url

        var fragment = WebViewFragment.newInstance(webViewData)
        var transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left
            )

        transaction.replace(
            R.id.coordinator_container,
            fragment,
            "WEB_VIEW_FRAGMENT_MENU"
        )
        transaction.commit()
    }
    fun openUserProfile(tempToken: String) {

        // The token is appended as given, with no encoding. For example, token abc produces
        // <base><route>abc?app=1.
        var url = getString(R.string.base_reset_pass_url) + getString(R.string.route_profile) + tempToken + "?app=1"
        openWebView(url)
    }

    /**
     * This and the three setters below are how fragments hand themselves to the activity; the
     * fields they fill are lateinit and stay unset until the matching fragment calls in.
     */
    fun setPlayerController(playerBarFragment: PlayerBarFragment) {
        this.playerBarFragment = playerBarFragment
    }

    fun setRadioScreenTab1Controller(radioScreenTab1Fragment: RadioScreenTab1Fragment) {
        this.radioScreenTab1Fragment = radioScreenTab1Fragment
    }

    fun setFragmentTab1Controller(fragmentTab1: FragmentTab1) {
        this.fragmentTab1Fragment = fragmentTab1
    }

    /**
     * The tint runs only if the fragment's binding and both views already exist; otherwise the
     * safe calls skip it and nothing tints them later.
     */
    fun setPodcastDetailsController(podcastDetailFragment: PodcastDetailFragment) {
        this.podcastDetailFragment = podcastDetailFragment

        podcastDetailFragment._binding?.fragmentPodcastDetail?.findViewById<TextView>(R.id.myImageViewTextType)?.setTextColor(Color.parseColor(color))
        podcastDetailFragment._binding?.fragmentPodcastDetail?.findViewById<ImageView>(R.id.all_season_icon)?.setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN)
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so runOnUiThread runs its block at once.
     * The 200 ms post then sets prerollFinished and redraws the player bar from the metadata it
     * already holds.
     */
    private fun prerollFinishReceiver(): BroadcastReceiver {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "ACTION_PREROLL_ENDED") {
                    LogHelper.d("alex preroll finished")

                    this@MainActivity2.runOnUiThread {
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                prerollFinished = true
                                playerBarFragment.populatePlayerBarWithDetails(
                                    playerBarFragment.playerMetaData
                                )
                            }, 200)
                    }
                }
            }
        }
        return broadcastReceiver
    }

    /**
     * Has no action check and relies on its IntentFilter. One second after any track end it asks
     * the player bar to resync with a null uuid.
     */
    private fun trackHasFinished(): BroadcastReceiver {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                this@MainActivity2.runOnUiThread {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            playerBarFragment.checkPlayingStateAndSync(null)
                        }, 1000)
                }
            }
        }
        return broadcastReceiver
    }

    /**
     * Posts two independent one-second tasks that run in posting order. The first resyncs the
     * player bar only when the intent carries a uuid extra; the second refreshes the radio screen
     * every time.
     */
    private fun trackHasChanged(): BroadcastReceiver {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                this@MainActivity2.runOnUiThread {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            val uuid = intent.getStringExtra("uuid")
                            if(uuid != null) {
                                LogHelper.d(TAG,"uuid of station is ${uuid}")
                                playerBarFragment.checkPlayingStateAndSync(uuid)
                            }
                        }, 1000)
                }

                this@MainActivity2.runOnUiThread {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            radioScreenTab1Fragment.refreshData()
                        }, 1000)
                }
            }
        }
        return broadcastReceiver
    }


    /**
     * One page titled tab_text_3 with the icon at index 2. The adapter gets the current
     * connectivity result, which is normally false on this path.
     */
    fun generateTabsWithoutInternet() {

        val tabNamesWithoutInternet = arrayOf(
            R.string.tab_text_3
        )

        val sectionsPagerAdapter = SectionsPagerAdapter(
            this, supportFragmentManager,
            tabNamesWithoutInternet,checkInternetConnection()
        )

        val viewPager: NonSwipeableViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        viewPager.offscreenPageLimit = 1
        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(viewPager)
        tabs.getTabAt(0)?.setIcon(tabIcons[2])
    }
    /**
     * An offscreen limit of 4 with four pages keeps every page alive once created.
     * setupWithViewPager rebuilds the tabs from the adapter, so the icons are set only after it.
     */
    fun generateTabsWithInternet() {

        val tabNamesWithInternet = arrayOf(
                R.string.tab_text_1,
                R.string.tab_text_2,
                R.string.tab_text_3,
                R.string.tab_text_4
        )

        val sectionsPagerAdapter = SectionsPagerAdapter(
                this, supportFragmentManager,
                tabNamesWithInternet,checkInternetConnection()
        )

        val viewPager: NonSwipeableViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        viewPager.offscreenPageLimit = 4


        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(viewPager)
        tabs.getTabAt(0)?.setIcon(tabIcons[0])
        tabs.getTabAt(1)?.setIcon(tabIcons[1])
        tabs.getTabAt(2)?.setIcon(tabIcons[2])
        tabs.getTabAt(3)?.setIcon(tabIcons[3])
    }


    /**
     * Never calls super, so back never finishes the activity; it only removes overlays or changes
     * tab. Every rule is tested in turn, so one press can fire several, and emptyFragment stays
     * true only when none matched.
     */
    override fun onBackPressed() {
        val pos = binding.tabs.selectedTabPosition

        var emptyFragment = true
        // Also matches the later TAB2 rule whenever PODCAST_LATEST_AUDIO_FRAGMENT is absent, so
        // both queue a removal of the same fragment.
        if (supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") != null && pos == 1 && supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") == null){
            LogHelper.d(TAG, "backbutton -> podcast detail found from TAB_1")
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left
            ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2")!!).commit()

            emptyFragment = false
        }

        if (supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT") != null && pos == 0){
            LogHelper.d(TAG, "backbutton -> playlist list found from TAB_1")
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left
            ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_LIST_FRAGMENT")!!).commit()

            emptyFragment = false
        }

        if (supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT") != null && pos == 0){
            LogHelper.d(TAG, "backbutton -> playlist detail found from TAB_1")
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left
            ).remove(supportFragmentManager.findFragmentByTag("PLAYLIST_DETAILS_FRAGMENT")!!).commit()

            emptyFragment = false
        }

        if (supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2") != null && pos == 1){
            LogHelper.d(TAG, "backbutton -> podcast detail found from TAB_1")
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left
            ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_TAB2")!!).commit()

            emptyFragment = false
        }

        if (supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT") != null && pos == 0){
            LogHelper.d(TAG, "backbutton -> podcast detail found from TAB_1")

            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left
            ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT")!!).commit()

            emptyFragment = false
        }

        // On tab 1 with FRAGMENT_TAB_2 present, back also jumps to tab 0, which runs the tab-0
        // cleanup in the tab listener.
        if (pos == 1 && supportFragmentManager.findFragmentByTag("FRAGMENT_TAB_2") != null){
            LogHelper.d(TAG, "backbutton -> FRAGMENT_TAB_2")
            binding.tabs.getTabAt(0)?.select()
            emptyFragment = false
        }

        // On tab 3 back closes only the menu web view; with no web view open, no rule here matches
        // and the fallback selects tab 0.
        if (pos == 3) {
            LogHelper.d(TAG, "SELECTED TAB 3")
            if (supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT_MENU") != null){
                LogHelper.d(TAG, "backbutton -> web view found")
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT_MENU")!!).commit()

                emptyFragment = false
            }
        }

        // Sets emptyFragment to false whether or not anything was removed, so back on tab 0 with
        // nothing open does nothing at all.
        if (pos == 0){
            if (supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT") != null){
                LogHelper.d(TAG, "backbutton -> web view found")
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT")!!).commit()

            }

            if (supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_LIVE") != null && supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") == null){
                LogHelper.d(TAG, "backbutton -> podcast detail found from TAB_0")

                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_LIVE")!!).commit()

            }

            if (supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT_LIVE") != null){
                LogHelper.d(TAG, "backbutton -> podcast latest audios fragment -> podcast latest audios fragment found from TAB_0")

                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT_LIVE")!!).commit()
            }

            if (supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC") != null){
                LogHelper.d("alex_details_fragment", supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC")!!)
                LogHelper.d("alex_podcast_detail_id", podcastDetailFragment)

                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("PODCAST_DETAILS_FRAGMENT_REC")!!).commit()
            }

            if (supportFragmentManager.findFragmentByTag("FULLSCREEN_PLAYER_FRAGMENT") != null){
                LogHelper.d(TAG, "backbutton -> podcast detail found from TAB_1")

                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("FULLSCREEN_PLAYER_FRAGMENT")!!).commit()
            }

            emptyFragment = false
        }

        // Closes one level per press: the nested detail fragment when present, otherwise the
        // catch-up list itself.
        if (supportFragmentManager.findFragmentByTag("CATCHUP_RADIO_LIST_FRAGMENT") != null && pos == 0){
            if(supportFragmentManager.findFragmentByTag("PODCAST_EMISIUNE_DETAILS_FRAGMENT") != null){
                LogHelper.d(TAG, "backbutton -> Catch up -> podcast detail found")
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("PODCAST_EMISIUNE_DETAILS_FRAGMENT")!!)
                    .commit()
            }
            else {
                LogHelper.d(TAG, "backbutton -> Catch up found")
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("CATCHUP_RADIO_LIST_FRAGMENT")!!)
                    .commit()
            }

            emptyFragment = false
        }

        if (supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN") != null && pos == 0){
            if(supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN") != null){
                LogHelper.d(TAG, "backbutton -> See all -> see all found")
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                ).remove(supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN")!!)
                    .commit()
            }
            // The tabs are made visible whenever SEE_ALL_SCREEN is found on tab 0.
            binding.tabs.setVisibility(View.VISIBLE)
            emptyFragment = false
        }

        if (supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT") != null && pos == 1){
            LogHelper.d(TAG, "backbutton -> podcast latest audios fragment -> podcast latest audios fragment found from TAB_1")
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left
            ).remove(supportFragmentManager.findFragmentByTag("PODCAST_LATEST_AUDIO_FRAGMENT")!!).commit()

            emptyFragment = false
        }

        // Back on tab 2 always returns to tab 0, whatever is open.
        if (pos == 2) {
            LogHelper.d(TAG, "backbutton -> FRAGMENT_TAB_3")
            binding.tabs.getTabAt(0)?.select()
            emptyFragment = false
        }

        // Reached, for example, on tab 3 with no menu web view open.
        if(emptyFragment) {
            LogHelper.d(TAG, "backbutton -> no condition met")
            binding.tabs.getTabAt(0)?.select()
        }

    }

    /**
     * Returns the first stream with a matching id, or null when none matches.
     */
    fun getStreamById(streamId: Int?) : Stream? {
        return streamList.firstOrNull { it.id == streamId }
    }


    /**
     * A missing id makes getStreamById return null, and indexOf(null) on a list of streams gives
     * -1.
     */
    fun getStreamIndex(streamId: Int?) : Int {
        return streamList.indexOf(getStreamById(streamId))
    }

    /**
     * Returns null when no downloaded episode has this uuid.
     */
    fun getEpisodeByUUID(uuid: String) : PodcastSeason.PodcastEpisode? {
        return downloadHistory.firstOrNull { it.uuid == uuid }
    }

    /**
     * Keeps one entry per uuid. A new episode is saved, announced to the communicator, and placed
     * by a descending-id sort that happens after the save call. The cached station for the same
     * uuid then plays from the local file.
     */
    fun addEpisodeToDownloadHistory(episode: PodcastSeason.PodcastEpisode) {
        val index = downloadHistory.indexOfFirst { obj -> obj.uuid == episode.uuid }

        if (index < 0) {
            downloadHistory.add(episode)
            PreferencesHelper.saveDownloadHistory(this@MainActivity2)

            val communicator = ViewModelProvider(this).get(Communicator::class.java)
            val data: JSONObject = JSONObject()
            data.put("episode_uuid", episode.uuid)
            communicator.addToDownloadHistory(data)

            downloadHistory.sortByDescending { it.id }

            var station = CollectionHelper.getStation(
                playerBarFragment.collection,
                episode.uuid
            )

            // getStation's result is used only when its uuid equals the episode's. The `!!` on
            // localPath throws if the episode was added without a local path.
            if (station.uuid == episode.uuid) {
                station.streamUris.clear()
                station.streamUris.add(episode.localPath!!)

                LogHelper.d(TAG,"main act 2->updating station" + station)
                playerBarFragment.collection =
                    CollectionHelper.updateStation(
                        this@MainActivity2,
                        playerBarFragment.collection,
                        station
                    )
            }

            LogHelper.d(TAG,"main act 2->add episode was added in collection")

        } else {
            LogHelper.d(TAG,"main act 2-> episode was already present")
        }
    }
    /**
     * Does nothing for an episode not in the history. Otherwise the steps run in this order:
     * delete the file, drop the entry, save, notify the communicator, reset the card, point the
     * station back at the remote audio, log the analytics event, stop playback.
     */
    fun removeEpisodeFromDownloadHistory(episode: PodcastSeason.PodcastEpisode, card: CardRadioPlayFlat) {
        val index = downloadHistory.indexOfFirst { obj -> obj.uuid == episode.uuid }

        if(index >= 0) {
            deletePodcastFile(File(episode.localPath))

            val indexOfElementToRemove = downloadHistory.indexOfFirst { obj -> obj.uuid == episode.uuid }
            downloadHistory.removeAt(indexOfElementToRemove)

            PreferencesHelper.saveDownloadHistory(this@MainActivity2)

            val communicator = ViewModelProvider(this).get(Communicator::class.java)
            val data: JSONObject = JSONObject()
            data.put("episode_uuid", episode.uuid)
            communicator.removeFromDownloadHistory(data)

            // Puts the card back to its not-downloaded look.
            card.findViewById<ImageView>(R.id.flat_card_action_icon).setImageResource(R.drawable.soundis_icon_download)
            card.findViewById<TextView>(R.id.flat_card_cool_stuff).visibility = View.GONE

            var station = CollectionHelper.getStation(
                playerBarFragment.collection,
                episode.uuid
            )

            if (station.uuid == episode.uuid) {
                station.streamUris.clear()
                // The `!!` on audio throws if the episode has no remote URL to fall back to.
                station.streamUris.add(episode.audio!!)

                playerBarFragment.collection =
                    CollectionHelper.updateStation(
                        this@MainActivity2,
                        playerBarFragment.collection,
                        station
                    )
            }

            // Obtain the FirebaseAnalytics instance.
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

            val bundle = Bundle()
            bundle.putString("podcast", episode.podcast_title)
            bundle.putString("episode", episode.title)
            mFirebaseAnalytics.logEvent("delete_podcast", bundle)

            // Called on each successful removal, whether or not the removed episode is the one
            // playing.
            playerBarFragment.stopEverything()

        }
    }

    /**
     * True when any history entry has the episode's uuid.
     */
    fun existInDownloadHistory(episode: PodcastSeason.PodcastEpisode) : Boolean {
        val index = downloadHistory.indexOfFirst { obj -> obj.uuid == episode.uuid }
        var result = false
        if(index >= 0) {
            result = true
        }

        return result
    }
    /**
     * Requests the cover image before the audio file and returns true in every case.
     */
    fun downloadFile(episode: PodcastSeason.PodcastEpisode, card: CardRadioPlayFlat) : Boolean {

        if(apiRequest != null) {
            apiRequest.downloadImage(episode)

            apiRequest.downloadFile(episode, card)
        }
        return true
    }

    /**
     * Same as downloadFile, but ApiRequest reports progress to the latest-audios layout instead of
     * a card.
     */
    fun downloadFileFromLatest(episode: PodcastSeason.PodcastEpisode, latestAudiosFragment: ConstraintLayout) : Boolean {

        if(apiRequest != null) {
            apiRequest.downloadImage(episode)

            apiRequest.downloadFileFromLatest(episode, latestAudiosFragment)
        }
        return true
    }



    /**
     * Reports success if either route removed something. The MediaStore delete is matched on the
     * DATA column path and gives false on a security or argument exception. The direct delete runs
     * whenever the file still exists, since `or` does not short-circuit. Example: MediaStore
     * throws SecurityException (false), then file.delete() succeeds, so the result is true. With
     * no row and no file the result is false.
     */
    fun deletePodcastFile(file : File) : Boolean {
        var wereFilesDeleted = true
        try {
            val contentResolver: ContentResolver = getContentResolver()
            val filesUri = MediaStore.Files.getContentUri("external")
            val selection: String = MediaStore.Files.FileColumns.DATA + "=?"
            val selectionArgs = arrayOf(file.path)

            val rowDeleted = contentResolver.delete(filesUri, selection, selectionArgs)
            wereFilesDeleted = rowDeleted > 0

        }
        catch (e: java.lang.IllegalArgumentException) {
            wereFilesDeleted = false
        }
        catch (se : SecurityException) {
            wereFilesDeleted = false
        }

        if(file.exists()) {
            wereFilesDeleted = wereFilesDeleted or file.delete()
        }

        return wereFilesDeleted
    }

    /**
     * Without an auth_endpoint the method returns before building any client, so pusher stays null
     * and no channel is subscribed. Otherwise it subscribes the app and shout channels, binds
     * three events, and connects last.
     */
    fun setUpPusher(pusherConfig : PusherConfig) {

        var authEndpoint = pusherConfig.auth_endpoint
        var authorizer : HttpAuthorizer? = null
        if (authEndpoint != null)
        {
            LogHelper.d("alex auth_endpoint", authEndpoint)
            authorizer = HttpAuthorizer(authEndpoint)

        }
        if(authorizer == null)
            return

        val options = PusherOptions()
        options.setHost(pusherConfig.host)
        options.setWssPort(pusherConfig.port)
        options.setAuthorizer(authorizer)

        // Stored before subscribing so onDestroy can disconnect it even if a later step fails.
        val pusher = Pusher(pusherConfig.app_key, options)
        this.pusher = pusher

        //setam canalu principal de setup pt pusher

        val channel: Channel = pusher.subscribe(pusherConfig.app_channel)
        //setam canalul pentru shoutbox
        val channelShout : Channel = pusher.subscribe(pusherConfig.shout_channel)

        LogHelper.d(TAG,"setting up pusher")
        val activity = this
        // Events without a data object are dropped. The track part updates the stream's
        // playing_now and the cached station image. The active_show part becomes the stream's
        // show. If the player bar is on that stream, metadata is rebuilt and pushed to the player
        // bar, MyStation.stations and PlayerService. The playlist part runs afterwards for updates
        // that carry a track.
        channel.bind("general-update-melodie") { channelName: String?, eventName: String?, data: String? ->

            LogHelper.w(TAG, "general-update-melodie ->" + data)

            if (data != null) {

                val dataJsonObj = JSONObject(data)
                LogHelper.d("alex_pusher_data", dataJsonObj)

                // isNull is true both for a missing key and for an explicit JSON null.
                if(dataJsonObj.isNull("data")) {
                    return@bind
                }

                val jObj: JSONObject = dataJsonObj.getJSONObject("data")
                val playerMetaData = PlayerMetaData()

                var media = arrayListOf<Media>()

                if(jObj.isNull("media") == false) {
                    media = Gson().fromJson(
                        jObj.getString("media"),
                        object : TypeToken<List<Media>>() {}.type
                    )

                    LogHelper.w(TAG, media.toString())
                }

                if(jObj.isNull("track") == false) {
                    val playingNow = Gson().fromJson(
                        jObj.getString("track"),
                        PlayingNow::class.java
                    )

                    LogHelper.w(TAG, playingNow.toString())

                    // getInt throws JSONException when stream_id is missing, which aborts the rest
                    // of the handler.
                    var index = streamList.indexOfFirst { obj -> obj.id == jObj.getInt("stream_id")}
                    if(index >= 0) {
                        var stream = streamList.firstOrNull(){obj -> obj.id == jObj.getInt("stream_id")}
                        if(stream != null) {
                            stream.playing_now = playingNow
                        }
                        var station : Station? = null

                        val uuid = stream?.uuid
                        if(stream != null && uuid != null) {
                            station = CollectionHelper.getStation(
                                playerBarFragment.collection,
                                uuid
                            )
                        }

                        // The station image changes only when the track carries a photo_url.
                        if(station != null && playingNow.photo_url != null) {
                            station.remoteImageLocation = playingNow.photo_url
                            playerBarFragment.collection = CollectionHelper.updateStation(
                                activity,
                                playerBarFragment.collection,
                                station
                            )
                        }
                    }

                }

                var show = Show()

                if(jObj.isNull("active_show") == false) {
                    show = Gson().fromJson(
                        jObj.getString("active_show"),
                        Show::class.java
                    )

                    // The `stream` here is the activity field: the local one declared in the track
                    // block is out of scope at this point.
                    show.poza = stream?.active_show?.list_cover?.filename.toString()

                    LogHelper.w(TAG, show.toString())
                }

                val streamIDPusher = jObj.getInt("stream_id")
                LogHelper.d(TAG,"before populating stream from pusher " + streamIDPusher)
                var index = streamList.indexOfFirst { obj -> obj.id == streamIDPusher}

                if(index >= 0) {
                    LogHelper.d(TAG,"stream found " + streamIDPusher)

                    // The `!!` holds because the index check above found a stream with this id.
                    var streamRadio = streamList.firstOrNull(){obj -> obj.id == streamIDPusher}!!
                    streamRadio.active_show = show

                    var stream = getStreamById(streamIDPusher)

                    LogHelper.d("alex playerbar play now metadata", playerBarFragment.playerMetaData)

                    if(stream != null) {
                        LogHelper.d(TAG,"stream is not null " + streamIDPusher)

                        // Metadata is built and pushed only when the player bar is currently
                        // playing this stream; other streams only get their objects and the
                        // communicator updated.
                        if (playerBarFragment.playerMetaData.play_uuid == stream.uuid) {
                            LogHelper.d(TAG,"found stream and updating it " + stream.uuid)


                            // nume comes from the artist only when there is no track name;
                            // otherwise it keeps PlayerMetaData's default value. Example:
                            // track_name "" and artist "X" give nume "X".
                            if (stream.playing_now.track_name == "" || stream.playing_now.track_name == null) {
                                playerMetaData.nume = stream.playing_now.artist
                            }

                            if (stream.playing_now.artist != null) {
                                playerMetaData.artist =
                                    stream.playing_now.artist
                            } else {
                                playerMetaData.artist =
                                    ""
                            }

                            if (stream.playing_now.track_name != null) {
                                playerMetaData.piesa =
                                    stream.playing_now.track_name

                            } else {
                                playerMetaData.piesa =
                                    ""
                            }



                            // A missing photo leaves poza empty, and the block below then falls
                            // back to the active show's list cover filename.
                            if (stream.playing_now.photo_url == null) {
                                playerMetaData.poza =
                                    ""
                            } else {
                                playerMetaData.poza =
                                    stream.playing_now.photo_url
                            }

                            if (stream.title != null && stream.uuid != null) {
                                playerMetaData.emisiune.tip = "stream"
                                playerMetaData.sursa = stream.title.toString()
                                playerMetaData.play_uuid = stream.uuid
                                playerMetaData.resource_id = stream.id

                                if (playerMetaData.poza == "") {
                                    val listCover =
                                        stream.active_show.list_cover

                                    if (listCover?.filename != null) {
                                        playerMetaData.poza =
                                            (stream.active_show.list_cover?.filename).toString()
                                    }
                                }
                            } else {
                                playerMetaData.emisiune.tip = "stream"
                                playerMetaData.play_uuid = ""
                                playerMetaData.resource_id = 0
                            }

                            // The titles are filled only when show.id is non-zero; otherwise they
                            // are blanked.
                            if (show.id != 0) {
                                playerMetaData.emisiune.titlu = show.title.toString()
                                playerMetaData.emisiune.subtitlu =
                                    show.subtitle.toString()
                            } else {
                                playerMetaData.emisiune.titlu = ""
                                playerMetaData.emisiune.subtitlu = ""
                            }

                            if (show.start_time != null) {
                                playerMetaData.emisiune.start_time = show.start_time!!
                                // The `!!` assumes end_time is present whenever start_time is.
                                playerMetaData.emisiune.end_time = show.end_time!!
                            }


                            // Announces the new nume under the MELODIE extra to receivers of this
                            // action.
                            val intent = Intent()
                            intent.action = "com.android.volley.transistor.action.GET_TRACKLIST"
                            intent.putExtra("MELODIE", playerMetaData.nume)
                            LocalBroadcastManager.getInstance(activity)
                                .sendBroadcast(intent)
                            this@MainActivity2.runOnUiThread {
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        playerBarFragment.populatePlayerBarWithDetails(playerMetaData)
                                    }, 1000)
                            }


                            LogHelper.d("playermetadata on pusher", playerMetaData)
                            // The lock is whatever object MyStation.station returns at this
                            // moment. Other code changing the station list only excludes this
                            // block if it locks that same object.
                            synchronized(MyStation.station) {

                                // second_name becomes artist, then " - " only when both parts are
                                // non-empty, then piesa. Artist "A" with piesa "B" gives "A - B";
                                // empty artist with "B" gives "B"; "A" with empty piesa gives "A".
                                for (item in MyStation.stations) {
                                    if (item.uuid == stream.uuid) {
                                        LogHelper.d("alex_setPlayerMetadata_oldItem_pusher", Gson().toJson(item))


                                        item.second_name = playerMetaData.artist

                                        if (item.second_name != "" && playerMetaData.piesa != "")
                                            item.second_name = "${item.second_name} - "

                                        item.second_name = "${item.second_name}${playerMetaData.piesa}"

                                        // An empty poza leaves the item's existing image
                                        // untouched.
                                        if (playerMetaData.poza != "") {
                                            item.remoteImageLocation = playerMetaData.poza
                                        }
                                    }

                                }

                            }

                            // PlayerService gets the metadata only when its current media item is
                            // this stream.
                            this@MainActivity2.runOnUiThread {
                                LogHelper.d("alex_setPlayerMetadata_oldItem", MyStation.currentMediaItemId, " ", stream.uuid )
                                if (MyStation.currentMediaItemId == stream.uuid) {
                                    LogHelper.d("alex_setPlayerMetadata_oldItem_playerMetaData", playerMetaData)
                                    PlayerService.getInstance()?.setPlayerMetadata(playerMetaData)
                                }
                            }

                        }

                        // Reached for every known stream id, whether or not it is playing, so the
                        // communicator hears about all stream updates.
                        val communicator = ViewModelProvider(this).get(Communicator::class.java)
                        val pusherRadio: JSONObject = JSONObject()
                        pusherRadio.put("stream_id", streamIDPusher)

                        communicator.updateFromPusher(pusherRadio)
                    }
                }



                LogHelper.d(
                    "alex_pusher_IDs",
                    "playlist_" + streamIDPusher,
                    " ",
                    MyStation.station.uuid
                )
                var pusherPlaylist = JSONObject()
                // An update with no track, taken above as normal, has nothing for the playlists.
                if (jObj.isNull("track")) {
                    return@bind
                }
                pusherPlaylist = jObj.getJSONObject("track")

                LogHelper.d(
                    "alex_playlist_track&artist_pusher",
                    jObj.getJSONObject("track")
                )
                // Each playlist whose id equals the stream id is updated from the track JSON, and
                // the last match becomes MyStation.playlist. getString throws if artist,
                // track_name or photo_url is missing.
                for (item in MyStation.playlists) {
                    if (item.id == streamIDPusher) {
                        playerMetaData.artist = pusherPlaylist.getString("artist")
                        playerMetaData.piesa = pusherPlaylist.getString("track_name")
                        playerMetaData.emisiune.poza = pusherPlaylist.getString("photo_url")

                        // Unlike the stream path, nume is always "artist - piesa" here, even when
                        // one part is empty.
                        playerMetaData.nume = "${playerMetaData.artist} - ${playerMetaData.piesa}"
                        playerMetaData.emisiune.tip = "playlist"

                        if (item.media.isNotEmpty()) {
                            playerMetaData.poza = item.media[0].filename
                        }
                        item.playing_now.photo_url = playerMetaData.emisiune.poza
                        item.playing_now.artist = playerMetaData.artist
                        item.playing_now.track_name = playerMetaData.piesa

                        MyStation.playlist = item
                    }
                }
                // Playlist metadata is pushed only when the current station's uuid is "playlist_"
                // plus this id, for example "playlist_7" for stream 7.
                if ("playlist_${streamIDPusher}" == MyStation.station.uuid) {
                    val intent = Intent()
                    intent.action = "com.android.volley.transistor.action.GET_TRACKLIST"
                    intent.putExtra("MELODIE", playerMetaData.nume)

                    LogHelper.d("alex_playlist_metadata_fromPusher", playerMetaData)

                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(intent)

                    this@MainActivity2.runOnUiThread {
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                playerBarFragment.populatePlayerBarWithDetails(playerMetaData)
                            }, 10
                        )
                        // The service is updated straight away on the UI thread, while the player
                        // bar is redrawn 10 ms later.
                        PlayerService.getInstance()?.setPlayerMetadata(playerMetaData)
                    }



                    LogHelper.d("playermetadata on pusher", playerMetaData)
                    val communicator =
                        ViewModelProvider(this).get(Communicator::class.java)
                    // stream_id is added into the track object itself before it is forwarded, so
                    // the communicator gets the track fields plus the id.
                    pusherPlaylist.put("stream_id", streamIDPusher)

                    communicator.updateFromPusher(pusherPlaylist)
                }

            }
        }

        // Hands the event's data object to the communicator and reveals the shout container on the
        // UI thread.
        channelShout.bind("new-shout") { channelName: String?, eventName: String?, data: String? ->

            val dataJsonObj = JSONObject(data)
            LogHelper.w(TAG, "sam new-shout = " + dataJsonObj)

            val communicator =
                ViewModelProvider(this).get(Communicator::class.java)
            val jObj: JSONObject = dataJsonObj.getJSONObject("data")

            communicator.newShout(jObj)

            // shoutFragmentContainer is assigned only on the online path of onCreate, so these
            // shout handlers depend on onCreate having taken that path.
            this@MainActivity2.runOnUiThread {
                shoutFragmentContainer.setVisibility(View.VISIBLE)
                if(jObj != null) {
                    var shout = Gson().fromJson(jObj.toString(), ShoutModel::class.java)
                }
            }
        }

        // Hides the shout icon when it exists in the current layout, and always hides the
        // container.
        channelShout.bind("shout-ended") { channelName: String?, eventName: String?, data: String? ->
            this@MainActivity2.runOnUiThread {
                if(findViewById<View>(R.id.shoutbox_icon) != null) {
                    findViewById<View>(R.id.shoutbox_icon).setVisibility(View.GONE)
                }
                shoutFragmentContainer.setVisibility(View.GONE)
            }
        }

        // Connecting after all binds means no event can arrive before its handler is in place.
        pusher.connect()
    }

    /**
     * False when there is no active network or it is not connected.
     */
    fun checkInternetConnection() : Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }


    companion object {
        const val CHANNEL_ID = "dummy_channel"
    }

    /**
     * The receivers are removed using the instances recorded at registration, and the realtime
     * connection is closed only if setUpPusher created one.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogHelper.d(TAG, "destroying main activity")
        // A relaunch has already unregistered the callback, and then this throws.
        try {
            networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        } catch (e: Exception) {
            LogHelper.d(TAG, e)
        }
        localReceivers.forEach { LocalBroadcastManager.getInstance(application).unregisterReceiver(it) }
        pusher?.disconnect()
    }

    /**
     * Runs on both focus gain and focus loss, each time scheduling a player bar resync one second
     * later; it reads playerBarFragment directly, so a player bar must have registered first.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if(playerBarFragment.isPlayerControllerInitialized()) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    playerBarFragment.checkPlayingStateAndSync(null)
                }, 1000)
        }
    }

}
