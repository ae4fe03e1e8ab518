/*
 * Shows a playlist's header (cover, title, subtitle, HTML description) and, below it, one flat
 * play card for each playlist in MyStation.playlists, plus a play/pause button for this playlist.
 * The playlist property must be set before the view is created, as newInstance does, while title,
 * description and image travel in the arguments that onCreate reads back. onCreateView fills the
 * header, attachListeners subscribes to the activity-scoped Communicator so play and stop events
 * from elsewhere flip the button and recolour icons, and renderPlaylists builds the cards.
 * Pressing play writes a Station into MyStation.station and hands the playlist id to the
 * activity's player bar, and pressing stop replaces it with an empty Station.
 */
package radio.app.ui.components

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import java.util.GregorianCalendar

import radio.app.Keys
import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.core.Station
import radio.app.databinding.FragmentPodcastLatestAudiosBinding
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Playlist
import radio.app.models.PodcastDetails
import radio.app.models.PodcastSeason

class PlaylistDetailsFragment : Fragment() {
    /**
     * Set in onCreateView and read through binding, which throws if used before inflation.
     */
    private var _binding: FragmentPodcastLatestAudiosBinding? = null
    var currentSeason: PodcastDetails? = null
    /**
     * Hex colour string given to Color.parseColor for every accent tint; first taken from the
     * active stream, later replaced by the bg_color of the stream named in a play event.
     */
    private lateinit var color: String
    private var description: String? = null
    private var title: String? = null
    var episode_id: Int? = null
    private var stream_id: Int? = null
    private var poza: String? = null
    private var bg_color: String? = null
    private var user_following: Boolean = false
    /**
     * Starts at 1 and grows by one each time the scroll listener sees the bottom reached while
     * hasMore is true and no load is running.
     */
    private var currentPage: Int = 1;
    private var hasMore: Boolean = false
    /**
     * Raised while the view is built and by the scroll listener, and cleared at the end of
     * renderPlaylists; while it is true the scroll listener will not advance the page.
     */
    private var loadingInProgress: Boolean = false
    /**
     * lateinit, so it must be assigned before onCreateView reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playlist: Playlist
    var seasonList:MutableList<PodcastSeason> = mutableListOf()
    /**
     * Every card renderPlaylists adds, kept so the play-event observer can repaint their play
     * icons.
     */
    var listOfCards:MutableList<CardRadioPlayFlat> = mutableListOf()

    private var from_live: Boolean = false
    private lateinit var root: View
    private var TAG = LogHelper.makeLogTag(FragmentPodcastLatestAudiosBinding::class.java)

    private val binding get() = _binding!!

    /**
     * Reads the argument Bundle; a missing description becomes an empty string, and stream_id gets
     * getInt's default of 0 when param5 is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

            this.title = it.getString("param2")
            this.description = it.getString("param3")
            this.poza = it.getString("param4")
            this.stream_id = it.getInt("param5")
            if (this.description == null) {
                this.description = ""
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPodcastLatestAudiosBinding.inflate(inflater, container, false)
        root = binding.root
        binding.switchPodcastsTypeLatestAudios.visibility = View.GONE
        this.color = PreferencesHelper.getActiveStreamColor(requireContext())
        LogHelper.d("quill_playlist_details",this.playlist)
        // Loads the first media entry with "?w=500" appended to its filename, so an empty media
        // collection makes this index throw; clearOnDetach lets Glide drop the request when the
        // image view detaches.
        Glide.with(this).load(this.playlist.media[0].filename + "?w=500").centerCrop().into(binding.root.findViewById<ImageView>(R.id.podcast_cover)).clearOnDetach()
        binding.root.findViewById<LinearLayout>(R.id.download_podcast_footer).visibility = View.GONE
        binding.root.findViewById<TextView>(R.id.myImageViewTextPodcastDetails_latest_audios).text = title
        binding.root.findViewById<TextView>(R.id.myImageViewTextSubtitlePodcastDetails_latest_audios).text = this.playlist.subtitle
        binding.root.findViewById<ConstraintLayout>(R.id.myImageViewTextPodcastDetailsContainer_latest_audios).visibility = View.VISIBLE
        // FROM_HTML_MODE_COMPACT turns the description's HTML markup into styled text.
        binding.root.findViewById<TextView>(R.id.myImageViewTextDescriptionPodcastDetails_latest_audios).text = android.text.Html.fromHtml(this.playlist.description, android.text.Html.FROM_HTML_MODE_COMPACT)

        val shoutboxIcon = binding.root.findViewById<CardView>(R.id.shoutbox_icon)
        // parseColor throws IllegalArgumentException if the stored colour string is not a valid
        // colour.
        shoutboxIcon.setCardBackgroundColor(Color.parseColor(color))

        // The loader stays visible until renderPlaylists hides it at the end of this method.
        loadingInProgress = true
        binding.episodesLoaderLatestAudios.visibility = View.VISIBLE
        binding.switchFollow.visibility = View.GONE
        binding.loadingContainer.visibility = View.GONE
        binding.podcasturiEmisiuni.text = "OTHER PLAYLISTS"

        LogHelper.d(TAG, "quill episode id " + episode_id)

        root.findViewById<ScrollView>(R.id.fragment_podcast_latest_audios_detail_scroll).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val f = root.findViewById<LinearLayout>(R.id.fragment_podcast_latest_audios_inside_scroll)
            val p = root.findViewById<ScrollView>(R.id.fragment_podcast_latest_audios_detail_scroll)
            // Pixels of content still below the visible window; for example, an inner bottom of
            // 2000, a scroll view height of 800 and scrollY 1195 give 5, which is under 10 and
            // counts as the bottom.
            val difference = f.bottom - p.height - p.scrollY
            // Only downward movement can advance the page, so scrolling back up near the bottom
            // does nothing.
            if (oldScrollY < scrollY) { // scroll down
                if (difference < 10 && hasMore && !loadingInProgress) {
                    binding.episodesLoaderLatestAudios.visibility = View.VISIBLE
                    loadingInProgress = true
                    currentPage++
                    LogHelper.d(TAG, "currentPage is " + currentPage)
                }
            }

        }

        // Listeners go on before the cards are built; both use viewLifecycleOwner, which exists
        // only once onCreateView is running.
        attachListeners(viewLifecycleOwner)
        renderPlaylists()

        return root
    }

    /**
     * Each call appends cards to the container and to listOfCards without clearing either, so a
     * second call would show every playlist twice.
     */
    fun renderPlaylists() {
        binding.episodesLoaderLatestAudios.visibility = View.GONE
        binding.fragmentPodcastLatestAudios.findViewById<TextView>(R.id.myImageViewTextType_latest_audios).text = "PLAYLISTS"
        binding.fragmentPodcastLatestAudios.findViewById<TextView>(R.id.myImageViewTextDescriptionPodcastDetails_latest_audios).text = android.text.Html.fromHtml(this.playlist.description, android.text.Html.FROM_HTML_MODE_COMPACT)
        binding.fragmentPodcastLatestAudios.findViewById<ImageView>(R.id.latest_play_icon).setColorFilter(Color.parseColor(color))
        binding.fragmentPodcastLatestAudios.findViewById<TextView>(R.id.podcasturi_emisiuni).setTextColor(Color.WHITE)

        var playlists = MyStation.playlists
        for(playlist in playlists){
            var card = CardRadioPlayFlat(requireContext(),playlist.id,viewLifecycleOwner,activity)
            // Clears the date text on each card.
            card.findViewById<TextView>(R.id.flat_card_date).text = "";
            card.findViewById<ImageView>(R.id.flat_card_play_icon).setColorFilter(Color.parseColor(color))
            listOfCards.add(card)
            binding.podcastsDetailDownloadSectionLatestAudios.addView(card)
        }


        loadingInProgress = false


    }

    /**
     * The button starts in play mode, and the observer is bound to the view lifecycle, so it stops
     * receiving events once the view is destroyed. The Communicator comes from the activity's
     * ViewModelProvider, so it is shared with other fragments of that activity, and context!!
     * throws if the fragment is detached.
     */
    fun attachListeners(viewLifecycleOwner: LifecycleOwner) {
        root.findViewById<CardView>(R.id.latest_play_button_dashboard).setOnClickListener(handleClickPlay)

        val model: Communicator = ViewModelProvider(context!! as AppCompatActivity).get(Communicator::class.java)
        model.data.observe(viewLifecycleOwner, Observer { datas ->
            if (datas.event == "playEvent") {
                LogHelper.d("quill_latest_podcasts_PLAY", this.color)
                // Uses the same "playlist_<id>" form that addStation gives the Station id; for
                // example, playlist 7 matches only "playlist_7" and switches to pause. Any other
                // play event, including one without playlist_uuid, resets the button to play.
                if(!datas.data.isNull("playlist_uuid") && datas.data.getString("playlist_uuid") == "playlist_"+this.playlist.id){
                    this.prepareStopAction()
                }else{
                    this.preparePlayAction()
                }

                if (!datas.data.isNull("stream_uuid")) {
                    try {
                        // Keeps only the digits, so "stream_12" becomes 12; a value with no digits
                        // makes toInt throw, and the catch leaves stream_id unchanged.
                        val stream_uuid = datas.data.getString("stream_uuid").filter { it.isDigit() }
                        this.stream_id = stream_uuid.toInt()
                    } catch (e: Exception) {
                        LogHelper.d("Exception found", e)
                    }

                    // The cast throws ClassCastException if the host activity is not
                    // MainActivity2.
                    val stream = (activity as MainActivity2).getStreamById(this.stream_id)
                    // The accent color follows the bg_color of the stream named in the event; an
                    // unknown stream, or one with no colour, keeps the current one. Every card
                    // icon and the main play icon are repainted with it below.
                    this.color = stream?.bg_color ?: this.color
                }



                // Runs for every play event, so card icons follow the colour chosen above even
                // when this playlist is not the one playing.
                for(cards in listOfCards){
                    cards.findViewById<ImageView>(R.id.flat_card_play_icon).setColorFilter(Color.parseColor(this.color))
                }
                root.findViewById<ImageView>(R.id.latest_play_icon).setColorFilter(Color.parseColor(this.color))
            } else if (datas.event == "stopEverything") {
                this@PlaylistDetailsFragment.preparePlayAction()
            }
        })


    }

    /**
     * The Station id "playlist_<id>" is what the play-event check compares against; a null
     * subtitle becomes an empty description, the stream list holds only url_stream, and
     * episodeDate is the current time.
     */
    fun addStation(playlist: Playlist) {
        MyStation.station =
            Station(
                "playlist_" + playlist.id,
                title = playlist.title,
                description = playlist.subtitle ?: "",
                banner = playlist.playing_now.photo_url,
                streamUris = mutableListOf(playlist.url_stream),
                streamContent = Keys.MIME_TYPES_MPEG[0],
                episodeDate = GregorianCalendar.getInstance().time
            )
    }

    /**
     * The icon and the click handler are swapped together, so one button toggles between starting
     * and stopping.
     */
    private fun preparePlayAction() {
        binding.fragmentPodcastLatestAudios.findViewById<ImageView>(R.id.latest_play_icon).setImageResource(R.drawable.soundis_play_btn)
        binding.fragmentPodcastLatestAudios.findViewById<CardView>(R.id.latest_play_button_dashboard).setOnClickListener(handleClickPlay)
    }

    private fun prepareStopAction() {
        binding.fragmentPodcastLatestAudios.findViewById<ImageView>(R.id.latest_play_icon).setImageResource(R.drawable.soundis_pause_btn)
        binding.fragmentPodcastLatestAudios.findViewById<CardView>(R.id.latest_play_button_dashboard).setOnClickListener(handleClickStop)
    }

    /**
     * The station is written before the player bar is asked to play, and the saved player state
     * records that playback was requested.
     */
    private var handleClickPlay = View.OnClickListener() {
        addStation(this.playlist)

        (activity as MainActivity2).playerBarFragment.playPlaylist(playlist.id)
        PreferencesHelper.savePlayerState(this.context!!, true)
    }

    /**
     * Replaces the current station with an empty Station before stopping every player.
     */
    private val handleClickStop = View.OnClickListener() {
        MyStation.station = Station()
        (activity as MainActivity2).playerBarFragment.stopEverything()
    }

    /**
     * Title, description and image go into the arguments under param2 to param4 for onCreate,
     * while the playlist is assigned straight to the property.
     */
    companion object {
        @JvmStatic
        fun newInstance(playlist: Playlist, title: String, description: String, poza: String, from_live: Boolean) =
            PlaylistDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("param2", title)
                    putString("param3", description)
                    putString("param4", poza)
                }
                this.playlist = playlist
            }
    }


    /**
     * Serves PodcastSeason titles as white-on-black text, with a "Show all seasons" header kept at
     * position 0.
     */
    private class SpinAdapter(context: Context, textViewResourceId: Int, private var values: MutableList<PodcastSeason>) : ArrayAdapter<PodcastSeason>(context, textViewResourceId, values) {

        override fun getCount(): Int {
            return values.size
        }

        override fun getItem(position: Int): PodcastSeason {
            return values[position]
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            val allSeasonsHeader = PodcastSeason()
            allSeasonsHeader.title = "Show all seasons"

            // The first getView call inserts the header at index 0 if it is missing; values[0]
            // throws on an empty list.
            if (values[0].title != allSeasonsHeader.title) {
                values.add(0, allSeasonsHeader)
            }

            view.text = values[position].title
            view.setTextColor(ContextCompat.getColor(context, R.color.soundis_white))
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.soundis_black))

            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView
            view.text = values[position].title
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.soundis_black))
            view.setTextColor(ContextCompat.getColor(context, R.color.soundis_white))
            // The header row is painted black on black, so it is hidden in the drop-down list.
            if (position == 0) {
                view.setTextColor(ContextCompat.getColor(context, R.color.soundis_black))
            }

            return view
        }

        /**
         * Item ids are just positions, so they shift when the header is inserted.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Position 0, the header, cannot be picked from the drop-down list.
         */
        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }

    }
}
