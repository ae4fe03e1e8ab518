/*
 * Runs the app's main screen. On creation it fetches a JSON configuration over Volley and turns
 * its media, playing-now, main-stream and active-show sections into a PlayerMetaData that is
 * broadcast locally. Stream and shout payloads go to the activity-scoped Communicator view model.
 * When the configuration carries pusher_details, a Pusher connection is opened: its track-update
 * events rebuild and rebroadcast the same metadata, and its shout events show or hide the shout
 * panel. The shout fragment container is state shared by the back-press callback, the config
 * response and the Pusher handlers. The Pusher client is kept in a field so onDestroy can
 * disconnect it when it also unregisters the theme preference listener.
 */
package radio.app

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.preference.PreferenceManager
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.util.HttpAuthorizer
import org.json.JSONObject
import radio.app.communicator.Communicator
import radio.app.helpers.AppThemeHelper
import radio.app.helpers.FileHelper
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.MainStream
import radio.app.models.Media
import radio.app.models.PlayerMetaData
import radio.app.models.PlayingNow
import radio.app.models.PusherConfig
import radio.app.models.ShoutModel

@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Panel that hosts the shout fragment. The back callback, the config response and both shout
     * Pusher events toggle its visibility.
     */
    private lateinit var shoutFragmentContainer: FragmentContainerView
    private val TAG = LogHelper.makeLogTag(MainActivity::class.java)

    private lateinit var requestQueue: RequestQueue
    /**
     * Set only when setUpPusher runs. It stays null when the config has no pusher_details, which
     * is why onDestroy reaches it through ?.
     */
    private var pusher: Pusher? = null
    /**
     * Shared by the config request. A failure is only logged, so no metadata is broadcast and no
     * Pusher connection is made.
     */
    private val errorListener = object : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            LogHelper.w(TAG, "Error: $error")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The lateinit field is assigned only when the inflated layout contains this view. Later
        // reads of shoutFragmentContainer depend on that assignment.
        if (findViewById<View>(R.id.shout_fragment_container) != null) {
            shoutFragmentContainer = findViewById(R.id.shout_fragment_container)
        }

        // Returns null when shared external storage is unavailable. The result is passed on
        // unchanged.
        val file = getExternalFilesDir(null)
        FileHelper.createNomediaFile(file)

        // Registered here and unregistered in onDestroy, so theme changes are only applied while
        // the activity exists.
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener)

        getConfig(this)

        // The first back press closes an open shout panel. Back finishes the activity only when
        // the panel is already hidden.
        onBackPressedDispatcher.addCallback(this) {
            LogHelper.d(
                TAG,
                "alex main backbutton",
                this
            )
            if (shoutFragmentContainer.visibility == View.VISIBLE) {
                shoutFragmentContainer.visibility = View.GONE
            } else {
                finish()
            }
        }

    }


    /**
     * Builds the URL by joining the api_url and endpoint_get_config strings, queues a
     * ConfigRequest and, on success, applies each non-null section of the response's data object
     * in turn. context must be an AppCompatActivity, because the listener casts it to reach the
     * Communicator view model.
     */
    private fun getConfig(context: Context) {

        LogHelper.w(
            TAG,
            "alex getConfig"
        )

        val stringBuilder = StringBuilder()

        // A new queue is created on each call and kept in requestQueue.
        requestQueue = Volley.newRequestQueue(context)
        val JSON_URL =
            stringBuilder.append(context.getString(R.string.api_url))
                .append(context.getString(R.string.endpoint_get_config))
                .toString()
        val listener = Response.Listener<JSONObject> { response: JSONObject? ->

            var communicator = ViewModelProvider(context as AppCompatActivity).get(
                Communicator::class.java
            )
            // A null response, or one without a data object, is ignored entirely: nothing is
            // broadcast and Pusher is not set up.
            if (null != response && !response.isNull("data")) {
                val data = response.getJSONObject("data")
                val ppm = PlayerMetaData()

                // Stays empty when media is absent. The cover lookups below then find nothing and
                // leave poza untouched.
                var mediaList: List<Media> = emptyList()
                if (!data.isNull("media")) {
                    val json = data.getString("media")
                    mediaList =
                        Gson().fromJson(json, object : TypeToken<List<Media?>?>() {}.type)
                    LogHelper.w(
                        TAG,
                        mediaList.toString()
                    )
                }

                if (!data.isNull("playing_now")) {
                    val json = data.getString("playing_now")
                    val playingNow: PlayingNow =
                        Gson().fromJson(json, PlayingNow::class.java)
                    // String templates render a null artist or track_name as the text null, e.g.
                    // "null - Song". The show title and subtitle below behave the same way.
                    ppm.nume = "${playingNow.artist} - ${playingNow.track_name}"
                    ppm.artist = playingNow.artist
                    ppm.piesa = playingNow.track_name
                    LogHelper.w(
                        TAG,
                        playingNow.toString()
                    )
                }

                var pos = -1
                if (!data.isNull("main_stream")) {
                    val json = data.getString("main_stream")
                    val mainStream: MainStream =
                        Gson().fromJson(json, MainStream::class.java)

                    // Finds the first media whose id matches the stream's profile photo. pos stays
                    // -1 when none matches, and poza is then not taken from the stream.
                    for ((idx, media) in mediaList.withIndex()) {
                        if (media.id == mainStream.profile_photo_id) {
                            pos = idx
                            break
                        }
                    }

                    if (pos >= 0) {
                        val selectedCoverMedia: Media? =
                            mediaList.find { it.id == mainStream.profile_photo_id }
                        ppm.poza = selectedCoverMedia?.filename ?: ""
                    }


                    // Passes the raw JSON object, not the parsed MainStream, to the view model.
                    val res = data.getJSONObject("main_stream")
                    communicator.changeMainStream(res)

                    LogHelper.w(
                        TAG,
                        mainStream.toString()
                    )
                }


                var pos2 = -1
                if (!data.isNull("active_show")) {
                    val json = data.getString("active_show")
                    val activeShow: ShoutModel.Show =
                        Gson().fromJson(json, ShoutModel.Show::class.java)
                    ppm.emisiune.titlu = "${activeShow.title}"
                    ppm.emisiune.subtitlu = "${activeShow.subtitle}"

                    // Runs the same lookup for the show cover. Because it runs after the
                    // main-stream lookup, a show cover that is found overwrites poza. With media
                    // ids [3, 7], profile_photo_id 3 and cover_photo_id 7, poza ends as media 7's
                    // filename. With cover_photo_id 9 it keeps media 3's.
                    for ((idx, media) in mediaList.withIndex()) {
                        if (media.id == activeShow.cover_photo_id) {
                            pos2 = idx
                            break
                        }
                    }

                    if (pos2 >= 0) {
                        val selectedCoverMedia: Media? =
                            mediaList.find { it.id == activeShow.cover_photo_id }
                        ppm.poza = selectedCoverMedia?.filename ?: ""
                    }



                    LogHelper.w(
                        TAG,
                        activeShow.toString()
                    )
                }

                // The broadcast is sent before Pusher is set up, so receivers get the initial
                // metadata before any live track update can be handled.
                setUpPlayerMetaData(ppm)

                if (!data.isNull("pusher_details")) {
                    val json = data.getString("pusher_details")
                    val pusherConfig: PusherConfig =
                        Gson().fromJson(json, PusherConfig::class.java)
                    LogHelper.w(
                        TAG,
                        pusherConfig.toString()
                    )
                    setUpPusher(pusherConfig, context)
                }

                if (!data.isNull("active_shout")) {
                    // The shout object goes to the Communicator first, then the panel is made
                    // visible.
                    val activeShout = data.getJSONObject("active_shout")
                    communicator.newShout(activeShout)

                    val shout: ShoutModel = Gson().fromJson(
                        data.getJSONObject("active_shout").toString(),
                        ShoutModel::class.java
                    )
                    // runOnUiThread keeps the visibility change on the main thread.
                    this.runOnUiThread(Runnable {
                        shoutFragmentContainer.visibility = View.VISIBLE
                    })
                }


            }
        }
        val req = ConfigRequest(
            JSON_URL, listener, errorListener
        )
        // The attempt waits up to 30000 ms. retry() logs and rethrows, so Volley gives up and the
        // error listener runs.
        req.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 30000
            }

            override fun getCurrentRetryCount(): Int {
                return 30000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                LogHelper.w(
                    TAG,
                    "Error: $error"
                )
                throw error
            }
        }
        requestQueue.add(req)
    }

    /**
     * Lets the NavController in main_host_container handle Up first and falls back to the default
     * behaviour when it cannot navigate.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.main_host_container)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Mirrors the registration in onCreate. The Pusher disconnect is skipped when no
        // pusher_details arrived.
        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener)
        pusher?.disconnect()
    }

    /**
     * Held in a field because SharedPreferences keeps only a weak reference to registered
     * listeners; a lambda passed inline could be collected and stop firing. As a property it is
     * initialized during construction, before onCreate registers it. Only THEME_SELECTION changes
     * are handled, by reapplying the stored theme.
     */
    private val sharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _: SharedPreferences?, key: String? ->
            when (key) {
                "THEME_SELECTION" -> AppThemeHelper.setTheme(
                    PreferencesHelper.loadThemeSelection(
                        this
                    )
                )
            }

        }


    /**
     * Sends the metadata as a local broadcast, so only receivers registered for this action with
     * LocalBroadcastManager in this process see it. EMISIUNE carries the show title, MELODIE the
     * "artist - track" string and POZA the cover filename.
     */
    private fun setUpPlayerMetaData(m: PlayerMetaData) {

        LogHelper.w(
            TAG,
            m.toString()
        )

        val intent = Intent()
        intent.action = "com.android.volley.transistor.action.GET_TRACKLIST"
        intent.putExtra("EMISIUNE", m.emisiune.titlu)
        intent.putExtra("MELODIE", m.nume)
        intent.putExtra("POZA", m.poza)

        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(intent)
    }

    /**
     * Configures a client for the host and WSS port from the config, with an HttpAuthorizer that
     * sends channel authentication requests to auth_endpoint. It then subscribes to the general
     * and shout channels and binds their events.
     */
    private fun setUpPusher(pusherConfig: PusherConfig, context: Context) {
        var authorizer: HttpAuthorizer =
            HttpAuthorizer(pusherConfig.auth_endpoint)
        val options: PusherOptions = PusherOptions()
        options.setHost(pusherConfig.host)
        options.setWssPort(pusherConfig.port)
        options.setAuthorizer(authorizer);
        // Stored before connecting so onDestroy can disconnect it.
        val pusher = Pusher(pusherConfig.app_key, options)
        this.pusher = pusher
        val channel: Channel =
            pusher.subscribe(pusherConfig.app_channel)
        val shoutChannel: Channel =
            pusher.subscribe(pusherConfig.shout_channel)

        // Rebuilds PlayerMetaData from the event payload with the same steps as the config
        // response. The differences are that the track comes from track instead of playing_now and
        // nothing is passed to the Communicator.
        channel.bind(
            "general-update-melodie"
        ) { channelName: String?, eventName: String?, data: String? ->

            LogHelper.w(
                TAG,
                "general-update-melodie ->" + data
            )

            // A null payload, or one without a data object, is dropped without a broadcast.
            if (null != data) {
                val json = JSONObject(data)
                if (!json.isNull("data")) {
                    // Shadows the payload string, so from here data is the inner JSON object.
                    val data = json.getJSONObject("data")
                    val ppm = PlayerMetaData()

                    var mediaList: List<Media> = emptyList()
                    if (!data.isNull("media")) {
                        val json = data.getString("media")
                        mediaList =
                            Gson().fromJson(json, object : TypeToken<List<Media?>?>() {}.type)
                        LogHelper.w(
                            TAG,
                            mediaList.toString()
                        )
                    }

                    if (!data.isNull("track")) {
                        val json = data.getString("track")
                        val playingNow: PlayingNow =
                            Gson().fromJson(json, PlayingNow::class.java)
                        ppm.nume = "${playingNow.artist} - ${playingNow.track_name}"
                        ppm.artist = playingNow.artist
                        ppm.piesa = playingNow.track_name
                        LogHelper.w(
                            TAG,
                            playingNow.toString()
                        )
                    }

                    var pos = -1
                    if (!data.isNull("main_stream")) {
                        val json = data.getString("main_stream")

                        val mainStream: MainStream =
                            Gson().fromJson(json, MainStream::class.java)


                        for ((idx, media) in mediaList.withIndex()) {
                            if (media.id == mainStream.profile_photo_id) {
                                pos = idx
                                break
                            }
                        }

                        if (pos >= 0) {
                            val selectedCoverMedia: Media? =
                                mediaList.find { it.id == mainStream.profile_photo_id }
                            ppm.poza = selectedCoverMedia?.filename ?: ""
                        }


                        LogHelper.w(
                            TAG,
                            mainStream.toString()
                        )
                    }


                    var pos2 = -1
                    if (!data.isNull("active_show")) {
                        val json = data.getString("active_show")

                        val activeShow: ShoutModel.Show =
                            Gson().fromJson(json, ShoutModel.Show::class.java)
                        ppm.emisiune.titlu = "${activeShow.title}"
                        ppm.emisiune.subtitlu = "${activeShow.subtitle}"


                        for ((idx, media) in mediaList.withIndex()) {
                            if (media.id == activeShow.cover_photo_id) {
                                pos2 = idx
                                break
                            }
                        }

                        if (pos2 >= 0) {
                            val selectedCoverMedia: Media? =
                                mediaList.find { it.id == activeShow.cover_photo_id }
                            ppm.poza = selectedCoverMedia?.filename ?: ""
                        }


                        LogHelper.w(
                            TAG,
                            activeShow.toString()
                        )
                    }


                    // Updates without a stream_id, or for stream 1, refresh the player
                    if (data.isNull("stream_id")) {
                        setUpPlayerMetaData(ppm)
                    } else {
                        if (!data.isNull("stream_id")) {
                            // For example, stream_id 2 still builds the metadata but broadcasts
                            // nothing.
                            if (data.getInt("stream_id") == 1) {
                                setUpPlayerMetaData(ppm)
                            }
                        }
                    }
                }
            }
        }

        // A new-shout payload must be valid JSON with a data object. That object is forwarded to
        // the Communicator and the panel is shown.
        shoutChannel.bind(
            "new-shout"
        ) { channelName: String?, eventName: String?, data: String? ->
            val json = JSONObject(data)
            LogHelper.w(
                TAG,
                "alex new-shout = $json"
            )
            // Scoped to the same activity as in the config response, so both paths reach the same
            // Communicator instance.
            var communicator = ViewModelProvider(context as AppCompatActivity).get(
                Communicator::class.java
            )

            val data = json.getJSONObject("data")
            communicator.newShout(data)

            // runOnUiThread keeps the view change on the main thread, whichever thread delivers
            // the event.
            this.runOnUiThread {
                shoutFragmentContainer.visibility = View.VISIBLE
                if (data != null) {
                    val shout: ShoutModel = Gson().fromJson(
                        data.toString(),
                        ShoutModel::class.java
                    )
                    Handler().postDelayed({
                    }, 1000)
                }

            }


        }


        // Ending a shout hides both the shoutbox_icon card and the panel, on the main thread.
        shoutChannel.bind(
            "shout-ended"
        ) { channelName: String?, eventName: String?, data: String? ->
            this.runOnUiThread(Runnable {
                val view = findViewById<CardView>(R.id.shoutbox_icon)
                view.visibility = View.GONE
                shoutFragmentContainer.visibility = View.GONE
            })
        }

        // Subscriptions and bindings are registered before connect(), so the handlers are in place
        // before any event can be delivered.
        pusher.connect()
    }

}
