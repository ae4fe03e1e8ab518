/*
 * A LinearLayout card that shows either a radio playlist or a podcast episode, with a play/stop
 * icon and, for episodes, a download/delete/downloaded action icon. Each model constructor fills
 * one model and gives the other an empty instance, then initPlaylist or initEpisode inflates the
 * layout, loads the banner and runs preparePlayAction, attachListeners and
 * checkIfIsPlayingOnRender in that order. After that the icons change in response to Communicator
 * events, to tab selection on the activity's tabs, and to the card's own clicks. A play click
 * writes the shared MyStation.station before asking the player bar to play, and a stop click
 * resets MyStation. The context is cast to MainActivity2 throughout, so the card only works inside
 * that activity.
 */
package radio.app.ui.components

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.tabs.TabLayout

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.GregorianCalendar
import java.util.Locale

import radio.app.Keys
import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.core.Station
import radio.app.helpers.FileHelper
import radio.app.helpers.LogHelper
import radio.app.models.Playlist
import radio.app.models.Podcast
import radio.app.models.PodcastSeason.PodcastEpisode
import radio.app.ui.main.PodcastLatestAudiosFragment

class CardRadioPlayFlat : LinearLayout {
    private val TAG = LogHelper.makeLogTag(CardRadioPlayFlat::class.java)
    /**
     * Every model constructor assigns both episode and playlist, but the AttributeSet constructors
     * assign neither, so on such a card any method that reads them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var episode: PodcastEpisode
    lateinit var playlist: Playlist
    /**
     * The lambda's this is the card, so downloadFile gets the card itself; `it` is the clicked
     * view (loading_container). The listener switches to handleDeleteFile only when downloadFile
     * returns true, so a refused or offline download leaves the card on the download action.
     * handleDeleteFile is declared later but is only read when a click happens, by which point it
     * is initialized.
     */
    private val handleDownloadData: View.OnClickListener = View.OnClickListener {
        // first check internet connection first
        if ((context as MainActivity2).checkInternetConnection()) {
            // start the episode download
            if ((context as MainActivity2).downloadFile(episode, this)) {
                // switch the clicked view's action to delete data
                it.setOnClickListener(handleDeleteFile)
            }
        }
    }

    /**
     * Asks for confirmation first; only the positive button removes the episode from download
     * history and rebinds the same view to handleDownloadData, while the negative button just
     * dismisses and leaves the delete listener in place.
     */
    private val handleDeleteFile = View.OnClickListener {
        LogHelper.d("teodor_delete_pressed")

        val builder = AlertDialog.Builder(context)
        builder.setMessage(context.getString(R.string.popupmessage_delete_questions))
            .setPositiveButton(context.getString(R.string.popupmessage_delete_questions_answer_positive)) { dialog, id ->
                (context as MainActivity2).removeEpisodeFromDownloadHistory(
                    episode,
                    this
                )
                it.setOnClickListener(handleDownloadData)
            }
            .setNegativeButton(context.getString(R.string.popupmessage_delete_questions_answer_negative)) { dialog, id ->
                // User cancelled the dialog
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }
    /**
     * Only the playlist constructor sets this, so it stays null on episode cards; attachListeners
     * dereferences it only after a playlist uuid has matched.
     */
    var playlist_id: Int? = null
    private var activity: FragmentActivity? = null
    private var podcast: Podcast? = null
    /**
     * Picks which fragment container openPodcastLatestAudios replaces and is passed on to the new
     * fragment.
     */
    private var from_live: Boolean = false
    // The downloaded card's tab listener, taken off the activity's tabs while the card is detached.
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    /**
     * find(...)!! throws NullPointerException when MyStation.playlists holds no playlist with this
     * id. The episode is an empty model, so its title is "", which is what makes preparePlayAction
     * call playPlaylist.
     */
    constructor(context: Context, playlist_id: Int, viewLifecycleOwner:LifecycleOwner, activity: FragmentActivity?) : super(context) {
        this.playlist_id = playlist_id
        // get playlist by playlist_id
        this.playlist = MyStation.playlists.find {
            it.id == playlist_id
        }!!
        LogHelper.d("teodor_playlistID_playlist", playlist_id, " ", this.playlist)
        // Set initial data as empty model
        this.episode = PodcastEpisode()
        this.activity = activity
        initPlaylist(this.playlist, viewLifecycleOwner)
    }

    /**
     * The layout constructors only inflate; no model, click actions or observers are set up.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        // attachToRoot is true, so the inflated children are added directly to this card.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_radio_play_flat, this, true)
    }

    // constructor for podcast episodes
    constructor(context: Context, episode: PodcastEpisode, viewLifecycleOwner:LifecycleOwner, activity: FragmentActivity?) : super(
        context
    ) {
        this.episode = episode
        // Set initial data as empty model
        this.playlist = Playlist()
        this.activity = activity
        initEpisode(this.episode, viewLifecycleOwner)
    }

    /**
     * Only this constructor and the next one store a podcast. Without one, openPodcastLatestAudios
     * builds no fragment.
     */
    constructor(context: Context, episode: PodcastEpisode, podcast: Podcast, viewLifecycleOwner:LifecycleOwner, activity: FragmentActivity?) : super(
        context
    ) {
        this.episode = episode
        // Set initial data as empty model
        this.playlist = Playlist()
        this.podcast = podcast
        this.activity = activity
        initEpisode(this.episode, viewLifecycleOwner)
    }

    constructor(context: Context, episode: PodcastEpisode, podcast: Podcast, from_live: Boolean, viewLifecycleOwner:LifecycleOwner, activity: FragmentActivity?) : super(
        context
    ) {
        this.episode = episode
        this.podcast = podcast
        // Set initial data as empty model
        this.playlist = Playlist()
        this.from_live = from_live
        this.activity = activity
        initEpisode(this.episode, viewLifecycleOwner)
    }

    /**
     * Unlike the other model constructors, this one takes no activity argument.
     */
    constructor(
        context: Context,
        episode: PodcastEpisode,
        from_live: Boolean,
        viewLifecycleOwner: LifecycleOwner
    ) : super(
        context
    ) {
        this.episode = episode
        this.from_live = from_live
        // Set initial data as empty model
        this.playlist = Playlist()
        // with no activity argument, the card's context is its activity
        this.activity = context as? FragmentActivity
        initEpisode(this.episode, viewLifecycleOwner)
    }

    /* Init for playlist */
    private fun initPlaylist(playlist: Playlist, viewLifecycleOwner: LifecycleOwner) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_radio_play_flat, this, true)
        // The empty handler makes the container clickable, so tapping a playlist card does
        // nothing.
        findViewById<LinearLayout>(R.id.card_radio_play_container).setOnClickListener {

        }
        // Playlist cards have no download or delete action, so the action icon is hidden.
        findViewById<ImageView>(R.id.flat_card_action_icon).visibility = View.GONE
        // Reads media[0] without checking the size, so a playlist with no media throws
        // IndexOutOfBoundsException here.
        if (playlist.media[0].filename != "") {
            // The image is requested at width 400 through the query parameter and decoded at 400
            // px; clearOnDetach releases the request when the banner view is detached.
            Glide.with(this)
                .load("${playlist.media[0].filename}?w=400")
                .centerCrop()
                .priority(Priority.HIGH)
                .override(400)
                .into(findViewById(R.id.card_banner))
                .clearOnDetach()
        }
        // A null title shows the fixed text "EPISOD".
        findViewById<TextView>(R.id.flat_card_text_title).text = playlist.title ?: "EPISOD"
        findViewById<TextView>(R.id.flat_card_cool_stuff).visibility = View.GONE
        // The play icon is set first, then the event observer is attached, then the current player
        // state is checked, which may turn the icon into stop straight away.
        preparePlayAction()
        attachListeners(viewLifecycleOwner)
        checkIfIsPlayingOnRender()
    }

    /* Init for episode */
    private fun initEpisode(episode: PodcastEpisode?, viewLifecycleOwner: LifecycleOwner) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_radio_play_flat, this, true)
        // When offline the card starts on the delete action. The download-history check further
        // down may then replace it with prepareDownloadAction, or, for an episode in the history,
        // leave it until a tab is selected.
        if (!(context as MainActivity2).checkInternetConnection()) {
           prepareDeleteAction()
        }
        findViewById<LinearLayout>(R.id.card_radio_play_container).setOnClickListener {
            LogHelper.d("teodor_delete_pressed_delAction_CARD")
            // A tap opens the episode detail only when tab position 2 is not selected, there is a
            // connection, and poza, podcast_title and description are all non-null; otherwise it
            // does nothing.
            if((context as MainActivity2).binding.tabs.selectedTabPosition != 2) {
                if ((context as MainActivity2).checkInternetConnection()) {
                    episode?.poza?.let { poza ->
                        episode.podcast_title?.let { podcast_title ->
                            episode.description?.let { description ->
                                openPodcastLatestAudios(
                                    episode,
                                    podcast_title,
                                    description,
                                    poza
                                )
                            }
                        }
                    }
                }
            }
        }
        if (episode != null) {
            // Both null and "" skip the banner load, so the layout's default image stays.
            if (episode.poza != "" && episode.poza != null) {
                Glide.with(this)
                    .load("${episode.poza}?w=400")
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .override(400)
                    .into(findViewById(R.id.card_banner))
                    .clearOnDetach()
            }

            findViewById<TextView>(R.id.flat_card_text_title).text = episode.title ?: "EPISOD"
            findViewById<TextView>(R.id.flat_card_cool_stuff).visibility = View.GONE
            // This text is replaced a few lines below by the formatted length in seconds, so that
            // is what the card ends up showing.
            findViewById<TextView>(R.id.flat_card_date).text = episode.readable_time_length ?: "PODCAST"

            val ro = Locale("Romanian")
            // publish_date must match "yyyy-MM-dd HH:mm:ss", or parse throws
            // DateTimeParseException and the rest of the card setup never runs.
            val myDate = LocalDate.parse(episode.publish_date, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", ro)
            )
            findViewById<TextView>(R.id.flat_card_date).text = FileHelper.secondsToHumanReadable(episode.seconds_length)
            preparePlayAction()
            attachListeners(viewLifecycleOwner)
            checkIfIsPlayingOnRender()

            // A downloaded episode gets no fixed action here. Selecting tab position 2 switches it
            // to delete after 200 ms, and selecting any other tab switches it to the downloaded
            // icon after 35 ms. An episode not in the history gets the download action instead.
            if ((context as MainActivity2).existInDownloadHistory(episode)) {
                (context as MainActivity2).binding.tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // If tab Download history is selected
                        if(tab.position == 2){
                            LogHelper.d("teodor_delete_pressed_delAction_2")
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                prepareDeleteAction()
                            }, 200)
                        } else {
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                prepareDownloadedAction()
                            }, 35)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {

                    }
                }.also { tabListener = it })

            } else {
                prepareDownloadAction()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers the stored tab listener every time the card is attached again after a
        // detach.
        tabListener?.let { (context as MainActivity2).binding.tabs.addOnTabSelectedListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener while detached means tab changes stop posting icon updates to a
        // card that is off screen.
        tabListener?.let { (context as MainActivity2).binding.tabs.removeOnTabSelectedListener(it) }
    }

    private fun openPodcastLatestAudios(
        episode: PodcastEpisode,
        podcast_title: String,
        description: String,
        poza: String
    ) {
        // The fragment is null when no podcast was given; the transaction below is then committed
        // without any replace.
        val fragment = podcast?.let {
            PodcastLatestAudiosFragment.newInstance(
                episode, podcast_title, description, poza, from_live, it
            )
        }
        val transaction = (context as MainActivity2).supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.soundis_slide_in_from_left,
            R.anim.soundis_slide_in_from_left
        )
        // Non-live cards replace fragment_tab2 and live cards replace fragment_tab1, each under
        // its own tag so the two can be found separately.
        if (from_live == false) {
            // replace the FrameLayout with new Fragment
            if (fragment != null) {
                transaction.replace(R.id.fragment_tab2, fragment, "PODCAST_LATEST_AUDIO_FRAGMENT")
            }
            transaction.commit()
        } else {
            // replace the FrameLayout with new Fragment
            if (fragment != null) {
                transaction.replace(
                    R.id.fragment_tab1,
                    fragment,
                    "PODCAST_LATEST_AUDIO_FRAGMENT_LIVE"
                )
            }
            transaction.commit()
        }
    }

    /**
     * Switches to the stop icon only when all of these hold: the player bar exists, its controller
     * is initialized, the state is PLAYING or BUFFERING, the metadata tip is "podcast", and
     * play_uuid equals this episode's uuid. In every other case the icon set earlier stays.
     */
    fun checkIfIsPlayingOnRender() {
        if ((activity as MainActivity2).playerBarFragment != null) {
            if ((activity as MainActivity2).playerBarFragment!!.isPlayerControllerInitialized()) {
                // check if is playing right now
                val playbackState =
                    (activity as MainActivity2).playerBarFragment!!.playerController!!.playbackState
                if (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
                    if ((activity as MainActivity2).playerBarFragment!!.playerMetaData.emisiune.tip == "podcast") {
                        if ((activity as MainActivity2).playerBarFragment!!.playerMetaData.play_uuid == episode.uuid) {
                            prepareStopAction()
                        }
                    }
                }
            }
        }
    }

    /**
     * The card always passes both models, one of them empty. The empty playlist (empty title) is
     * skipped, so an episode card keeps the episode station.
     */
    fun addStation(episode: PodcastEpisode?, playlist: Playlist?) {
        if (episode != null) {
            var urlStream: String = ""
            // A downloaded episode plays from localPath; otherwise it uses the audio URL, and a
            // null audio gives a stream URI of "".
            if (episode.localPath == "") {
                urlStream = episode.audio ?: ""
            } else {
                urlStream = episode.localPath
            }
            // The station uuid is the episode uuid, which is the value attachListeners compares
            // against episode_uuid in playEvent.
            val stationUuid = episode.uuid
            val stationTitle = episode.podcast_title
            val stationDescription = episode.title
            val stationBanner = episode.poza ?: ""

            MyStation.station = Station(
                stationUuid,
                title = stationTitle,
                description = stationDescription,
                streamUris = mutableListOf(urlStream),
                streamContent = Keys.MIME_TYPES_MPEG[0],
                banner = stationBanner,
                episodeDate = GregorianCalendar.getInstance().time
            )
        }

        // This branch runs after the episode branch and overwrites MyStation.station whenever the
        // playlist has a non-empty title.
        if (playlist != null && playlist.title != "") {
            LogHelper.d("teoodr_playlist not null", playlist)

            // For playlist id 7 this gives "playlist_7", the same form attachListeners matches
            // against playlist_uuid.
            val stationUuid = "playlist_${playlist.id}"
            val stationTitle = playlist.title ?: ""
            val stationDescription = playlist.subtitle ?: ""
            val stationBanner = playlist.playing_now?.photo_url ?: ""
            val stationStream = playlist.url_stream
            var streamUris = mutableListOf<String>()
            // A null url_stream leaves the station with an empty stream list.
            if (stationStream != null) {
                streamUris.add(stationStream)
            }

            MyStation.station = Station(
                stationUuid,
                title = stationTitle,
                description = stationDescription,
                streamUris = streamUris,
                streamContent = Keys.MIME_TYPES_MPEG[0],
                banner = stationBanner,
                episodeDate = GregorianCalendar.getInstance().time
            )
        }
    }

    fun attachListeners(viewLifecycleOwner: LifecycleOwner){
        // The Communicator is scoped to the activity, so every card observes the same events. The
        // observer is tied to viewLifecycleOwner and stops once that owner is destroyed.
        val communicator = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)
        communicator.data.observe(viewLifecycleOwner, {
            // A playEvent whose episode or playlist uuid matches this card shows stop, and any
            // other playEvent resets this card to play. This keeps at most one card in the stop
            // state.
            if (it.event == "playEvent") {
                if(!it.data.isNull("episode_uuid") && it.data.getString("episode_uuid") == episode.uuid){
                    prepareStopAction()
                } else if(!it.data.isNull("playlist_uuid") && it.data.getString("playlist_uuid") == "playlist_${playlist.id}"){
                    // Besides matching the uuid, the playlist id must also equal the id this card
                    // was built with.
                    if (playlist.id == playlist_id!!) {
                        LogHelper.d("teodor_playlist_id", playlist.id, " ", playlist_id!!)
                        prepareStopAction()
                    }
                } else {
                    preparePlayAction()
                }
            } else if(it.event == "stopEverything"){
                preparePlayAction()
            } else if(it.event == "addToDownloadHistory"){
                if(!it.data.isNull("episode_uuid")){
                    if(it.data.getString("episode_uuid") == episode.uuid) {
                        prepareDownloadedAction()
                    }
                }
            } else if(it.event == "removeFromDownloadHistory"){
                if(!it.data.isNull("episode_uuid")){
                    if(it.data.getString("episode_uuid") == episode.uuid) {
                        prepareDownloadAction()
                    }
                }
            }
        })
    }

    fun prepareDownloadAction(){
        findViewById<ImageView>(R.id.flat_card_action_icon).setImageResource(R.drawable.soundis_icon_download)
        // The listener goes on loading_container, not on the icon, so that whole area starts the
        // download.
        findViewById<View>(R.id.loading_container).setOnClickListener(handleDownloadData)
        findViewById<TextView>(R.id.flat_card_cool_stuff).visibility = View.GONE
        findViewById<TextView>(R.id.flat_card_date).text = episode.readable_time_length
    }

    fun prepareDeleteAction(){
        LogHelper.d("teodor_delete_pressed_delAction")
        findViewById<ImageView>(R.id.flat_card_action_icon).setImageResource(R.drawable.soundis_icon_delete)
        findViewById<View>(R.id.loading_container).setOnClickListener(handleDeleteFile)
        findViewById<TextView>(R.id.flat_card_cool_stuff).visibility = View.VISIBLE
        // The size label is visible only in the delete state, with episode.size converted to MB by
        // bytesToMb.
        findViewById<TextView>(R.id.flat_card_cool_stuff).text = FileHelper.bytesToMb(episode.size)
    }

    /**
     * Only the icon and the texts change here; the click listener on loading_container is left as
     * it was.
     */
    fun prepareDownloadedAction(){
        findViewById<ImageView>(R.id.flat_card_action_icon).setImageResource(R.drawable.soundis_downloaded_icon)
        findViewById<TextView>(R.id.flat_card_cool_stuff).visibility = View.GONE
        findViewById<TextView>(R.id.flat_card_date).text = FileHelper.secondsToHumanReadable(episode.seconds_length)
    }

    private fun preparePlayAction() {
        findViewById<ImageView>(R.id.flat_card_play_icon).setImageResource(R.drawable.ic_play_symbol_white_54dp)
        findViewById<ImageView>(R.id.flat_card_play_icon).setOnClickListener {
            // The station is set before play is requested. An empty episode title marks a playlist
            // card, which gets playPlaylist, and an empty playlist title marks an episode card,
            // which gets playPodcastEpisode.
            addStation(episode, playlist)
            if(episode.title == ""){
                (activity as MainActivity2).playerBarFragment!!.playPlaylist(playlist.id)
            }
            if(playlist.title == ""){
                (activity as MainActivity2).playerBarFragment!!.playPodcastEpisode(episode)
            }
            // When offline, the controller is also told to play directly.
            if(!(activity as MainActivity2).checkInternetConnection()){
                LogHelper.d("teodor_episode_playlist", episode," ", playlist)
                (activity as MainActivity2).playerBarFragment!!.playerController!!.transportControls.play()
            }
            // The icon becomes stop right away, without waiting for the matching playEvent.
            it.findViewById<ImageView>(R.id.flat_card_play_icon).setImageResource(R.drawable.ic_stop_symbol_white_54dp)
        }
    }

    private fun prepareStopAction() {
        findViewById<ImageView>(R.id.flat_card_play_icon).setImageResource(R.drawable.ic_stop_symbol_white_54dp)
        findViewById<ImageView>(R.id.flat_card_play_icon).setOnClickListener {
            // Clears the shared station and playlist, using id -1 as the empty playlist id, before
            // telling the player bar to stop everything.
            MyStation.station = Station()
            MyStation.playlist = Playlist()
            MyStation.playlist.id = -1
            (activity as MainActivity2).playerBarFragment!!.stopEverything()
            it.findViewById<ImageView>(R.id.flat_card_play_icon).setImageResource(R.drawable.ic_play_symbol_white_54dp)
        }
    }
}
