/*
 * Sends the app's backend calls through one Volley queue and turns the JSON replies into models
 * for the screens. Most request methods join the api_url string resource with an endpoint
 * resource, wrap it in a request class of their own, and handle the reply in a listener. Many
 * replies carry a separate media list, so handlers look up cover, profile photo, audio and preroll
 * ids in it and copy the filenames onto streams, podcasts and episodes. The results go to a
 * fragment, the Communicator view model, MyStation or the host activity. getConfig fills the
 * streams, media and recommended fields that getMedia and getRecommendedPodcasts read later, so
 * those calls depend on its reply having arrived first.
 */
package radio.app

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import org.json.JSONException
import org.json.JSONObject
import radio.app.communicator.Communicator
import radio.app.helpers.DateTimeHelper
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Media
import radio.app.models.PlayerMetaData
import radio.app.models.Playlist
import radio.app.models.Podcast
import radio.app.models.PodcastDetails
import radio.app.models.PodcastSeason
import radio.app.models.PusherConfig
import radio.app.models.ShoutModel
import radio.app.models.Stream
import radio.app.ui.components.BoxTop
import radio.app.ui.components.CardRadioPlayFlat
import radio.app.ui.components.RecommendedPodcasts
import radio.app.ui.main.CatchUpRadioListFragment
import radio.app.ui.main.FragmentTab2
import radio.app.ui.main.PodcastDetailFragment
import radio.app.ui.main.PodcastLatestAudiosFragment
import java.io.File
import java.lang.reflect.Type
import kotlin.text.Charsets

/**
 * Each instance makes its own RequestQueue in its constructor. Listeners reach back into context
 * and activity, so an instance should not outlive the activity it was built with.
 */
class ApiRequest {
    /**
     * Several listeners cast context to AppCompatActivity to get the activity-scoped Communicator,
     * and cast activity to MainActivity2 or MenuActivity. These methods only work when both refer
     * to such an activity.
     */
    var context: Context
    var activity: Activity
    var TAG = "REQUEST CLASS"

    /**
     * getConfig overwrites this once per stream, so after its loop it holds the media of the last
     * stream in stream_list. getMedia replaces it with the media of the stream it is asked about.
     */
    private var media: List<Media> = ArrayList()
    /**
     * Set by getConfig from stream_list. getMedia reads it later to find a stream's media by id.
     * It stays empty until a config reply has been handled.
     */
    private var streams: List<Stream> = ArrayList()
    /**
     * Filled from recommended_podcasts.items in a getConfig reply. getRecommendedPodcasts passes
     * on whatever is here, which is an empty list before that reply.
     */
    private var recommended: ArrayList<Podcast> = ArrayList()
    /**
     * Shared failure handler for most requests. It only logs the response body as UTF-8. A failure
     * with no networkResponse, such as a timeout, logs nothing. No caller is told about the error.
     */
    private val errorListener = Response.ErrorListener { error ->
        if (error != null && error.networkResponse != null) {
            LogHelper.w(TAG, "Error: " + String(error.networkResponse.data, Charsets.UTF_8))
        }
    }
    /**
     * Created per instance. Every request method adds its request here, and Volley runs them and
     * delivers the replies.
     */
    private var requestQueue: RequestQueue

    /**
     * Stores a new, bare Activity(). Methods that cast activity to MainActivity2 or MenuActivity,
     * or that use it for runOnUiThread, registerReceiver or findViewById, need the two-argument
     * constructor.
     */
    constructor(ctxt: Context) {
        requestQueue = Volley.newRequestQueue(ctxt)
        context = ctxt
        activity = Activity()
    }

    /**
     * Use this form whenever the caller will trigger getConfig, the downloads, profile, analytics
     * or shout handling, because those read activity.
     */
    constructor(ctxt: Context, actvty: Activity) {
        requestQueue = Volley.newRequestQueue(ctxt)
        context = ctxt
        activity = actvty
    }

    /**
     * Posts the credentials through LoginStringRequest, which also gets this instance. On success
     * it reads four fields, records analytics, links the OneSignal user, publishes the tokens
     * through Communicator and saves everything to preferences, in that order. On failure it may
     * clear the stored login and show the server's message.
     */
    fun login(email: String, password: String) {
        val requestUrl =
            context.getString(R.string.api_url) + context.getString(R.string.endpoint_login)
        LogHelper.w(TAG, "vlad login ", requestUrl)
        val jsonObjectRequest: Request<JSONObject> = LoginStringRequest(requestUrl, this, email, password,
            Response.Listener { response ->
                var accessToken = ""
                var refreshToken = ""  // Default empty string
                var firstName = ""
                var userId = ""
                // A key that is missing or holds JSON null leaves its value at "". A partial reply
                // is still saved as it is, with blanks for the absent fields.
                if (!response.isNull("access_token")) {
                    accessToken= response.getString("access_token")
                }
                if (!response.isNull("refresh_token")) {
                    refreshToken = response.getString("refresh_token")
                }
                if (!response.isNull("first_name")) {
                    firstName = response.getString("first_name")
                }
                // The login event is logged only when the response carries user_id.
                if (!response.isNull("user_id")) {
                    userId = response.getString("user_id")
                    // Firebase Analytics
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    firebaseAnalytics.logEvent("login", Bundle())
                }

                // Runs only when the device is opted in to push. userId is still "" here if the
                // reply had no user_id, and OneSignal.login receives that empty id.
                if (OneSignal.User.pushSubscription.optedIn) {
                    OneSignal.login(userId)
                    OneSignal.User.addTag("first_name",firstName)
                }

                // ViewModelProvider scoped to the activity returns the same Communicator that the
                // activity's fragments observe, so setLoginData reaches them. This cast throws
                // unless context is an AppCompatActivity.
                val communicator = ViewModelProvider((context as AppCompatActivity)).get(
                    Communicator::class.java
                )
                // Create a new object to hold the data
                val loginDataMap = JSONObject()
                // Only the two tokens go to observers. The first name and user id reach only the
                // preferences write below.
                loginDataMap.put("access_token", accessToken)
                loginDataMap.put("refresh_token", refreshToken)
                // Send the two tokens through the communicator
                communicator.setLoginData(loginDataMap)

                // follow sintetic event
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.logEvent("subscribe_podcast", Bundle())

                // Store only in SharedPreferences for persistence
                PreferencesHelper.saveLoginData(context, accessToken, refreshToken, firstName, userId)
            },
            Response.ErrorListener { e ->
                try {
                    // A timeout or a refused connection has no response: nothing to read or show.
                    val responseBody = String(e.networkResponse?.data ?: return@ErrorListener, Charsets.UTF_8)
                    // A body that is not JSON throws JSONException here. The catch below absorbs
                    // it silently, and no toast or preference change happens.
                    val resp = JSONObject(responseBody)
                    LogHelper.d(TAG, resp)
                    // Only an error body carrying "data" clears the stored login, by saving four
                    // empty strings, and shows data.message. If "message" is missing, getString
                    // throws and the same catch ends the handler.
                    if (!resp.isNull("data")) {
                        // Store only in SharedPreferences for persistence
                        PreferencesHelper.saveLoginData(context, "", "", "", "")
                        val toast = Toast.makeText(
                            context,
                            resp.getJSONObject("data").getString("message"),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                } catch (jsonE: JSONException) {
                }
            })
        // The request only runs once it is queued. Everything above it just builds the request and
        // its callbacks.
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Sends the given token through ProfileTokenStringRequest. On reply it passes message.token to
     * openUserProfile on the hosting activity. Nothing else is stored.
     */
    fun getProfileToken(token: String){
        LogHelper.w(TAG, "vlad login")
        val requestUrl =
            context.getString(R.string.api_url) + context.getString(R.string.endpoint_get_token)

        val jsonObjectRequest: Request<JSONObject> = ProfileTokenStringRequest(requestUrl, token,
            Response.Listener { response ->
                if(response!= null){
                    // The reply must carry "message" as a JSON object, because getJSONObject
                    // throws otherwise. The profile opens only when that object has a non-null
                    // token.
                    val message = response.getJSONObject("message")
                    if(!message.isNull("token")){
                        val authtoken = message.getString("token") ?: ""
                        // Requires activity to be MenuActivity or MainActivity2. The token opens
                        // the profile there.
                        val menu = activity as? MenuActivity
                        // If the activity is a MenuActivity, its method is used. In every other
                        // case activity is cast to MainActivity2, and that cast throws if activity
                        // is neither type.
                        if (menu != null) menu.openUserProfile(authtoken)
                        else (activity as MainActivity2).openUserProfile(authtoken)
                    }
                    LogHelper.d(TAG, "response from profile")
                }
            },
            errorListener)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Loads the app configuration. In order, it handles streams, playlists, pusher details, the
     * active shout, pusher setup and recommended podcasts. Each section runs only if its key is
     * present and not null under "data". The activity must be MainActivity2 and context an
     * AppCompatActivity.
     */
    fun getConfig() {
        LogHelper.w(TAG, "vlad getConfig")
        val requestUrl =
            context.getString(R.string.api_url) + context.getString(R.string.endpoint_get_config)

        // ConfigRequest is given no access token here. The reply is handled by the listener below,
        // and failures go to the shared errorListener.
        val jsonObjectRequest: Request<JSONObject> = ConfigRequest(requestUrl,
            Response.Listener { response ->
                val communicator = ViewModelProvider((context as AppCompatActivity)).get(
                    Communicator::class.java
                )
                // A reply with no "data" object is ignored completely. Streams, player bar and
                // recommended stay as they were.
                if (response != null) {
                    if (!response.isNull("data")) {
                        val jsonData: JSONObject = response.getJSONObject("data")
                        val playerBarData = PlayerMetaData()
                        // The list is parsed from the JSON text of stream_list with Gson, using a
                        // runtime List<Stream> type, because generic types are erased at runtime.
                        if (!jsonData.isNull("stream_list")) {
                            val listType: Type = TypeToken.getParameterized(MutableList::class.java,
                                Stream::class.java
                            ).type
                            val list: ArrayList<Stream> = Gson().fromJson(
                                jsonData.getString("stream_list"), listType
                            )
                            // Assigned before the loop, so the fixes below change the same Stream
                            // objects that streams holds and that later go to the player bar.
                            streams = list


                            // fix streams list to match the media list
                            for (stream in list) {
                                media = stream.media

                                // fix profile photo
                                val profilePhotoIndex = stream.media.indexOfFirst { it.id == stream.profile_photo_id }
                                if (profilePhotoIndex >= 0) {
                                    stream.photo_url =
                                        stream.media.find { it.id == stream.profile_photo_id }?.filename.orEmpty()
                                }

                                // fix active show cover photo
                                val activeShowIndex =
                                    stream.media.indexOfFirst { it.id == stream.active_show?.cover_photo_id }
                                if (activeShowIndex >= 0) {
                                    stream.active_show.poza = stream.media.find { it.id == stream.active_show.cover_photo_id }?.filename.orEmpty()
                                }

                                // fix next show cover photo
                               val nextShowIndex  = stream.media.indexOfFirst { it.id == stream.next_show?.cover_photo_id }
                                if (nextShowIndex  >= 0) {
                                    stream.next_show.poza = stream.media.find { it.id == stream.next_show.cover_photo_id }?.filename.orEmpty()
                                }

                                // For example, stream id 7 gets uuid "stream_7". The same string
                                // becomes the player bar's play_uuid below.
                                stream.uuid = "stream_" + stream.id
                                // fill the player bar from the main stream
                                if (stream.main_stream == 1) {

                                    // store stream_id in preferences
                                    PreferencesHelper.saveStreamId(context, stream.id)
                                    LogHelper.d(TAG,"mara main_stream " + jsonData.getJSONArray("stream_list"))
                                    LogHelper.d(TAG, "mara  playing_now  " + stream.playing_now)

                                    // For example, artist "A" and track "B" give nume "A - B".
                                    // playing_now is read without a null check, so the main stream
                                    // must carry it.
                                    playerBarData.nume = stream.playing_now.artist + " - " + stream.playing_now.track_name
                                    playerBarData.artist = stream.playing_now.artist
                                    playerBarData.piesa = stream.playing_now.track_name

                                    // A null photo_url becomes "". This lets the two fallbacks
                                    // below test poza against "".
                                    if(stream.playing_now.photo_url == null){
                                        playerBarData.poza = ""
                                    } else{
                                        playerBarData.poza = stream.playing_now.photo_url
                                    }
                                    playerBarData.emisiune.tip = "stream"
                                    playerBarData.sursa = stream.title.toString()
                                    playerBarData.play_uuid = stream.uuid
                                    playerBarData.resource_id = stream.id


                                    // check cover and profile picture if not already set
                                    if (playerBarData.poza == "") {
                                        val profilePhotoIndexBar = stream.media.indexOfFirst { it.id == stream.profile_photo_id }
                                        if (profilePhotoIndexBar  >= 0) {
                                            playerBarData.poza = stream.media.find { it.id == stream.profile_photo_id }?.filename.orEmpty()
                                        }
                                    }

                                    if (playerBarData.poza == "") {
                                        val activeShowIndexBar = stream.media.indexOfFirst { it.id == stream.active_show.cover_photo_id }
                                        if (activeShowIndexBar  >= 0) {
                                            playerBarData.poza = stream.media.find { it.id == stream.active_show.cover_photo_id }?.filename.orEmpty()
                                        }
                                    }

                                    // Title choice: the active show if its id is not 0, otherwise
                                    // the next show if its id is not 0, otherwise blank. An id of
                                    // 0 counts as no show.
                                    if (stream.active_show != null) {
                                        if (stream.active_show?.id != 0) {
                                            playerBarData.emisiune.titlu = stream.active_show.title.toString()
                                            playerBarData.emisiune.subtitlu = stream.active_show.subtitle.toString()
                                        } else if (stream.next_show?.id != 0) {
                                            playerBarData.emisiune.titlu = stream.next_show.title.toString()
                                            playerBarData.emisiune.subtitlu = stream.next_show.subtitle.toString()
                                        } else {
                                            playerBarData.emisiune.titlu = ""
                                            playerBarData.emisiune.subtitlu = ""
                                        }

                                        // Times are copied only when start_time exists. end_time
                                        // is then asserted non-null, so the server must send both
                                        // or neither.
                                        if (stream.active_show.start_time != null) {
                                            playerBarData.emisiune.start_time   = stream.active_show.start_time!!
                                            playerBarData.emisiune.end_time     = stream.active_show.end_time!!
                                        }
                                    }
                                }


                                // Catch-up episodes in the stream's boxes get their cover, audio
                                // filename, length and preroll audio from the same stream's media
                                // list.
                                for (row in stream.boxes) {
                                    for (episode in row.podcasturi) {
                                        val coverPhotoIndex = stream.media.indexOfFirst { it.id == episode.cover_photo_id }
                                        if (coverPhotoIndex >= 0) {
                                            episode.poza = stream.media.find { it.id == episode.cover_photo_id }?.filename.orEmpty()
                                        }

                                        val audioIndex = stream.media.indexOfFirst { it.id == episode.audio_id }
                                        if (audioIndex >= 0) {
                                            episode.audio = stream.media.find { it.id == episode.audio_id }?.filename.orEmpty()
                                            // seconds_length falls back to 0 when the media entry
                                            // has no length. The readable form is then computed
                                            // from that number by DateTimeHelper.
                                            episode.seconds_length =  stream.media.find { it.id == episode.audio_id }?.seconds_length ?: 0
                                            episode.readable_time_length =
                                                DateTimeHelper.convertToMinutesAndHours(episode.seconds_length)
                                        }

                                        // A preroll keeps its own audio_id. Its filename is looked
                                        // up in the stream's media just like the episode audio.
                                        if (episode.preroll != null) {
                                            LogHelper.d(TAG, "mara preroll " + episode.preroll)
                                            val prerollAudioIndex = stream.media.indexOfFirst { it.id == episode.preroll!!.audio_id }
                                            if (prerollAudioIndex >= 0) {
                                                episode.preroll!!.audio = stream.media.find { it.id == episode.preroll!!.audio_id }?.filename.orEmpty()
                                            }
                                        }

                                        // For example, episode 12 in stream 3 gets
                                        // "catch_up_episode_12stream_3". No separator sits between
                                        // the episode id and "stream_".
                                        episode.uuid = "catch_up_episode_" + episode.id + "stream_" + stream.id
                                        // Records which stream the episode came from. getPodcast
                                        // and getPodcastSeason set this to 0 for their catch-up
                                        // episodes.
                                        episode.stream_id = stream.id
                                    }
                                }

                                // The stream's own preroll is resolved the same way as an episode
                                // preroll, through the stream's media.
                                if (stream.preroll != null) {
                                    LogHelper.d(TAG, "mara preroll " + stream.preroll)
                                    val prerollAudioIndex = stream.media.indexOfFirst { it.id == stream.preroll!!.audio_id }
                                    if (prerollAudioIndex >= 0) {
                                        stream.preroll!!.audio = stream.media.find { it.id == stream.preroll!!.audio_id }?.filename.orEmpty()
                                    }
                                }
                            }
                            (activity as MainActivity2).streamList = streams
                            if ((activity as MainActivity2).playerBarFragment.isAdded()) {
                                (activity as MainActivity2).playerBarFragment.populateStreamList(streams)
                                (activity as MainActivity2).playerBarFragment.populatePlayerBarWithDetails(playerBarData)
                            }

                            // Observers are notified only after the list has been handed to the
                            // activity, so they can read it from there.
                            communicator.setStreamList()
                        }

                        // Replaces MyStation.playlists, which is shared app-wide, with the parsed
                        // list. Whatever it held before is dropped.
                        if (!jsonData.isNull("playlist_list")) {
                            MyStation.playlists =
                                Gson().fromJson(jsonData.getString("playlist_list"), TypeToken.getParameterized(MutableList::class.java, Playlist::class.java).type)
                            for (playlist in MyStation.playlists) {
                                playlist.media
                            }
                        }
                        // This first pass only logs the parsed config. The pusher is set up by the
                        // second pusher_details block further down.
                        if (!jsonData.isNull("pusher_details")) {
                            val pusherJSON:PusherConfig =	Gson().fromJson(jsonData.getString("pusher_details"), PusherConfig::class.java)
                            LogHelper.w(TAG, pusherJSON.toString())
                        }

                        // The header receives the raw shout JSON through newShout. The views below
                        // are made visible on the UI thread.
                        if (!jsonData.isNull("active_shout")) {
                            communicator.newShout(jsonData.getJSONObject("active_shout"))

                            val model: ShoutModel = Gson().fromJson(
                                jsonData.getJSONObject("active_shout").toString(),
                                ShoutModel::class.java
                            )
                            // View changes must run on the main thread. The shout icon is shown
                            // if the layout contains it yet (the header shows its own on newShout);
                            // the shout container either way.
                            activity.runOnUiThread {
                                val noteView = activity.findViewById<View>(R.id.shoutbox_icon)

                                noteView?.let {
                                    it.visibility = View.VISIBLE
                                }
                                (activity as MainActivity2).shoutFragmentContainer.visibility =
                                    View.VISIBLE
                            }
                        }


                        // Parsed again and passed to MainActivity2.setUpPusher. A reply with no
                        // pusher_details leaves the pusher untouched.
                        if (!jsonData.isNull("pusher_details")) {

                            val pusherJSON: PusherConfig = Gson().fromJson(
                                jsonData.getString("pusher_details"),
                                PusherConfig::class.java
                            )
                            LogHelper.w("mara pusher config", pusherJSON.toString()
                            )
                            val main_a = activity as MainActivity2
                            main_a.setUpPusher(pusherJSON)
                        }

                        // Only items inside recommended_podcasts is read. Without it, the
                        // recommended field keeps its earlier value.
                        if (!jsonData.isNull("recommended_podcasts")) {
                            val recommended_podcasts = jsonData.getJSONObject("recommended_podcasts")
                            if (!recommended_podcasts.isNull("items")) {
                                val listType: Type = TypeToken.getParameterized(
                                    MutableList::class.java,
                                    Podcast::class.java
                                ).type
                                val list: MutableList<Podcast> = Gson().fromJson(
                                    recommended_podcasts.getString("items"), listType
                                )

                                // The cast works because Gson builds an ArrayList for a List type.
                                recommended = list as ArrayList<Podcast>
                            }
                        }
                    }
                }
            },
            errorListener)
        // Timeout is 30000 ms. retry rethrows the error it is given, so Volley gives up after the
        // first failed attempt and calls errorListener.
        jsonObjectRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 30000
            }

            override fun getCurrentRetryCount(): Int {
                return 30000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                LogHelper.w(TAG, "Error: $error")
                throw error
            }
        })
        requestQueue.add(jsonObjectRequest)

    }

    //request podcasts for display
    fun getPodcasts(fragment: FragmentTab2) {
        // Loads the podcast list for FragmentTab2. Each podcast gets its profile photo filename
        // from the reply's media list before the fragment builds its cards.
        LogHelper.w(TAG, "vlad get podcasts")
        //get podcasts
        val requestUrl = context.getString(R.string.api_url) + context.getString(R.string.endpoint_get_podcasts)
        //get bearer token
        val ref = PreferencesHelper.getAccessToken(context)
        val jsonObjectRequest: Request<JSONObject> = PodcastsStringRequest(requestUrl, ref,
            Response.Listener { response ->
                if (response != null) {
                    if (!response.isNull("data")) {
                        val data: JSONObject = response.getJSONObject("data")
                        // Stays empty when the reply has no media, so no podcast gets a poza and
                        // each keeps what Gson parsed.
                        var mediaList: MutableList<Media> = mutableListOf()
                        if (!data.isNull("media")) {
                            val values = data.getString("media")
                            val listType: Type = TypeToken.getParameterized(
                                MutableList::class.java,
                                Media::class.java
                            ).type
                            mediaList = Gson().fromJson(
                                values,
                                listType
                            )
                            LogHelper.w(TAG, mediaList.toString())
                        }
                        // Without items, the fragment is never called and the screen keeps what it
                        // showed before.
                        if (!data.isNull("items")) {
                            val values = data.getString("items")
                            val listType: Type = TypeToken.getParameterized(
                                ArrayList::class.java,
                                Podcast::class.java
                            ).type
                            val podcasts: ArrayList<Podcast> = Gson().fromJson(
                                values,
                                listType
                            )
                            for (podcast in podcasts) {
                                // Each podcast keeps the authors its own item carries.
                                // podcast.poza is set only when its profile photo id is present in
                                // this response's media.
                                val profilePhotoIndexBar = mediaList.indexOfFirst { it.id == podcast.profile_photo_id }
                                if (profilePhotoIndexBar  >= 0) {
                                    podcast.poza = mediaList.find { it.id == podcast.profile_photo_id }?.filename.orEmpty()
                                }
                                LogHelper.w(TAG, "checking podcasts")
                                LogHelper.d(TAG, podcast.poza)
                            }
                            LogHelper.w(TAG, podcasts.toString())
                            // Cards are built only after every podcast's poza has been resolved.
                            fragment.generateSquareCards(podcasts)
                        }
                    }
                }
            },
            errorListener)
        // Same policy as in getConfig: a 30000 ms timeout and no second attempt.
        jsonObjectRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 30000
            }

            override fun getCurrentRetryCount(): Int {
                return 30000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                LogHelper.w(TAG, "Error: $error")
                throw error
            }
        })
        requestQueue.add(jsonObjectRequest)
    }

    //request podcasts for display
    fun getPodcastsEmisiuni(fragment: CatchUpRadioListFragment, stream_id: Int) {

        // Loads the podcasts hosted on one stream for the catch-up list. No access token is sent
        // with this request.
        LogHelper.w("mara_1 stream_id", stream_id)
        //get podcasts
        val requestUrl =
            context.getString(R.string.api_url) + context.getString(R.string.endpoint_get_podcasts_emisiuni) + "?hosted_only=1&stream_id=" + stream_id

        // The query is fixed. For example, stream 5 gives the endpoint followed by
        // "?hosted_only=1&stream_id=5".
        val jsonObjectRequest: Request<JSONObject> = PodcastsEmisiuniStringRequest(requestUrl,
            Response.Listener { response ->
                if (response != null) {
                    if (!response.isNull("data")) {
                        val data: JSONObject = response.getJSONObject("data")
                        var mediaList: MutableList<Media> = mutableListOf()
                        if (!data.isNull("media")) {
                            val values = data.getString("media")
                            val listType: Type = TypeToken.getParameterized(
                                MutableList::class.java,
                                Media::class.java
                            ).type
                            mediaList = Gson().fromJson(
                                values,
                                listType
                            )
                            LogHelper.w(TAG, mediaList.toString())
                        }
                        if (!data.isNull("items")) {
                            val values = data.getString("items")
                            val listType: Type = TypeToken.getParameterized(
                                MutableList::class.java,
                                Podcast::class.java
                            ).type


                            // Gson builds the list from the items JSON text, using the same
                            // runtime type approach as the media list.
                            val podcasts: MutableList<Podcast> = Gson().fromJson(
                                values,
                                listType
                            )

                            for (podcast in podcasts) {
                                // Every podcast in this list reaches the fragment with
                                // user_following null, whatever the server sent.
                                podcast.user_following = null
                                podcast.user_following?.let {
                                    LogHelper.d("mara_api_following_state", it)
                                }

                                // Profile photos resolve only against this reply's media. An
                                // unmatched id leaves poza as parsed.
                                val profilePhotoIndexBar = mediaList.indexOfFirst { it.id == podcast.profile_photo_id }
                                if (profilePhotoIndexBar >= 0) {
                                    podcast.poza = mediaList.find { it.id == podcast.profile_photo_id }?.filename.orEmpty()
                                }
                                LogHelper.w(TAG, "checking podcasts")
                                LogHelper.d(TAG, podcast.poza)
                            }
                            LogHelper.w(TAG, podcasts.toString())

                            // The fragment gets the whole list at once, after every podcast has
                            // been processed.
                            fragment.generateSquareCards(podcasts)
                        }
                    }
                }
            },
            errorListener)
        // 30000 ms timeout, and the failure goes straight to errorListener.
        jsonObjectRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 30000
            }

            override fun getCurrentRetryCount(): Int {
                return 30000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                LogHelper.w(TAG, "Error: $error")
                throw error
            }
        })
        requestQueue.add(jsonObjectRequest)
    }


    //request podcasts for display
    fun getLatestAudios(fragment: PodcastLatestAudiosFragment, episode_id: Int) {
        // Loads one podcast's latest audios and hands a PodcastDetails to the fragment. Episodes
        // found here are added to MyStation.episodes, but that list is not cleared first.
        LogHelper.w("mara_1 episode_id", episode_id)
        // The id is appended right after the endpoint resource with no separator added. Any slash
        // must come from the resource.
        var requestUrl =
            context.getString(R.string.api_url) + context.getString(R.string.endpoint_podcast_episode) + episode_id

        //get bearer token
        val ref = PreferencesHelper.getAccessToken(context)
        LogHelper.w(TAG, "request url  LatestAudios $requestUrl")

        // Sends the stored access token, which may be empty if the user is not logged in.
        val jsonObjectRequest: Request<JSONObject> = LatestAudiosStringRequest(requestUrl, ref,
            Response.Listener { response ->
                if (response != null) {
                    if (!response.isNull("data")) {
                        val data: JSONObject = response.getJSONObject("data")
                        var mediaList: MutableList<Media> = mutableListOf()
                        if (!data.isNull("media")) {
                            val values = data.getString("media")
                            val listType: Type = TypeToken.getParameterized(
                                MutableList::class.java,
                                Media::class.java
                            ).type
                            mediaList = Gson().fromJson(
                                values,
                                listType
                            )
                            LogHelper.w(TAG, mediaList.toString())
                        }
                        // The fragment is called only when data.item exists. Without it, nothing
                        // is rendered.
                        if (!data.isNull("item")) {
                            val item: JSONObject = data.getJSONObject("item")
                            var latest_audios: PodcastDetails = PodcastDetails()
                            // The presence of latest_audios is checked on the item, but the whole
                            // item is parsed into PodcastDetails. Its podcast, episode and
                            // latest_audios fields come from that one object.
                            if (!item.isNull("latest_audios")) {
                                val values = data.getString("item")
                                latest_audios = Gson().fromJson(
                                    values,
                                    PodcastDetails::class.java
                                )

                                // Each latest episode gets its cover, audio filename, length and
                                // preroll audio from this reply's media.
                                for (episode in latest_audios.latest_audios){
                                    var audio = ""
                                    if (mediaList.indexOfFirst { it.id == episode.cover_photo_id } >= 0) {

                                        episode.poza = mediaList.find { it.id == episode.cover_photo_id }?.filename.orEmpty()

                                        LogHelper.d(TAG,  "mara " + episode.poza)
                                    }

                                    if (mediaList.indexOfFirst { it.id == episode.audio_id } >= 0) {
                                        audio=  mediaList.find { it.id == episode.audio_id }?.filename.orEmpty()
                                        episode.audio =audio
                                        episode.seconds_length =  mediaList.find { it.id == episode.audio_id }?.seconds_length ?: 0
                                        episode.readable_time_length =
                                            DateTimeHelper.convertToMinutesAndHours(episode.seconds_length)
                                        LogHelper.d(TAG,  "mara " + episode.audio)
                                    }

                                    if (episode.preroll != null) {
                                        LogHelper.d(TAG, "mara preroll " + episode.preroll)

                                        val prerollIndex = mediaList.indexOfFirst { it.id == episode.preroll!!.audio_id }
                                        if (prerollIndex >= 0) {
                                            episode.preroll!!.audio =  mediaList.find { it.id == episode.preroll!!.audio_id }?.filename.orEmpty()
                                            LogHelper.d(TAG, "mara " + episode.preroll!!.id)
                                        }
                                    }
                                    // For example, episode 42 gets "podcast_episode_42", the same
                                    // form getPodcast uses when no stream is given.
                                    episode.uuid = "podcast_episode_" + episode.id

                                    // contains relies on the episode type's equality. An equal
                                    // episode already in the shared list is not added a second
                                    // time.
                                    if (!MyStation.episodes.contains(episode)) {
                                        MyStation.episodes.add(episode)
                                    }
                                    LogHelper.d(TAG, "mara current season episode in get podcast -> $episode")

                                }

                                // The podcast's own profile photo is resolved only when the parsed
                                // details include a podcast.
                                if(latest_audios.podcast != null) {
                                    if (mediaList.indexOfFirst { it.id == latest_audios.podcast!!.profile_photo_id } >= 0) {
                                        latest_audios.podcast!!.poza =
                                            mediaList.find { it.id == latest_audios.podcast!!.profile_photo_id }?.filename.orEmpty()
                                        LogHelper.d(
                                            TAG,
                                            "mara " + latest_audios.podcast!!.poza
                                        )
                                    }
                                }



                                // episode is asserted non-null, so any item with latest_audios
                                // must also carry an episode object.
                                if (mediaList.indexOfFirst { it.id == latest_audios.episode!!.audio_id } >= 0) {
                                    latest_audios.episode!!.audio =
                                        mediaList.find { it.id == latest_audios.episode!!.audio_id }?.filename.orEmpty()
                                    latest_audios.episode!!.seconds_length =  mediaList.find { it.id == latest_audios.episode!!.audio_id }?.seconds_length ?: 0
                                    latest_audios.episode!!.readable_time_length =
                                        DateTimeHelper.convertToMinutesAndHours(latest_audios.episode!!.seconds_length)
                                    LogHelper.d(
                                        TAG,
                                        "mara " + latest_audios.episode!!.audio
                                    )
                                }
                            }

                            // Runs even when latest_audios was absent. The fragment then gets a
                            // freshly built, empty PodcastDetails.
                            fragment.renderEpisodes(latest_audios)
                        }

                    }
                }

            },
            errorListener)
        // 30000 ms timeout, and no second attempt after a failure.
        jsonObjectRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 30000
            }

            override fun getCurrentRetryCount(): Int {
                return 30000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                LogHelper.w(TAG, "Error: $error")
                throw error
            }
        })
        requestQueue.add(jsonObjectRequest)
    }

    //request podcasts for display
    fun getPodcast(fragment: PodcastDetailFragment, stream_id: Int?) {
        // Loads a podcast's details, its seasons list and one season's first page of episodes for
        // PodcastDetailFragment. fragment.podcast_id must already be set.
        LogHelper.w(TAG, "vlad get podcast season")

        if (stream_id != null) {
            LogHelper.w("mara_1 stream_id", fragment.podcast_id!!, stream_id, context.getString(R.string.episodes_per_page))
        }

        //get podcasts
        var requestUrl =
            context.getString(R.string.api_url) + context.getString(R.string.endpoint_podcast_details) + fragment.podcast_id + "?hosted_only=1" + "&perPage=" + context.getString(
                R.string.episodes_per_page
            )

        // For example, podcast 9, a per-page resource of "10" and stream 3 give the endpoint
        // followed by "9?hosted_only=1&perPage=10&stream_id=3".
        if (stream_id != null) {
            requestUrl += "&stream_id=$stream_id" // Add the ID to the URL if it's available
        }

        //get bearer token
        val ref = PreferencesHelper.getAccessToken(context)

        // Cleared when the request is sent, not when the reply comes back. The shared episode list
        // stays empty until the reply is handled, and stays empty if it fails.
        MyStation.episodes.clear()

        LogHelper.w(TAG, "request url Podcast  $requestUrl")

        val jsonObjectRequest: Request<JSONObject> = PodcastStringRequest(requestUrl, ref,
            Response.Listener { response ->
                if (response != null) {
                    if (!response.isNull("data")) {
                        val data: JSONObject = response.getJSONObject("data")
                        var mediaList: MutableList<Media> = mutableListOf()
                        if (!data.isNull("media")) {
                            val values = data.getString("media")
                            val listType: Type = TypeToken.getParameterized(
                                MutableList::class.java,
                                Media::class.java
                            ).type
                            mediaList = Gson().fromJson(
                                values,
                                listType
                            )
                            LogHelper.w(TAG, mediaList.toString())
                        }
                        if (!data.isNull("item")) {
                            val item: JSONObject = data.getJSONObject("item")
                            // Stays empty if the item has no seasons. The fragment still gets
                            // called with it.
                            var seasons_list: MutableList<PodcastSeason> = mutableListOf()
                            if (!item.isNull("seasons")) {
                                val values = item.getString("seasons")
                                val listType: Type = TypeToken.getParameterized(
                                    MutableList::class.java,
                                    PodcastSeason::class.java
                                ).type
                                seasons_list = Gson().fromJson(
                                    values,
                                    listType
                                )
                            }

                            // getString throws if the item has no id. That would end the handler
                            // before anything is rendered.
                            LogHelper.d(TAG, "current podcast id ->" + item.getString("id"))

                            // An empty season is kept when the item has no season, so the fragment
                            // is called with no episodes.
                            var season: PodcastSeason = PodcastSeason()
                            if (!item.isNull("season")) {
                                season = Gson().fromJson(
                                    item.getString("season"),
                                    PodcastSeason::class.java
                                )

                                for (episode in season.episodes){
                                    var audio = ""
                                    if (mediaList.indexOfFirst { it.id == episode.cover_photo_id } >= 0) {

                                        episode.poza = mediaList.find { it.id == episode.cover_photo_id }?.filename.orEmpty()
                                    }

                                    // Image fallback order: the episode's cover, then the season's
                                    // cover, then the podcast's cover_photo_id, then its
                                    // profile_photo_id. Each step runs only while poza is still
                                    // empty or null.
                                    if(episode.poza =="" || episode.poza== null){
                                        if (mediaList.indexOfFirst { it.id == season.cover_photo_id } >= 0) {
                                            episode.poza = mediaList.find { it.id == season.cover_photo_id }?.filename.orEmpty()
                                        }
                                    }

                                    // A missing id becomes 0, which matches only a media entry
                                    // whose id is 0.
                                    val coverPhotoId = if (!item.isNull("cover_photo_id")) item.getInt("cover_photo_id") else 0
                                    val profilePhotoId = if (!item.isNull("profile_photo_id")) item.getInt("profile_photo_id") else 0

                                    if (episode.poza =="" || episode.poza== null) {
                                        if (mediaList.indexOfFirst { it.id == coverPhotoId } >= 0) {
                                            episode.poza = mediaList.find { it.id == coverPhotoId }?.filename.orEmpty()
                                        }
                                    }

                                    if(episode.poza =="" || episode.poza== null) {
                                        if (mediaList.indexOfFirst { it.id == coverPhotoId } >= 0) {
                                            episode.poza = mediaList.find { it.id == coverPhotoId }?.filename.orEmpty()
                                        }
                                    }
                                    if(episode.poza =="" || episode.poza== null) {
                                        // Then, check profile_photo_id
                                        if (mediaList.indexOfFirst { it.id == profilePhotoId } >= 0) {
                                            episode.poza = mediaList.find { it.id == profilePhotoId }?.filename.orEmpty()
                                        }
                                    }

                                    if (mediaList.indexOfFirst { it.id == episode.audio_id } >= 0) {
                                        audio=  mediaList.find { it.id == episode.audio_id }?.filename.orEmpty()
                                        episode.audio =audio
                                        episode.seconds_length =  mediaList.find { it.id == episode.audio_id }?.seconds_length ?: 0
                                        episode.readable_time_length =
                                            DateTimeHelper.convertToMinutesAndHours(episode.seconds_length)
                                    }

                                    if (episode.preroll != null) {
                                        LogHelper.d(TAG, "mara preroll " + episode.preroll)

                                        val prerollIndex = mediaList.indexOfFirst { it.id == episode.preroll!!.audio_id }
                                        if (prerollIndex >= 0) {
                                            episode.preroll!!.audio =  mediaList.find { it.id == episode.preroll!!.audio_id }?.filename.orEmpty()

                                        }
                                    }
                                    // The season title is copied onto each episode so the episode
                                    // can show it on its own.
                                    episode.season_title = season.title
                                    // Without a stream, episode 5 gets "podcast_episode_5". With
                                    // stream 3 it gets "catch_up_episode_5stream_3", and its
                                    // stream_id is set to 0.
                                    if(stream_id == null) {
                                        episode.uuid = "podcast_episode_" + episode.id
                                    }else{
                                        episode.uuid = "catch_up_episode_" + episode.id + "stream_" + stream_id
                                        episode.stream_id = 0
                                    }

                                    // Keeps the episodes of this first page in the shared list
                                    // that was cleared when the request was sent.
                                    if (!MyStation.episodes.contains(episode)) {
                                        MyStation.episodes.add(episode)

                                    }
                                    LogHelper.d(TAG, "current season episode in get podcast -> $episode")
                                }

                            }

                            // Called whenever the item exists, with the seasons and the current
                            // season, which may be empty.
                            fragment.initialRenderOfEpisodes(seasons_list, season)
                        }

                    }
                }

            },
            errorListener)
        // 30000 ms timeout, and the failure goes straight to errorListener.
        jsonObjectRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 30000
            }

            override fun getCurrentRetryCount(): Int {
                return 30000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                LogHelper.w(TAG, "Error: $error")
                throw error
            }
        })
        requestQueue.add(jsonObjectRequest)
    }

    //request podcasts for display
    fun getPodcastSeason(fragment: PodcastDetailFragment, season_id: Int, stream_id: Int?, page: Int) {
        // Fetches one page of a season's episodes for PodcastDetailFragment. It processes them as
        // getPodcast does, except that it sets podcast_title and does not touch
        // MyStation.episodes.
        LogHelper.w(TAG, "mara_1 vlad get podcast")

        LogHelper.w("mara_1 stream_id", fragment.podcast_id!!, season_id, context.getString(R.string.episodes_per_page))

        //get podcasts
        var requestUrl =
            context.getString(R.string.api_url) + context.getString(R.string.endpoint_podcast_details) + fragment.podcast_id + "/" + season_id + "?hosted_only=1" + "&perPage=" + context.getString(
                R.string.episodes_per_page
            )

        // The stream filter goes in before page, so the page number always ends the URL.
        if (stream_id != null) {
            requestUrl += "&stream_id=$stream_id" // Add the ID to the URL if it's available
        }

        //get bearer token
        val ref = PreferencesHelper.getAccessToken(context)

        // For example, podcast 9, season 4, stream 3 and page 2 give the endpoint followed by
        // "9/4?hosted_only=1&perPage=10&stream_id=3&page=2" when the per-page resource is "10".
        requestUrl += "&page=$page"

        LogHelper.w(TAG, "request url Podcast season  $requestUrl")


        val jsonObjectRequest: Request<JSONObject> = PodcastSeasonStringRequest(requestUrl, ref,
            Response.Listener { response ->
                if (response != null) {
                    if (!response.isNull("data")) {
                        val data: JSONObject = response.getJSONObject("data")
                        var mediaList: MutableList<Media> = mutableListOf()
                        if (!data.isNull("media")) {
                            val values = data.getString("media")
                            val listType: Type = TypeToken.getParameterized(
                                MutableList::class.java,
                                Media::class.java
                            ).type
                            mediaList = Gson().fromJson(
                                values,
                                listType
                            )
                            LogHelper.w(TAG, mediaList.toString())
                        }
                        if (!data.isNull("item")) {
                            val item: JSONObject = data.getJSONObject("item")
                            var season: PodcastSeason = PodcastSeason()
                            // Without a season in the item, an empty PodcastSeason is passed to
                            // updateListOfEpisodes.
                            if (!item.isNull("season")) {
                                season = Gson().fromJson(
                                    item.getString("season"),
                                    PodcastSeason::class.java
                                )

                                for (episode in season.episodes){
                                    var audio = ""
                                    if (mediaList.indexOfFirst { it.id == episode.cover_photo_id } >= 0) {

                                        episode.poza = mediaList.find { it.id == episode.cover_photo_id }?.filename.orEmpty()
                                    }

                                    // The same fallback chain as getPodcast: season cover, then
                                    // the podcast's cover_photo_id, then its profile_photo_id.
                                    if(episode.poza =="" || episode.poza== null){
                                        if (mediaList.indexOfFirst { it.id == season.cover_photo_id } >= 0) {
                                            episode.poza = mediaList.find { it.id == season.cover_photo_id }?.filename.orEmpty()
                                        }
                                    }

                                    val coverPhotoId = if (!item.isNull("cover_photo_id")) item.getInt("cover_photo_id") else 0
                                    val profilePhotoId = if (!item.isNull("profile_photo_id")) item.getInt("profile_photo_id") else 0

                                    if (episode.poza =="" || episode.poza== null) {
                                        if (mediaList.indexOfFirst { it.id == coverPhotoId } >= 0) {
                                            episode.poza = mediaList.find { it.id == coverPhotoId }?.filename.orEmpty()
                                        }
                                    }

                                    if(episode.poza =="" || episode.poza== null) {
                                        if (mediaList.indexOfFirst { it.id == coverPhotoId } >= 0) {
                                            episode.poza = mediaList.find { it.id == coverPhotoId }?.filename.orEmpty()
                                        }
                                    }
                                    if(episode.poza =="" || episode.poza== null) {
                                        // Then, check profile_photo_id
                                        if (mediaList.indexOfFirst { it.id == profilePhotoId } >= 0) {
                                            episode.poza = mediaList.find { it.id == profilePhotoId }?.filename.orEmpty()
                                        }
                                    }

                                    if (mediaList.indexOfFirst { it.id == episode.audio_id } >= 0) {
                                        audio=  mediaList.find { it.id == episode.audio_id }?.filename.orEmpty()
                                        episode.audio =audio
                                        episode.seconds_length =  mediaList.find { it.id == episode.audio_id }?.seconds_length ?: 0
                                        episode.readable_time_length =
                                            DateTimeHelper.convertToMinutesAndHours(episode.seconds_length)
                                    }

                                    if (episode.preroll != null) {
                                        LogHelper.d(TAG, "mara preroll " + episode.preroll)

                                        val prerollIndex = mediaList.indexOfFirst { it.id == episode.preroll!!.audio_id }
                                        if (prerollIndex >= 0) {
                                            episode.preroll!!.audio =  mediaList.find { it.id == episode.preroll!!.audio_id }?.filename.orEmpty()

                                        }
                                    }
                                    // Only this method sets podcast_title. Episodes from
                                    // getPodcast keep whatever Gson parsed.
                                    if (!item.isNull("title")) {
                                        val podcastTitle = item.getString("title")
                                        episode.podcast_title = podcastTitle
                                    }

                                    episode.season_title = season.title
                                    // The uuid follows the same rule as in getPodcast, so a page-2
                                    // episode gets the same uuid it would get if it had arrived on
                                    // the first page.
                                    if(stream_id == null) {
                                        episode.uuid = "podcast_episode_" + episode.id
                                    }else{
                                        episode.uuid = "catch_up_episode_" + episode.id + "stream_" + stream_id
                                        episode.stream_id = 0
                                    }
                                }

                            }
                            // The fragment gets the whole processed season for this page.
                            fragment.updateListOfEpisodes(season)
                        }

                    }
                }

            },
            errorListener)
        // 30000 ms timeout, and no second attempt.
        jsonObjectRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 30000
            }

            override fun getCurrentRetryCount(): Int {
                return 30000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                LogHelper.w(TAG, "Error: $error")
                throw error
            }
        })
        requestQueue.add(jsonObjectRequest)
    }

    // download the episode audio and show progress on the card
    fun downloadFile(episode: PodcastSeason.PodcastEpisode, card: CardRadioPlayFlat): Long {
        // Create the podcasts directory if missing
        val podcastsDir = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS)
        // Creates the app-specific Podcasts directory on first use. mkdirs also creates any
        // missing parent directories.
        if (podcastsDir != null && !podcastsDir.exists()) {
            podcastsDir.mkdirs()
        }

        // Keeps the extension with its dot, so "ep.mp3" gives ".mp3". audio must be non-null and
        // contain a dot, because lastIndexOf returns -1 otherwise and substring(-1) throws.
        val oldFileExtension = episode.audio!!.substring(episode.audio!!.lastIndexOf("."))

        // The directory is asserted non-null, so shared storage must be available when this runs.
        LogHelper.d(TAG, "the path of directory " + podcastsDir!!.path)

        // The file is named after the uuid, so episode 42 saves as "podcast_episode_42.mp3". The
        // same episode always maps to the same path.
        val oldFile =  File(podcastsDir.path, episode.uuid + oldFileExtension)
        LogHelper.d(TAG, "the path of old file " + oldFile.path)

        // check if file exists and delete it
        if (oldFile.exists()) {
            LogHelper.d(TAG, "old file exist ")
            // An earlier copy at that path is deleted through MainActivity2 first, so the new
            // download takes its place.
            val isDeleted: Boolean = (activity as MainActivity2).deletePodcastFile(oldFile)
            LogHelper.d(TAG, "result is $isDeleted")
        }


        val downloadManager: DownloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // audio file
        val downloadUri = Uri.parse(episode.download_url)
        val request = DownloadManager.Request(downloadUri)
        // Set the destination directory and filename
        request.setDestinationUri(Uri.fromFile(oldFile));
        // localPath is set as soon as the download is queued, before it finishes.
        episode.localPath = oldFile.getAbsolutePath()


        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setTitle(episode.title)

        Toast.makeText(context, context.getString(R.string.toastmessage_download_started) + episode.title, Toast.LENGTH_SHORT).show()


        // enqueue returns right away. The id it gives is how the completion broadcast is matched
        // to this download.
        val downloadId = downloadManager.enqueue(request)



        // The card's action icon is swapped for its progress loader. The receiver registered below
        // is given the card and the episode.
        val icon = card.findViewById<ImageView>(R.id.flat_card_action_icon)
        icon.visibility = View.GONE
        val progress = card.findViewById<ProgressBar>(R.id.progress_loader)
        progress.visibility = View.VISIBLE



        // listen for the download to complete
        activity.registerReceiver(
            ApiRequestDownloadFileReceiver(downloadId, card, episode, this),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED
        )
        // The caller receives the same id the receiver was given.
        return downloadId
    }

    // download the episode audio and show progress in the latest audios layout
    fun downloadFileFromLatest(episode: PodcastSeason.PodcastEpisode, latestAudiosFragment: ConstraintLayout): Long {
        // Create the podcasts directory if missing
        val podcastsDir = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS)
        // Same directory handling as downloadFile.
        if (podcastsDir != null && !podcastsDir.exists()) {
            podcastsDir.mkdirs()
        }

        // The same extension rule applies: audio must contain a dot.
        val oldFileExtension = episode.audio!!.substring(episode.audio!!.lastIndexOf("."))

        // The same storage-availability assumption as downloadFile.
        LogHelper.d(TAG, "the path of directory " + podcastsDir!!.path)

        // The same uuid-based path, so this method and downloadFile write to the same file for a
        // given episode.
        val oldFile =  File(podcastsDir.path, episode.uuid + oldFileExtension)
        LogHelper.d(TAG, "the path of old file " + oldFile.path)

        // check if file exists and delete it
        if (oldFile.exists()) {
            LogHelper.d(TAG, "old file exist ")
            // Deleting through MainActivity2 means activity must be that type.
            val isDeleted: Boolean = (activity as MainActivity2).deletePodcastFile(oldFile)
            LogHelper.d(TAG, "result is $isDeleted")
        }


        val downloadManager: DownloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // audio file
        val downloadUri = Uri.parse(episode.download_url)
        val request = DownloadManager.Request(downloadUri)
        // Set the destination directory and filename
        request.setDestinationUri(Uri.fromFile(oldFile));
        // localPath points at the file DownloadManager will write, even though it does not exist
        // yet.
        episode.localPath = oldFile.getAbsolutePath()


        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setTitle(episode.title)

        Toast.makeText(context, context.getString(R.string.toastmessage_download_started) + episode.title, Toast.LENGTH_SHORT).show()


        // Queued for the system to run. Completion is reported by broadcast.
        val downloadId = downloadManager.enqueue(request)



        // The icons updated here are the latest-audios layout's download icon and loader, not a
        // card's.
        val icon = latestAudiosFragment.findViewById<ImageView>(R.id.latest_podcast_download)
        icon.visibility = View.GONE
        val progress = latestAudiosFragment.findViewById<ProgressBar>(R.id.latest_progress_loader)
        progress.visibility = View.VISIBLE



        // listen for the download to complete
        activity.registerReceiver(
            ApiRequestDownloadFromLatestReceiver(downloadId, latestAudiosFragment, episode, this),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED
        )
        // Returned so the caller can identify the download. The receiver gets the same id.
        return downloadId
    }

    // download the episode image
    fun downloadImage(episode: PodcastSeason.PodcastEpisode): Long {
        // Create the podcasts directory if missing
        val podcastsDir = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS)
        // Images go to the same Podcasts directory as the audio files.
        if (podcastsDir != null && !podcastsDir.exists()) {
            podcastsDir.mkdirs()
        }

        // Takes the last path segment, so "a/b/cover.jpg" gives "cover.jpg". The next step then
        // gives ".jpg".
        val imageFileName = episode.poza?.substringAfterLast("/")

        val oldFileExtension: String?
        if (imageFileName != null) {
            // Needs a dot in that last segment, for the same reason as the audio extension.
            oldFileExtension = imageFileName.substring(episode.poza?.substringAfterLast("/")!!.lastIndexOf("."))
        }else{
            oldFileExtension = null
        }


        LogHelper.d(TAG, "the path of directory " + podcastsDir!!.path)
        // The file name is the episode uuid plus the image extension. This shares the naming
        // scheme with the audio files, with a different extension.
        val oldFile =  File(podcastsDir.path, episode.uuid + oldFileExtension)
        LogHelper.d(TAG, "the path of old file " + oldFile.path)

        // check if file exists and delete it
        if (oldFile.exists()) {
            LogHelper.d(TAG, "old file exist ")
            val isDeleted: Boolean = (activity as MainActivity2).deletePodcastFile(oldFile)
            LogHelper.d(TAG, "result is $isDeleted")
        }

        val downloadManager: DownloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // image file
        val downloadUri = Uri.parse(episode.poza)
        val request = DownloadManager.Request(downloadUri)
        // Set the destination directory and filename
        request.setDestinationUri(Uri.fromFile(oldFile));
        // After this runs, localPath holds the image file's path.
        episode.localPath = oldFile.getAbsolutePath()

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setTitle(episode.title)

        Toast.makeText(context, context.getString(R.string.toastmessage_download_started) + episode.title, Toast.LENGTH_SHORT).show()

        // The receiver below is registered as not exported and gets this id.
        val downloadId = downloadManager.enqueue(request)


        // listen for the download to complete
        activity.registerReceiver(
            ApiRequestDownloadImageReceiver(downloadId, episode, this),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_NOT_EXPORTED
        )
        // The same id the receiver waits for.
        return downloadId
    }

    /**
     * Sends a follow request only when a non-empty access token is stored. Otherwise nothing is
     * sent and no one is notified. fragment is not used.
     */
    fun followPodcast(fragment: Fragment, podcast_id: Int) {
        LogHelper.w("mara_1 stream_id", podcast_id);

        val requestUrl = context.getString(R.string.api_url) + context.getString(R.string.endpoint_podcast_follow) + podcast_id

        //get bearer token
        val ref = PreferencesHelper.getAccessToken(context)
        // With no token, the method returns without any request, UI change or analytics.
        if (ref != "" && ref != null) {
            val jsonObjectRequest: Request<JSONObject> = FollowPodcastStringRequest(requestUrl, ref,
                Response.Listener { response ->
                if (response != null) {
                    LogHelper.d(TAG, "m-am abonat la podcastul $podcast_id")
                    val communicator = ViewModelProvider((context as AppCompatActivity)).get(
                        Communicator::class.java
                    )
                    // Observers get podcast_id plus action true. unFollowPodcast sends the same
                    // map with false.
                    val mapped_value = JSONObject()
                    mapped_value.put("podcast_id", podcast_id)
                    mapped_value.put("action", true)
                    communicator.changeFollowingStatePodcast(mapped_value)

                    // Logged only after a successful reply.
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    firebaseAnalytics.logEvent("subscribe_podcast", Bundle())
                }
            },
                errorListener
            )
            requestQueue.add(jsonObjectRequest)
        }


    }

    /**
     * Mirror of followPodcast: needs a stored token, and on success notifies Communicator with
     * action false and logs unsubscribe_podcast.
     */
    fun unFollowPodcast(fragment: Fragment, podcast_id: Int) {
        LogHelper.w("mara_1 podcast_id", podcast_id);


        val requestUrl = context.getString(R.string.api_url) + context.getString(R.string.endpoint_podcast_unfollow) + podcast_id


        //get bearer token
        val ref = PreferencesHelper.getAccessToken(context)
        // Skipped entirely when the user has no stored token.
        if (ref != "" && ref != null) {
            val jsonObjectRequest: Request<JSONObject> = UnFollowPodcastStringRequest(requestUrl, ref,
                Response.Listener { response ->
                    if (response != null) {
                        LogHelper.d(TAG, "m-am dezabonat la podcastul $podcast_id")

                        val communicator = ViewModelProvider((context as AppCompatActivity)).get(
                            Communicator::class.java
                        )
                        // The same map shape followPodcast uses, so a single observer can handle
                        // both.
                        val mapped_value = JSONObject()
                        mapped_value.put("podcast_id", podcast_id)
                        mapped_value.put("action", false)
                        communicator.changeFollowingStatePodcast(mapped_value)

                        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                        firebaseAnalytics.logEvent("unsubscribe_podcast", Bundle())
                    }
                },
                errorListener
            )
            requestQueue.add(jsonObjectRequest)
        }



}

    /**
     * Starts a listening session for an episode. The session id from the reply is saved, and then
     * the player bar registers its update handler.
     */
    fun analyticsInit(episode_id: Int) {
        LogHelper.w("mara_1 episode_id", episode_id);
        // logic for request
        val requestUrl = context.getString(R.string.api_url) + context.getString(R.string.endpoint_analytics_init) + episode_id
        // No access token is passed to this request.
        val jsonObjectRequest: Request<JSONObject> = AnalyticsInitStringRequest(requestUrl,
            Response.Listener { response ->
                LogHelper.d(TAG, "response is $response")
                if (response != null) {
                    if (!response.isNull("data")) {
                        val data: JSONObject = response.getJSONObject("data")
                        // Without a session_id, nothing is saved and the player bar handler is not
                        // registered.
                        if (!data.isNull("session_id")) {
                            LogHelper.d(TAG, "Success resp analyticsInit -> stored session id $data")
                            val session_id: String = data.getString("session_id");
                            // Saved to preferences before the player bar handler is registered.
                            PreferencesHelper.saveAnalyticsSessionID(context, session_id)
                            (activity as MainActivity2).playerBarFragment.registerHandlerForUpdateRequest()
                        }
                    }
                }
                                    },
            errorListener)
        requestQueue.add(jsonObjectRequest)

    }

    /**
     * Reports listening progress for an episode. It sends the session id from analyticsInit and
     * the seconds value to the update endpoint. The reply is only logged.
     */
    fun analyticsUpdate(episode_id: Int, seconds: Int, session_id: String) {
        LogHelper.w("mara_1 episode_id", episode_id);
        // logic for request
        val requestUrl = context.getString(R.string.api_url) + context.getString(R.string.endpoint_analytics_update) + episode_id
        // session_id and seconds go to the request class. The URL only carries the episode id.
        val jsonObjectRequest: Request<JSONObject> = AnalyticsUpdateStringRequest(requestUrl, session_id, seconds,
            Response.Listener { response ->
                if (response != null) {
                    LogHelper.d(TAG, "Success resp analyticsUpdate -> update")
                }
            },
            errorListener)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Reports that a stream started playing. The request expects a string reply, whose content is
     * ignored.
     */
    fun analyticsNewStreamPlay(stream_id: Int) {
        LogHelper.w("mara_1 stream_id", stream_id)
        // logic for request
        val requestUrl = context.getString(R.string.api_url) + context.getString(R.string.endpoint_analytics_newstream) + stream_id
        // Unlike the other calls, this one is a Request<String>, so the listener gets raw text.
        val jsonObjectRequest: Request<String> = AnalyticsNewStreamStringRequest(requestUrl,
            Response.Listener { _ ->
                LogHelper.d(TAG, "Success resp analyticsNewStreamPlay -> play new stream")
            },
            errorListener)
        requestQueue.add(jsonObjectRequest)
    }

    // log the user out on the server and from OneSignal
    fun logout() {
        LogHelper.w(TAG, "vlad updateOneSignalData")
        val url =
            context.getString(R.string.api_url) + context.getString(R.string.endpoint_logout)
        // The current access token is sent with the logout, and may be empty.
        val ref = PreferencesHelper.getAccessToken(context)
        val jsonBody = JSONObject()

        // Logout from OneSignal
        if (OneSignal.User.pushSubscription.optedIn) {
            OneSignal.logout()
        }

        // LogoutStringRequest also gets this instance.
        val jsonObjectRequest: Request<JSONObject> = LogoutStringRequest(url, ref, this,
            Response.Listener { response ->
                LogHelper.d(TAG, response.toString())
                LogHelper.d(TAG, "Success response from updateOneSignalData")
                val communicator = ViewModelProvider((context as AppCompatActivity)).get(
                    Communicator::class.java
                )
                // The logout event and the Communicator notice happen only on a successful reply.
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.logEvent("logout", Bundle())

                jsonBody.put("data", null)
                communicator.setLogoutData(jsonBody) },
            errorListener)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Looks up the stream by id in the streams from getConfig and loads the media entry cover_id
     * into the box's top icon. If the stream is not found, the media field keeps its previous
     * list.
     */
    fun getMedia(box: BoxTop, cover_id: Int, stream_id: Int) {
        streams.find { it.id == stream_id }
            ?.let {  this.media = it.media }
        // Nothing loads if the cover id is not in the chosen media list.
        media.find { it.id == cover_id }?.let {
            if (box.childCount != 0) {
                // Loading is skipped once the activity is destroyed, because Glide rejects loads
                // tied to a destroyed activity.
                if(!activity.isDestroyed) {
                    // The full image asks for 640x640 through query parameters, for example
                    // "f.jpg?w=640&h=640&c=1". A 260x260 version loads as the thumbnail. The
                    // filename must not already carry a query.
                    Glide.with(box)
                        .load(it.filename + "?w=640&h=640&c=1")
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .override(640, 640)
                        .thumbnail(Glide.with(activity).load(it.filename  + "?w=260&h=260&c=1"))
                        .into( box.findViewById<ImageView>(R.id.top_icon))
                        .clearOnDetach()
                }
            }
        }

    }

    /**
     * Passes the current recommended list to the component. Before a getConfig reply it is empty,
     * and it is not refreshed after being passed.
     */
    fun getRecommendedPodcasts(recommendedPodcasts: RecommendedPodcasts) {
        LogHelper.w(TAG, "mara_get_media")

        recommendedPodcasts.addRecommended(recommended)

    }

}
