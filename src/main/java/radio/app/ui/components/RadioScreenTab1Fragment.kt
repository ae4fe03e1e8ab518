/*
 * This fragment shows one stream in the first tab: a live card at the top, then one section view
 * for each of the stream's box entries, and it keeps the card's play or pause control matched to
 * what the player bar is playing. onCreate reads the color and stream id from arguments and
 * registers the fragment with MainActivity2. onCreateView resolves the stream and, only when one
 * is found, calls renderScreen and then addListeners. That order matters because addListeners
 * reads liveCard, which renderScreen creates. Playback changes arrive as events on the
 * activity-scoped Communicator and switch the card between preparePlayAction and
 * prepareStopAction. For video streams, the player is attached to the card's PlayerView and
 * stretched to the display in landscape, with its saved margins and size restored in portrait.
 */
package radio.app.ui.components

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

import java.util.Locale

import kotlin.jvm.JvmStatic

import org.json.JSONObject

import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.core.Station
import radio.app.databinding.FragmentRadioScreenTab1Binding
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Playlist
import radio.app.models.Podcast
import radio.app.models.Stream
import radio.app.models.WebViewData
import radio.app.playback.PlayerService
import radio.app.ui.main.CatchUpRadioListFragment
import radio.app.ui.main.PodcastDetailFragment
import radio.app.ui.main.WebViewFragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val DELAY_MS = 500

class RadioScreenTab1Fragment : Fragment() {
    /**
     * Set directly by newInstance and again from the param2 argument in onCreate, so the id is
     * recovered from arguments when the fragment is recreated.
     */
    var stream_id: Int = 0
    var _binding: FragmentRadioScreenTab1Binding? = null
    /**
     * The stream the player bar reports as playing. It is refreshed in renderScreen and on each
     * play event, and replaced by a fresh Stream() when an episode starts, so later id and type
     * comparisons use that blank object.
     */
    private var playingStream: Stream? = null
    private var TAG: String = LogHelper.makeLogTag(RadioScreenTab1Fragment::class.java)
    private var bg_color: String? = ""
    private var root : View? = null
    private var stream : Stream? = null
    /**
     * Active stream color from preferences. It is read in onCreateView and read again after every
     * play tap, once the new color has been saved.
     */
    private lateinit var color : String
    /**
     * The PlayerView inside liveCard. setPlayerView hands it to the running PlayerService.
     */
    private lateinit var playerViewRegular: PlayerView
    /**
     * Created in renderScreen. refreshData checks isInitialized because the card is never built
     * when the stream lookup fails.
     */
    lateinit var liveCard: BigSquareLiveCard
    private var playerViewFullscreen: CardView?=null
    private var recommendedPodcasts: RecommendedPodcasts?=null
    /**
     * Flipped both by the fullscreen button and by onConfigurationChanged, so after a rotation it
     * reflects the last orientation applied.
     */
    private var isFullscreen: Boolean = false
    /**
     * These old* fields are a snapshot of the video container's padding, margins and size taken in
     * renderScreen. The portrait branch of onConfigurationChanged writes them back after landscape
     * zeroed them.
     */
    var oldPadding = 0
    var oldMarginPlayerViewContainer =0
    var oldMarginLeft =0
    var oldMarginRight =0
    var oldHeight = 0
    var oldWidth = 0
    /**
     * Set while the last scroll event's previous offset lay in 20..275. The delayed check in the
     * scroll listener reads it to decide whether to snap back to the top.
     */
    private var isScrolling: Boolean = false
    private val scrollFinishedHandler = Handler()

    /**
     * Starts this fragment's stream. For video, the cover and dashboard button are hidden, the
     * player is moved into the card, the player bar is hidden and rotation follows the sensor.
     * Audio shows the player bar instead. Either way the player bar then plays stream_id and shows
     * the title, and the first tab's icon and selected text are tinted with the saved active
     * color.
     */
    private val handleClickPlay: View.OnClickListener = View.OnClickListener {
        if (stream!!.type == "video"){
            liveCard.findViewById<CardView>(R.id.player_cover).visibility = View.INVISIBLE
            setPlayerView(false)
            liveCard.findViewById<CardView>(R.id.play_button_dashboard).visibility = View.INVISIBLE
            (activity as MainActivity2).playerBarFragment.binding.playerBarCard.visibility = View.GONE
            (activity as MainActivity2).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        else{
            (activity as MainActivity2).playerBarFragment.binding.playerBarCard.visibility = View.VISIBLE
        }
        (activity as MainActivity2).playerBarFragment.playStream(stream_id, false)
        (activity as MainActivity2).playerBarFragment.binding.playerBarRadio.text=stream!!.title
        // Re-initialises the live card so it reflects the stream that just started.
        refreshData()
        context?.let{
            PreferencesHelper.savePlayerState(it, true)
        }
        // The color is saved only when the stream has one. Otherwise the previously saved active
        // color is read back and used for the tab tint.
        stream!!.bg_color?.let {
            PreferencesHelper.saveActiveStreamColor((activity as MainActivity2), it)
        }
        color = PreferencesHelper.getActiveStreamColor(context!!)
        (activity as MainActivity2).binding.tabs.getTabAt(0)?.icon?.setColorFilter(
            Color.parseColor(color),
            PorterDuff.Mode.SRC_IN
        )
        (activity as MainActivity2).binding.tabs.setTabTextColors(
            Color.WHITE,
            Color.parseColor(PreferencesHelper.getActiveStreamColor(context!!))
        )
    }
    /**
     * Stops all playback and resets the shared MyStation station and playlist. The playlist id is
     * set to -1 explicitly rather than left at the new Playlist's default.
     */
    private val handleClickStop: View.OnClickListener = View.OnClickListener {
        (activity as MainActivity2).playerBarFragment.stopEverything()
        MyStation.station=Station()
        MyStation.playlist=Playlist()
        MyStation.playlist.id = -1
        refreshData()
    }


    /**
     * Unwraps _binding and throws if it is read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    /**
     * Besides reading arguments, this registers the fragment as the activity's tab-1 controller,
     * so the activity must be a MainActivity2.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys match what newInstance writes: param1 holds the uppercased color, param2
            // the stream id.
            bg_color = it.getString("param1")
            stream_id = it.getInt("param2")
        }
        (activity as MainActivity2).setRadioScreenTab1Controller(this)
        // Positions derive from the stream list size. With 4 streams, lastLeftPosition is 4000,
        // size is 4 and lastRightPosition is 4004.
        MyStation.lastLeftPosition = (activity as MainActivity2).streamList.size*1000
        MyStation.size =  (activity as MainActivity2).streamList.size
        MyStation.lastRightPosition = ((activity as MainActivity2).streamList.size*1000+(activity as MainActivity2).streamList.size)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRadioScreenTab1Binding.inflate(inflater, container, false)
        root = binding.root
        color = PreferencesHelper.getActiveStreamColor(context!!)
        stream = (activity as MainActivity2).getStreamById(stream_id)
        // With no matching stream, the bare layout is returned and neither renderScreen nor
        // addListeners runs, so liveCard stays uninitialised.
        if (stream==null){
            return root
        }
        renderScreen()
        addListeners()
        return root
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Removes the tagged radio screen fragment without animation, then replaces fragment_tab1 with
     * the podcast's detail fragment using the argument color. The podcast's list_cover is
     * force-unwrapped for its filename.
     */
    private fun openPodcastDetail(podcast: Podcast){
        if (requireActivity().supportFragmentManager.findFragmentByTag("RADIO_SCREEN_TAB_1")!=null) {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(0,0)
                .remove(requireActivity().supportFragmentManager.findFragmentByTag("RADIO_SCREEN_TAB_1")!!).commit()
        }
        val podcastDetailFragment = PodcastDetailFragment.newInstance(podcast, stream_id, bg_color, podcast.list_cover!!.filename, null, true)
        val trans = requireActivity().supportFragmentManager
            .beginTransaction()
        trans.setCustomAnimations(
            R.anim.soundis_slide_in_from_left,
            R.anim.soundis_slide_out_to_left
        )
            .replace(R.id.fragment_tab1,podcastDetailFragment, "PODCAST_DETAILS_FRAGMENT").commit()
    }
    /**
     * Follows the same remove-then-replace sequence as openPodcastDetail, but opens the catch-up
     * list. The stream's bg_color must be non-null here.
     */
    private fun openCatchUpRadioList(stream: Stream){
        if (requireActivity().supportFragmentManager.findFragmentByTag("RADIO_SCREEN_TAB_1")!=null) {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(0,0)
                .remove(requireActivity().supportFragmentManager.findFragmentByTag("RADIO_SCREEN_TAB_1")!!).commit()
        }

        val catchUpRadioListFragment = CatchUpRadioListFragment.newInstance(stream.id, stream.bg_color!!)
        val trans = requireActivity().supportFragmentManager
            .beginTransaction()
        trans.setCustomAnimations(
            R.anim.soundis_slide_in_from_left,
            R.anim.soundis_slide_out_to_left
        )
            .replace(R.id.fragment_tab1,catchUpRadioListFragment, "CATCHUP_RADIO_LIST_FRAGMENT").commit()

    }
    /**
     * Builds the screen from top to bottom: background tint, live card, then sections in the order
     * of stream.boxes. It finishes with refreshData so the card shows current data.
     */
    fun renderScreen() {
        binding.root.findViewById<LinearLayout>(R.id.radio_screen_tab1_container).setBackgroundColor(Color.parseColor(stream?.bg_color))
        // An alpha of 51 out of 255 draws the stream color at about 20% opacity behind the
        // content.
        binding.root.findViewById<LinearLayout>(R.id.radio_screen_tab1_container).background.alpha= 51

        val container = binding.radioScreenTab1Container
        // The playing stream is looked up from the player bar's stream_id, which can differ from
        // this fragment's stream.
        playingStream = (activity as MainActivity2).getStreamById((activity as MainActivity2).playerBarFragment.stream_id)
        LogHelper.d("alden_podcast_playNowStream 2",playingStream?:"")
        liveCard = BigSquareLiveCard(requireContext(), stream!!)
        playerViewRegular  = liveCard.findViewById(R.id.player_view)
        // Video streams show the PlayerView container over the audio one and load the now-playing
        // photo as a 320x180 cover.
        if (stream!!.type == "video"){
            liveCard.findViewById<PlayerView>(R.id.player_view).visibility = View.VISIBLE
            liveCard.findViewById<CardView>(R.id.playerView_container).visibility = View.VISIBLE
            liveCard.findViewById<CardView>(R.id.playerAudio_container).visibility = View.INVISIBLE
            liveCard.findViewById<CardView>(R.id.play_button_dashboard).visibility = View.VISIBLE
            Glide.with(this)
                .load("${stream?.playing_now?.photo_url}?w=320&c=1")
                .centerCrop()
                .priority(Priority.HIGH)
                .override(320, 180)
                .into(liveCard.findViewById<ImageView>(R.id.player_cover_image))
                .clearOnDetach()
            // Snapshots taken here are what the portrait branch of onConfigurationChanged
            // restores.
            oldPadding = liveCard.findViewById<ConstraintLayout>(R.id.live_cover_container).paddingBottom
            // Falls back to 0 when the container's layout params are not margin params.
            oldMarginPlayerViewContainer = ((liveCard.findViewById<View>(R.id.playerView_container).layoutParams) as? MarginLayoutParams)?.topMargin ?: 0
            oldMarginLeft= ((liveCard.findViewById<View>(R.id.playerView_container).layoutParams) as? MarginLayoutParams)?.leftMargin ?: 0
            oldMarginRight=((liveCard.findViewById<View>(R.id.playerView_container).layoutParams) as? MarginLayoutParams)?.rightMargin ?: 0
            oldHeight = liveCard.findViewById<CardView>(R.id.playerView_container).height
            oldWidth = liveCard.findViewById<CardView>(R.id.playerView_container).width
        }

        // If any styling step throws, for instance Color.parseColor rejecting bg_color, the
        // exception is logged and the remaining steps in this block are skipped. The card is still
        // added below.
        try {
            liveCard.findViewById<CardView>(R.id.play_button_dashboard).setCardBackgroundColor(Color.WHITE)
            liveCard.findViewById<NonScrollableTextview>(R.id.live_now).setTextColor(Color.parseColor(stream?.bg_color))
            liveCard.findViewById<LinearLayout>(R.id.upcoming).findViewById<NonScrollableTextview>(R.id.podcasturi_emisiuni).setTextColor(Color.parseColor(stream?.bg_color))
            // The heading reads "TODAY ON " plus the stream title in upper case.
            liveCard.findViewById<LinearLayout>(R.id.upcoming).findViewById<NonScrollableTextview>(R.id.podcasturi_emisiuni).text = "TODAY ON ${stream?.title?.uppercase()}"
            liveCard.findViewById<LinearLayout>(R.id.upcoming).findViewById<View>(R.id.line).setBackgroundColor(Color.parseColor(stream?.bg_color))
            stream?.active_show?.title?.let { LogHelper.d("alden_stream_activ", it) }
            // The upcoming block is hidden, but keeps its space, when the stream has no active
            // show.
            if (stream?.active_show == null)
                liveCard.findViewById<LinearLayout>(R.id.upcoming).visibility = View.INVISIBLE
            liveCard.findViewById<ImageView>(R.id.live_screen_player_play_button).setColorFilter(Color.parseColor(stream!!.bg_color))
            // The play button's view id is replaced with the stream id. This is how
            // preparePlayAction and prepareStopAction find it with findViewById(stream_id).
            liveCard.findViewById<ImageView>(R.id.live_screen_player_play_button).id = stream!!.id;


        }catch (e: Exception){
            LogHelper.d(TAG, "Excepton found",e)
        }
        // The card is detached from any earlier parent first, because ViewGroup.addView throws if
        // the child already has one.
        if (liveCard.parent !=null){
            (liveCard.parent as ViewGroup).removeView(liveCard)
        }
        container.addView(liveCard)
        Stream()
        (activity as MainActivity2).streamList.forEach {
            it.main_stream
        }
        // A null stream, or a stream with an empty boxes list, shows the empty placeholder instead
        // of sections.
        stream?.let{ s ->
            if (s.boxes.size>0){
                // Each entry's box name is compared against every known type, and the names are
                // distinct, so an entry yields at most one section. Unknown names add nothing.
                s.boxes.forEach { boxSection ->
                    if ((boxSection.box == "article_category" || boxSection.box == "tag_article_standard") && boxSection.items.size>0){
                        val newsSection = NewsSection(requireContext(), stream_id, boxSection)
                        container.addView(newsSection)
                        newsSection.findViewById<TextView>(R.id.news_section_title).setTextColor(Color.WHITE)
                        newsSection.findViewById<View>(R.id.line).setBackgroundColor(Color.WHITE)
                    }
                    if (boxSection.box == "mobile_recommended_podcasts"){
                        // The section is added empty and passed to
                        // apiRequest.getRecommendedPodcasts. Its rows appear only through
                        // RecommendedPodcasts.addRecommended.
                        recommendedPodcasts = RecommendedPodcasts(requireContext(), stream!!.bg_color)
                        (context as MainActivity2).apiRequest.getRecommendedPodcasts(recommendedPodcasts!!)
                        container.addView(recommendedPodcasts!!)
                    }
                    // The size check guards index 0, and only hosted episodes produce the section.
                    if (boxSection.box == "catchup_radio" && boxSection.podcasturi.size>0 && boxSection.podcasturi[0].type =="hosted"){
                        LogHelper.d("alden_catchup_radio_section_podcasts",boxSection.podcasturi)
                        val catchUpRadioSection  = CatchUpRadioSection(requireContext(),stream_id, boxSection, viewLifecycleOwner, stream!!.bg_color!!, activity)
                        container.addView(catchUpRadioSection)
                        catchUpRadioSection.findViewById<TextView>(R.id.podcasturi_emisiuni).setTextColor(Color.WHITE)
                        catchUpRadioSection.findViewById<View>(R.id.line).setBackgroundColor(Color.WHITE)
                        // The ShowMore button goes inside the catch-up section's own list, and
                        // opens the full catch-up list for the stream.
                        val showMore = ShowMore(requireContext(),stream!!,viewLifecycleOwner)
                        catchUpRadioSection.findViewById<LinearLayout>(R.id.catch_up_radio_section).addView(showMore)
                        showMore.setOnClickListener {
                            openCatchUpRadioList(stream!!)
                        }
                    }
                    // Depends on MyStation.playlists being loaded before rendering; with an empty
                    // list no playlist section is built. Unlike the other sections it gets the
                    // fragment's argument color, which must be non-null.
                    if (boxSection.box == "mobile_playlists" && MyStation.playlists.isNotEmpty()){
                        LogHelper.d("alden_playlist box", MyStation.playlists)
                        val playlistRadioSection  = PlaylistsRadioSection(requireContext(),stream_id, boxSection, viewLifecycleOwner, bg_color!!, activity)
                        container.addView(playlistRadioSection)
                        playlistRadioSection.findViewById<TextView>(R.id.playlist_emisiuni).setTextColor(Color.WHITE)
                        playlistRadioSection.findViewById<View>(R.id.line).setBackgroundColor(Color.WHITE)
                    }
                    if (boxSection.box == "custom_box"){
                        var data: WebViewData = WebViewData()
                        // The url is read when the view is built, so a tap opens the element url
                        // as it was at render time. A missing element leaves it null.
                        data.url = boxSection.element?.url
                        val bigwebView = BigWebView(requireContext(),boxSection, "custom", stream!!.bg_color!!, stream_id)
                        container.addView(bigwebView)
                        bigwebView.setOnClickListener(View.OnClickListener {
                            val webViewFragment = WebViewFragment.newInstance(data)
                            val transaction = (context as MainActivity2).supportFragmentManager.beginTransaction()
                            transaction.setCustomAnimations(
                                R.anim.soundis_slide_in_from_left,
                                R.anim.soundis_slide_out_to_left
                            )
                            transaction.replace(R.id.fragment_tab1, webViewFragment, "WEB_VIEW_FRAGMENT").commit()
                        })
                    }
                    if (boxSection.box == "podcast_catchup_radio"){
                        // The box's podcast is force-unwrapped only when tapped, so a box without
                        // one renders but throws on tap.
                        val bigwebView = BigWebView(requireContext(),boxSection, "podcast", stream!!.bg_color!!, stream_id)
                        container.addView(bigwebView)
                        bigwebView.setOnClickListener(View.OnClickListener {
                            openPodcastDetail(boxSection.podcast!!)
                        })

                    }
                    if (boxSection.box == "top"){
                        val boxTop = BoxTop(requireContext(),boxSection, stream_id)
                        container.addView(boxTop)
                        boxTop.setOnClickListener(View.OnClickListener {
                            val data = WebViewData()
                            LogHelper.d("alden_boxSection_element", boxSection.top!!.slug!!)
                            // The url is the stream's url_web joined with the top item's slug. For
                            // example, a slug of news gives <url_web>/news?app=1.
                            data.url = "${stream!!.url_web}/${boxSection.top!!.slug!!}?app=1"
                            LogHelper.d(TAG, "alden top_box clicked ${data.url}")

                            val webViewFragment = WebViewFragment.newInstance(data)
                            val transaction = (context as MainActivity2).supportFragmentManager.beginTransaction()
                            transaction.setCustomAnimations(
                                R.anim.soundis_slide_in_from_left,
                                R.anim.soundis_slide_out_to_left
                            )
                            transaction.replace(R.id.fragment_tab1, webViewFragment, "WEB_VIEW_FRAGMENT").commit()
                        })
                    }
                    if (boxSection.box == "event_tickets"){
                        val ticketsSection = TicketsSection(requireContext(),stream!!, boxSection)
                        container.addView(ticketsSection)
                    }
                    // Both hero box types render the same HeroSection.
                    if (boxSection.box == "tag_article_hero"){
                        val heroSection = HeroSection(requireContext(),stream!!, boxSection)
                        container.addView(heroSection)
                    }
                    if (boxSection.box == "article_category_hero"){
                        val heroSection = HeroSection(requireContext(),stream!!, boxSection)
                        container.addView(heroSection)
                    }
                    if (boxSection.box == "lets_connect"){
                        val connectSection = ConnectSection(requireContext(),stream!!, boxSection)
                        container.addView(connectSection)
                    }
                }
                (activity as MainActivity2).playerBarFragment.isPlayerControllerInitialized()

            }else{
                binding.root.findViewById<ConstraintLayout>(R.id.empty).visibility = View.VISIBLE
            }
        } ?: run {
            binding.root.findViewById<ConstraintLayout>(R.id.empty).visibility = View.VISIBLE
        }
        refreshData()
    }
    /**
     * Does nothing until renderScreen has created liveCard and the stream is known, so event
     * handlers may call it at any point.
     */
    fun refreshData(){
        if (::liveCard.isInitialized && stream!=null){
            liveCard.initLiveCard(stream!!)
        }
    }

    /**
     * Divides pixels by screen density and truncates. For example, 300 px at density 2.75 gives
     * 109 dp.
     */
    fun pxToDp(px: Int): Int =  (px / resources.displayMetrics.density).toInt()

    /**
     * After every change, a reset to sensor orientation is posted for 5000 ms later, so a portrait
     * or landscape forced by the fullscreen or play controls lasts only until then.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        var displayMetrics = DisplayMetrics()
        var height = displayMetrics.heightPixels
        var width = displayMetrics.widthPixels
        if (context != null){
            (context as MainActivity2).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // A new Handler and a new lambda are created on each call.
            val handler = Handler()
            val orientationChangeRunnable = {
                (context as MainActivity2).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            handler.removeCallbacks(orientationChangeRunnable)
            handler.postDelayed(orientationChangeRunnable, 5000)
        }
        // Only video streams resize. liveCard is read here, so it must have been created.
        if (stream?.type=="video") {
            val params =
                liveCard.findViewById<CardView>(R.id.playerView_container).layoutParams as MarginLayoutParams

            // Landscape zeroes the container's margins and sizes it to the display metrics. It
            // also hides the headers, tabs, carousel, upcoming block and bubble, and sets the
            // window fullscreen.
            if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
                LogHelper.d("fullscreen_clicked_marginTop", displayMetrics.heightPixels, " ", displayMetrics.widthPixels)
                params.topMargin = 0
                params.leftMargin = 0
                params.rightMargin = 0
                params.height = displayMetrics.heightPixels
                params.width = displayMetrics.widthPixels

                liveCard.findViewById<CardView>(R.id.playerView_container).requestLayout()
                (activity as MainActivity2).fragmentTab1Fragment._binding?.headerContainer?.visibility = View.GONE
                (activity as MainActivity2).fragmentTab1Fragment._binding?.mainHeaderAndCarouelContainer?.visibility = View.GONE
                (activity as MainActivity2).binding.tabs.visibility = View.GONE
                (activity as MainActivity2).window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                (activity as MainActivity2).fragmentTab1Fragment._binding?.fragmentTab1?.findViewById<ConstraintLayout>(R.id.carouselViewPagerContainer)?.visibility = View.GONE
                // A foreground alpha of 0 removes the cover overlay. Portrait sets it back to 100
                // of 255.
                binding.root.findViewById<ConstraintLayout>(R.id.live_cover_container).foreground.alpha = 0
                binding.root.findViewById<ConstraintLayout>(R.id.empty).visibility = View.GONE
                liveCard.findViewById<LinearLayout>(R.id.upcoming).visibility = View.GONE
                liveCard.findViewById<RelativeLayout>(R.id.player_bubble).visibility = View.GONE
                liveCard.findViewById<ConstraintLayout>(R.id.live_cover_container).setPadding(0,0,0,0)
                isFullscreen = true

            } else if (newConfig.orientation == ORIENTATION_PORTRAIT) {
                // Restores everything landscape hid, but only while attached to an activity, since
                // every step goes through MainActivity2.
                if (activity!=null) {
                    (activity as MainActivity2).fragmentTab1Fragment._binding?.headerContainer?.visibility = View.VISIBLE
                    (activity as MainActivity2).fragmentTab1Fragment._binding?.mainHeaderAndCarouelContainer?.visibility = View.VISIBLE
                    (activity as MainActivity2).binding.tabs.visibility = View.VISIBLE
                    (activity as MainActivity2).window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    (activity as MainActivity2).fragmentTab1Fragment._binding?.fragmentTab1?.findViewById<ConstraintLayout>(R.id.carouselViewPagerContainer)?.visibility = View.VISIBLE
                    binding.root.findViewById<ConstraintLayout>(R.id.live_cover_container).foreground.alpha = 100
                    binding.root.findViewById<ConstraintLayout>(R.id.empty).visibility = View.VISIBLE
                    liveCard.findViewById<LinearLayout>(R.id.upcoming).visibility = View.VISIBLE
                    liveCard.findViewById<RelativeLayout>(R.id.player_bubble).visibility = View.VISIBLE
                    // Brings back the bottom padding and the container margins and size saved in
                    // renderScreen.
                    liveCard.findViewById<ConstraintLayout>(R.id.live_cover_container).setPadding(0,0,0,oldPadding)
                    params.topMargin = oldMarginPlayerViewContainer
                    params.rightMargin = oldMarginRight
                    params.leftMargin = oldMarginLeft
                    params.height = oldHeight
                    params.width = oldWidth

                    liveCard.findViewById<CardView>(R.id.playerView_container).requestLayout()
                    isFullscreen = false
                }
            }
        }
    }

    /**
     * Requires liveCard and binding, so it runs only after renderScreen. It wires the player's
     * fullscreen and play controls, the dashboard play button, the Communicator observer, the
     * upcoming toggle and the scroll listener.
     */
    fun addListeners(){

        // Each PlayerView control is looked up and wired only when present, and any failure while
        // wiring is logged.
        if (liveCard.findViewById<PlayerView>(R.id.player_view).findViewById<View>(R.id.fullscreen_button) != null){
            try {
                // Toggles the requested orientation. onConfigurationChanged then sets isFullscreen
                // again from the orientation that actually results.
                liveCard.findViewById<PlayerView>(R.id.player_view).findViewById<ImageView>(R.id.fullscreen_button).setOnClickListener {
                    LogHelper.d("fullscreen_clicked")
                    if (!isFullscreen){
                        (activity as MainActivity2).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        isFullscreen = true
                    }
                    else{
                        (activity as MainActivity2).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        isFullscreen  = false
                    }
                }
            }catch (e: Exception){
                LogHelper.d(TAG,e)
            }
        }
        if (liveCard.findViewById<PlayerView>(R.id.player_view).findViewById<View>(R.id.exo_play) != null){
            try{
                // The PlayerView's own play control stops all playback, shows the dashboard
                // button, song line and cover again, and locks portrait.
                liveCard.findViewById<PlayerView>(R.id.player_view).findViewById<ImageButton>(R.id.exo_play).setOnClickListener(View.OnClickListener {
                    (activity as MainActivity2).playerBarFragment.stopEverything()
                    binding.root.findViewById<CardView>(R.id.play_button_dashboard).visibility = View.VISIBLE
                    binding.root.findViewById<TextView>(R.id.dashboard_miniplayer_song).visibility = View.VISIBLE
                    liveCard.findViewById<CardView>(R.id.player_cover).visibility = View.VISIBLE
                    (activity as MainActivity2).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                })
            }catch (e: Exception){
                LogHelper.d(TAG,e)
            }
        }

        // Scoped to the activity, so every fragment using this provider shares the same
        // Communicator and its events.
        var communicator = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)
        if (binding.root.findViewById<CardView>(R.id.play_button_dashboard)!=null){
            try {
                binding.root.findViewById<CardView>(R.id.play_button_dashboard).setOnClickListener(handleClickPlay)
            }catch (e: Exception){
                LogHelper.d(TAG,e)
            }

        }
        // Observing with viewLifecycleOwner ties the observer to this view, so it is removed when
        // the view is destroyed.
        communicator.data.observe(viewLifecycleOwner, Observer {
            val dataDTO = it
            if (dataDTO.event =="playEvent"){
                LogHelper.d("play_event", dataDTO.data)
                if (!dataDTO.data.isNull("stream_uuid")) {
                    // keepScreenOn is cleared first and set again only when this fragment's video
                    // stream is the one playing.
                    liveCard.keepScreenOn = false
                    playingStream = (activity as MainActivity2).getStreamById((activity as MainActivity2).playerBarFragment.stream_id)
                    val uuid = dataDTO.data.getString("stream_uuid")
                    // For a stream event: if the playing stream is video and the uuid is this
                    // stream's, the player is shown. If the uuid is this stream's but it is not
                    // video, the stop control is shown. A different stream shows the play control.
                    if (playingStream?.type == "video" && stream?.uuid==uuid){
                        liveCard.keepScreenOn = true
                        liveCard.findViewById<CardView>(R.id.player_cover).visibility = View.INVISIBLE
                        liveCard.findViewById<CardView>(R.id.play_button_dashboard).visibility = View.INVISIBLE
                        (activity as MainActivity2).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        setPlayerView(false)
                    }else{
                        if (stream!!.uuid == uuid) {
                            prepareStopAction()
                            liveCard.keepScreenOn = false
                        } else {
                            preparePlayAction()
                        }
                    }
                } else {
                    // An episode started, so playingStream becomes a blank Stream and the card
                    // offers play again.
                    if (!dataDTO.data.isNull("episode_uuid")) {
                        playingStream = Stream()
                        preparePlayAction()
                        liveCard.keepScreenOn = false
                    }
                }
            } else {
                if (dataDTO.event =="stopEverything"){
                    preparePlayAction()
                    liveCard.keepScreenOn = false
                } else {
                    // Pusher updates refresh the card only when they carry this fragment's
                    // stream_id.
                    if (dataDTO.event =="updateFromPusher" && !dataDTO.data.isNull("stream_id") ){
                        if (dataDTO.data.getInt("stream_id") == stream_id){
                            refreshData()
                        }
                    }
                    else{
                        // On a main card or carousel change, any video playback is stopped, the
                        // player bar hidden and portrait locked. The card then shows stop only
                        // when the playing stream's id equals this stream's id.
                        if (dataDTO.event =="mainCardPosition" || dataDTO.event =="carouselClick"){
                            if (playingStream?.type == "video"){
                                (activity as MainActivity2).playerBarFragment.stopEverything()
                                (activity as MainActivity2).playerBarFragment.binding.playerBarCard.visibility = View.GONE
                                (activity as MainActivity2).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                            LogHelper.d("alden_podcast_playNowStream",playingStream?:"")
                            if( playingStream?.id == stream?.id){
                                prepareStopAction()
                            } else {
                                preparePlayAction()
                            }
                        }
                    }
                }
            }

        })
        val upcoming = binding.radioScreenTab1Container.findViewById<LinearLayout>(R.id.upcomming_inside_scroll)
        val upcomingSectionActiveShowContainer = binding.radioScreenTab1Container.findViewById<LinearLayout>(R.id.upcoming_section_active_show_container)
        val upcomingSectionCurrentShowContainer = binding.radioScreenTab1Container.findViewById<LinearLayout>(R.id.upcoming_section_current_show_container)
        // click is captured by the listener, so the count persists across taps for the life of
        // this view.
        var click=0
        if (upcoming!=null) {
            try{
                // Each tap toggles between the active show and the current show
                upcoming.setOnClickListener {
                    // With click at 1 after the first tap, the odd branch shows the current show
                    // and separator. The second tap, at 2, restores the active show.
                    click+=1
                    if (click%2!=0){
                        upcomingSectionActiveShowContainer.visibility = View.GONE
                        upcomingSectionCurrentShowContainer.visibility = View.VISIBLE
                        binding.radioScreenTab1Container.findViewById<ConstraintLayout>(R.id.upcoming_separator).visibility = View.VISIBLE
                    }
                    else{
                        upcomingSectionActiveShowContainer.visibility = View.VISIBLE
                        upcomingSectionCurrentShowContainer.visibility = View.GONE
                        binding.radioScreenTab1Container.findViewById<ConstraintLayout>(R.id.upcoming_separator).visibility = View.GONE
                    }
                }
            }catch (e: Exception){
                LogHelper.d(TAG,e)
            }
        }
        var isLogo = false
        binding.radioScreenTab1Scroll.setOnScrollChangeListener { view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (oldScrollY in 20..275)
            {
                // Scrolling inside this band clears pending snap checks, so only the check posted
                // by the latest event can run.
                isScrolling = true
                scrollFinishedHandler.removeCallbacksAndMessages(null)
            } else {
                isScrolling = false
            }
            // The logo replaces the header title once the previous offset reaches 70.
            isLogo = oldScrollY>=70
            // Reaching the very top restores full header opacity at once.
            if (scrollY == 0) {
                (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header).alpha = 1f
            }
            // Inside 70..300 the header fades by 0.05 per event while alpha is at least 0.5, so
            // from 1.0 it stops at 0.45 after 11 events. Outside the band it rises by 0.05 per
            // event back up to 1.
            if (oldScrollY in 70..300) {
                if ( (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header).alpha >= 0.5f)
                    (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header).alpha -= 0.05f
            }else{
                if ( (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header).alpha < 1.0f) {
                    (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header).alpha += 0.05f
                }
            }
            if (isLogo){
                if (stream!!.photo_url != null) {
                    LogHelper.d("alden stream image", stream!!.photo_url)
                }
                // The stream photo is requested with a w=200 query and loaded into the header
                // image on every scroll event past the threshold.
                Glide.with(this)
                    .load(stream!!.photo_url + "?w=200")
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .override(200)
                    .into(
                        (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header)
                            .findViewById<ImageView>(R.id.header_kiss_image)
                    )
                    .clearOnDetach()
                (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header)
                    .findViewById<View>(R.id.kiss_logo_header).visibility = View.VISIBLE
                (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header)
                    .findViewById<View>(R.id.header_text_title).visibility = View.GONE
            }
            else{
                (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header)
                    .findViewById<CardView>(R.id.kiss_logo_header).visibility = View.GONE
                (context as MainActivity2).findViewById<ConstraintLayout>(R.id.header)
                    .findViewById<TextView>(R.id.header_text_title).visibility = View.VISIBLE
            }
            // 50 ms after the event, if the flag is still set, the view smooth-scrolls to the top
            // after another 50 ms. A scroll that comes to rest with its last previous offset in
            // 20..275 therefore snaps back to 0.
            scrollFinishedHandler.postDelayed({
                if(isScrolling) {
                    isScrolling = false
                    LogHelper.d(TAG, "alden $oldScrollY")
                    Handler().postDelayed({
                        binding.radioScreenTab1Scroll.smoothScrollTo(0,0)
                    }, 50)
                }
            }, 50)
            // The pager resizes the header from the current offset, and the offset is also
            // published to the Communicator as y_coordinates.
            requireActivity().findViewById<AdaptedToScrollViewPager>(R.id.radio_screen_tab_viewer).triggerResizeOfTheHeader(scrollY)
            val jsonObject = JSONObject()
            jsonObject.put("y_coordinates", scrollY)
            communicator.setYCoordinates(jsonObject)
        }

    }

    /**
     * Wires the play button, found by the stream-id view id set in renderScreen, to
     * handleClickPlay. It shows the play icon in the stream color, along with the dashboard
     * button, the song line and the cover.
     */
    private fun preparePlayAction() {
        LogHelper.d("alden_stream play")
        binding.root.findViewById<ImageView>(stream_id).setOnClickListener(handleClickPlay)
        binding.root.findViewById<ImageView>(R.id.live_screen_player_play_button_type).setImageResource(R.drawable.play_fill_64)
        binding.root.findViewById<ImageView>(stream_id).setColorFilter(Color.parseColor(stream!!.bg_color))
        binding.root.findViewById<CardView>(R.id.play_button_dashboard).visibility = View.VISIBLE
        binding.root.findViewById<TextView>(R.id.dashboard_miniplayer_song).visibility = View.VISIBLE
        liveCard.findViewById<CardView>(R.id.player_cover).visibility = View.VISIBLE
    }

    /**
     * Rewires the same button to handleClickStop and shows the pause icon. Visibility of the
     * dashboard and cover is left as it was.
     */
    private fun prepareStopAction() {
        LogHelper.d("alden_stream pause")
        binding.root.findViewById<ImageView>(stream_id).setOnClickListener(handleClickStop)
        binding.root.findViewById<ImageView>(R.id.live_screen_player_play_button_type).setImageResource(R.drawable.pause_165_64)
        binding.root.findViewById<ImageView>(stream_id).setColorFilter(Color.parseColor(stream!!.bg_color))
    }


    /**
     * Pauses the service's player and attaches it to the card's PlayerView. The safe calls make
     * this a no-op when no PlayerService instance exists.
     */
    fun setPlayerView(swipe: Boolean) {
        PlayerService.getInstance()?.player?.pause()
        PlayerService.getInstance()?.setPlayerView(playerViewRegular)
    }

    companion object {
        /**
         * The stream must be non-null. Its id is stored both in the field and in arguments, and
         * its color is uppercased with the default locale, so #ff8800 becomes #FF8800.
         */
        @JvmStatic
        fun newInstance(stream: Stream?) =
            RadioScreenTab1Fragment().apply {
                this.stream_id = stream!!.id
                arguments = Bundle().apply {
                    LogHelper.d("alden_instance_stream",stream.id," ",stream.title," ",playingStream?.title?:"")
                    putString("param1", stream.bg_color?.uppercase(Locale.getDefault()))
                    this.putInt("param2", stream_id)
                }
            }
    }
}
