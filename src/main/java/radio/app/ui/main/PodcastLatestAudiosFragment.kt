/*
 * Shows one podcast episode's header (cover, title, description, follow switch, play and download
 * buttons) and a list of that episode's latest audios, built as CardRadioPlayFlat rows tinted with
 * the active stream colour. newInstance must supply podcast, episode and from_live before
 * onCreateView runs. onCreateView reads them to fill the header, asks the host MainActivity2 for
 * the latest audios of episode.id and wires the listeners. renderEpisodes takes a PodcastDetails,
 * fills the duration and type labels and appends one card per audio. attachListeners observes the
 * activity-wide Communicator so play, stop and download-history events keep the play icon, its
 * click handler and the tint colour in step with the player.
 */
package radio.app.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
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
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import java.util.GregorianCalendar
import radio.app.Keys
import radio.app.LoginActivity
import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.core.Station
import radio.app.databinding.FragmentPodcastLatestAudiosBinding
import radio.app.helpers.FileHelper
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Podcast
import radio.app.models.PodcastDetails
import radio.app.models.PodcastSeason
import radio.app.ui.components.CardRadioPlayFlat

/**
 * A simple [Fragment] subclass.
 * Use the [PodcastLatestAudiosFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PodcastLatestAudiosFragment : Fragment() {

    /**
     * Set only by newInstance, not from the arguments bundle; reading it before then throws
     * UninitializedPropertyAccessException, and onCreateView reads it for the follow switch.
     */
    lateinit var podcast: Podcast
    /**
     * The episode whose latest audios are shown; its id drives the request and its uuid is matched
     * against player and download events.
     */
    lateinit var episode: PodcastSeason.PodcastEpisode
    private var title: String? = null
    private var description: String? = null
    private var poza: String? = null
    /**
     * Chooses which CardRadioPlayFlat constructor renderEpisodes uses; the live variant also
     * receives this flag.
     */
    private var from_live: Boolean = false

    private var _binding: FragmentPodcastLatestAudiosBinding? = null

    /**
     * Non-null view of _binding; it throws NullPointerException whenever _binding is null, which
     * is the case before onCreateView assigns it.
     */
    private val binding get() = _binding!!
    private lateinit var root: View

    var episode_id: Int? = null
    /**
     * Starts from the "param5" argument, which Bundle.getInt gives as 0 when the key is absent, as
     * in bundles made by newInstance; playEvent messages replace it with the digits of
     * stream_uuid.
     */
    private var stream_id: Int? = null
    /**
     * Must be a string Color.parseColor accepts, such as "#RRGGBB", or every tint call throws
     * IllegalArgumentException; set in onCreateView and possibly replaced on each playEvent.
     */
    private lateinit var color: String
    private var bg_color: String? = null
    private var user_following: Boolean = false
    /**
     * Page counter advanced by the scroll listener; it starts at 1.
     */
    private var currentPage = 1

    /**
     * Holds the PodcastDetails last passed to renderEpisodes.
     */
    var currentSeason: PodcastDetails? = null
    var seasonList: List<PodcastSeason> = mutableListOf<PodcastSeason>()
    /**
     * Every card renderEpisodes adds, kept so a playEvent can re-tint their play icons with the
     * new colour.
     */
    var listOfCards = mutableListOf<CardRadioPlayFlat>()

    /**
     * True from onCreateView until renderEpisodes finishes; while true the scroll listener will
     * not start another page.
     */
    private var loadingInProgress = false
    /**
     * Paging on scroll happens only while this is true.
     */
    private var hasMore = false

    private var TAG = LogHelper.makeLogTag(FragmentPodcastLatestAudiosBinding::class.java)

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param title       Parameter 2.
         * @param description Parameter 3.
         * @param poza        Parameter 4
         * @return A new instance of fragment PodcastLatestAudiosFragment.
         */
        @JvmStatic
        fun newInstance(
            episode: PodcastSeason.PodcastEpisode,
            title: String,
            description: String,
            poza: String,
            from_live: Boolean,
            podcast: Podcast
        ) =
            PodcastLatestAudiosFragment().apply {
                // Only the three strings go into the arguments, under keys param2 to param4, which
                // onCreate reads back.
                arguments = Bundle().apply {
                    putString("param2", title)
                    putString("param3", description)
                    putString("param4", poza)
                }
                // These three values are plain properties assigned on the new instance, so they
                // are not part of the arguments bundle.
                this.podcast = podcast
                LogHelper.d("dev_latest_audio_episode", episode)
                this.episode = episode
                this.from_live = from_live
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("param2")
            description = it.getString("param3")
            poza = it.getString("param4")
            this.stream_id = it.getInt("param5")


            // An absent description becomes empty, so the Html.fromHtml calls in onCreateView
            // never receive null.
            if (description == null) description = ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPodcastLatestAudiosBinding.inflate(inflater, container, false)
        root = binding.root


        binding.switchPodcastsTypeLatestAudios.visibility = View.GONE

//        Loading the checkbox check
        binding.spinnerElement.setOnCheckedChangeListener(followPodcastOnClick)
        // The listener is removed while the switch is set checked so this programmatic change does
        // not call followPodcast; a null or false user_following leaves the switch unchecked.
        if (podcast.user_following == true) {
            binding.spinnerElement.setOnCheckedChangeListener(null)
            binding.spinnerElement.isChecked = true
            binding.spinnerElement.setOnCheckedChangeListener(followPodcastOnClick)
        }

        LogHelper.d("dev_PLA_context", requireContext(), "\n", activity as MainActivity2)
//        Color dynamically
        color = PreferencesHelper.getActiveStreamColor(activity as MainActivity2)

        // Loads poza with a w=500 query appended, center-cropped into the cover; clearOnDetach
        // lets Glide clear the request when the image view detaches from the window.
        Glide
            .with(this)
            .load("$poza?w=500")
            .centerCrop()
            .into(binding.root.findViewById<ImageView>(R.id.podcast_cover))
            .clearOnDetach()
        binding.root.findViewById<TextView>(R.id.myImageViewTextPodcastDetails_latest_audios).text =
            title
        binding.root.findViewById<TextView>(R.id.myImageViewTextSubtitlePodcastDetails_latest_audios).text =
            Html.fromHtml(description)

        binding.root.findViewById<ConstraintLayout>(R.id.myImageViewTextPodcastDetailsContainer_latest_audios).visibility =
            View.VISIBLE

        // renderEpisodes later replaces this text with the episode duration.
        binding.root.findViewById<TextView>(R.id.myImageViewTextDescriptionPodcastDetails_latest_audios).text =
            Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)

        var parentContainer =
            binding.root.findViewById<CardView>(R.id.shoutbox_icon)
        // Tints the card behind the shoutbox icon with the stream colour.
        parentContainer.setCardBackgroundColor(Color.parseColor(color))

        // Marks the first load as in progress so the scroll listener does not page until
        // renderEpisodes resets it. The loader shown next is hidden there too, after the latest
        // audios for episode.id are requested further down.
        loadingInProgress = true

        binding.episodesLoaderLatestAudios.visibility = View.VISIBLE

        LogHelper.d(TAG, "dev episode id $episode_id")

        root.findViewById<ScrollView>(R.id.fragment_podcast_latest_audios_detail_scroll)
            .setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val container =
                    root.findViewById<LinearLayout>(R.id.fragment_podcast_latest_audios_inside_scroll)

                val view = root.findViewById<ScrollView>(R.id.fragment_podcast_latest_audios_detail_scroll)
                // diff is how far the inner container's bottom lies below the visible area: with
                // container.bottom 2000, view height 800 and scrollY 1195, diff is 5, which counts
                // as reaching the end.
                val diff = container.bottom - (view.height + view.scrollY)

                // Only a downward scroll (scrollY grew) that ends within 10 pixels of the end
                // counts, and only when hasMore is set and no load is running; it then shows the
                // loader, sets loadingInProgress and moves to the next page.
                if (oldScrollY < scrollY && diff < 10) {
                    if (hasMore && !loadingInProgress) {
                        binding.episodesLoaderLatestAudios.visibility = View.VISIBLE
                        loadingInProgress = true
                        currentPage += 1
                        LogHelper.d(TAG, "currentPage is $currentPage");
                    }
                }
            }

        (activity as MainActivity2).apiRequest.getLatestAudios(this, this.episode.id)

//        capture player changes here
        attachListeners(viewLifecycleOwner)
        return root
    }

    /**
     * Fills the header's type label and duration from currentSeasonParam, stores it in
     * currentSeason, appends one card per entry of latest_audios and clears loadingInProgress.
     * Cards are added after any existing ones, so each call extends the list rather than replacing
     * it.
     */
    fun renderEpisodes(currentSeasonParam: PodcastDetails) {
        binding.episodesLoaderLatestAudios.visibility = View.GONE


        if (podcast != null) {


            // A null podcast in currentSeasonParam makes the !! throw NullPointerException; the
            // catch logs it and leaves the label as it was.
            try {
                binding.fragmentPodcastLatestAudios.findViewById<TextView>(R.id.myImageViewTextType_latest_audios).text =
                    currentSeasonParam.podcast!!.title.uppercase()
            } catch (e: Exception) {
                LogHelper.d(TAG, e)
            }

        }

        // Unlike the title above, a null episode here is not caught, so the exception leaves
        // renderEpisodes before any card is built.
        binding.fragmentPodcastLatestAudios.findViewById<TextView>(R.id.myImageViewTextDescriptionPodcastDetails_latest_audios).text =
            FileHelper.secondsToHumanReadable(currentSeasonParam.episode!!.seconds_length)

        var playIcon =
            binding.fragmentPodcastLatestAudios.findViewById<ImageView>(R.id.latest_play_icon)
        playIcon.setColorFilter(Color.parseColor(color));

        binding.fragmentPodcastLatestAudios.findViewById<TextView>(R.id.podcasturi_emisiuni)
            .setTextColor(Color.WHITE)

        currentSeason = currentSeasonParam

        // Each audio becomes a card: in live mode from_live is passed to the card, and either way
        // the card gets its duration text and a play icon tinted with color.
        for (episode in currentSeasonParam.latest_audios) {
            CardRadioPlayFlat(
                activity as MainActivity2,
                episode,
                viewLifecycleOwner,
                activity
            ).findViewById<TextView>(R.id.flat_card_date).text =
                FileHelper.secondsToHumanReadable(episode.seconds_length)

            var detail_episode: CardRadioPlayFlat

            if (from_live) {
                detail_episode = CardRadioPlayFlat(
                    activity as MainActivity2,
                    episode,
                    podcast,
                    from_live,
                    viewLifecycleOwner,
                    activity
                )
                detail_episode!!.findViewById<TextView>(R.id.flat_card_date).text =
                    FileHelper.secondsToHumanReadable(episode.seconds_length)

                var playIcon =
                    detail_episode!!.findViewById<ImageView>(R.id.flat_card_play_icon)
                playIcon.setColorFilter(Color.parseColor(color));


                // Episodes in the host's download history get the downloaded icon and have their
                // flat_card_cool_stuff text hidden.
                if ((context as MainActivity2).existInDownloadHistory(episode)) {
                    LogHelper.d(
                        "DOWNLOAD CHECK",
                        "VERIFIC DACA EPISODUL ESTE IN ISTORIC"
                    )

                    // SETEZ PLAY-ICON CU CULOAREA POSTULUI



                    var playIcon =
                        detail_episode!!.findViewById<ImageView>(R.id.flat_card_play_icon)
                    playIcon.setColorFilter(Color.parseColor(color));
                    detail_episode!!.findViewById<ImageView>(R.id.flat_card_action_icon)
                        .setImageResource(R.drawable.soundis_downloaded_icon)
                    detail_episode!!.findViewById<TextView>(R.id.flat_card_cool_stuff).visibility =
                        View.GONE
                }
            } else {
                detail_episode = CardRadioPlayFlat(
                    activity as MainActivity2,
                    episode,
                    podcast,
                    viewLifecycleOwner,
                    activity
                )

                var playIcon =
                    detail_episode!!.findViewById<ImageView>(R.id.flat_card_play_icon)
                playIcon.setColorFilter(Color.parseColor(color));


                detail_episode!!.findViewById<TextView>(R.id.flat_card_date).text =
                    FileHelper.secondsToHumanReadable(episode.seconds_length)

                // Same download-history check as the live branch, without tinting the play icon a
                // second time.
                if ((context as MainActivity2).existInDownloadHistory(episode)) {
                    LogHelper.d(
                        "DOWNLOAD CHECK",
                        "VERIFIC DACA EPISODUL ESTE IN ISTORIC"
                    )
                    detail_episode!!.findViewById<ImageView>(R.id.flat_card_action_icon)
                        .setImageResource(R.drawable.soundis_downloaded_icon)
                    detail_episode!!.findViewById<TextView>(R.id.flat_card_cool_stuff).visibility =
                        View.GONE
                }

            }


            // The card is remembered for later re-tinting and appended to the download section
            // container.
            listOfCards.add(detail_episode)
            binding.podcastsDetailDownloadSectionLatestAudios.addView(detail_episode)
        }


        // Reopens paging in the scroll listener once the cards are in place.
        loadingInProgress = false
    }

    /**
     * Binds the header play and download buttons, then observes the Communicator from the host
     * activity's ViewModelProvider, so one instance is shared by everything using that activity.
     * Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
     * Besides playEvent, stopEverything resets the play button, addToDownloadHistory for this
     * episode's uuid calls prepareDownloadedAction, and removeFromDownloadHistory for it restores
     * the download icon.
     */
    fun attachListeners(viewLifecycleOwner: LifecycleOwner) {
        root.findViewById<CardView>(R.id.latest_play_button_dashboard).setOnClickListener(
            handleClickPlay
        )

        root.findViewById<ImageView>(R.id.latest_podcast_download).setOnClickListener(
            handleDownloadData
        )

        val model = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)
        // On playEvent, an episode_uuid equal to this episode's uuid switches the header button to
        // pause with handleClickStop; a missing or different uuid switches it back to play with
        // handleClickPlay.
        model.data.observe(viewLifecycleOwner) { data ->

            if (data.event == "playEvent") {

                LogHelper.d("dev_latest_podcasts_PLAY", color)

//                Check if it's being played
                if (!data.data.isNull("episode_uuid") && data.data.getString("episode_uuid") == episode.uuid) {
//                    The podcast is playing

//                    Change player bar icon here and others



                    prepareStopAction()

                } else {
//                    The podcast isn't playing

//                    Change player bar icon here and others



                    preparePlayAction()

                }

                // A stream_uuid keeps only its digits as the new stream_id: "stream-12" gives 12.
                // With no digits the empty string makes toInt throw NumberFormatException, which
                // is logged, and stream_id keeps its previous value.
                if (!data.data.isNull("stream_uuid")) {
                    try {
                        stream_id = data.data.getString("stream_uuid").filter { ch -> ch.isDigit() }
                            .toInt()
                    } catch (e: Exception) {
                        LogHelper.d("Exception found", e)
                    }
                    val myStation = (activity as MainActivity2).getStreamById(stream_id)
                    // an unknown stream, or one with no colour, keeps the current colour
                    color = myStation?.bg_color ?: color
                }


                // Re-tints every stored card and the header play icon, so all icons follow the
                // colour of the stream now playing.
                for (card in listOfCards) {
                    var playIcon =
                        card.findViewById<ImageView>(R.id.flat_card_play_icon)
                    playIcon.setColorFilter(Color.parseColor(color));
                }

                var playIcon =
                    root.findViewById<ImageView>(R.id.latest_play_icon)
                playIcon.setColorFilter(Color.parseColor(color));

            } else if (data.event == "stopEverything") {
//                Change the player icon here and others


                preparePlayAction()
            } else if (data.event == "addToDownloadHistory") {
//                Check if it's the same episode


                if (!data.data.isNull("episode_uuid") && data.data.getString("episode_uuid") == episode.uuid) {
//                    Update ui here

                    prepareDownloadedAction()

                }
            } else if (data.event == "removeFromDownloadHistory") {
//                Check if it's the same episode


                if (!data.data.isNull("episode_uuid") && data.data.getString("episode_uuid") == episode.uuid) {


//                    Update ui here
                    root.findViewById<ImageView>(R.id.latest_podcast_download).setImageResource(
                        R.drawable.soundis_icon_download
                    )
                }
            }
        }
    }

    /**
     * Follows or unfollows the podcast through the host's apiRequest when a non-empty access token
     * is stored; otherwise it leaves this screen and opens LoginActivity.
     */
    private val followPodcastOnClick = CompoundButton.OnCheckedChangeListener { view, isChecked ->

        LogHelper.d(TAG, "switching around")
        val accessToken = PreferencesHelper.getAccessToken(activity as MainActivity2)

        if (accessToken != null && accessToken != "") {
//              FOLLOW PODCAST
            if (isChecked) {
                (activity as MainActivity2).apiRequest.followPodcast(
                    this,
                    podcast.id
                )
            } else {
//                    UNFOLLOW PODCAST
                (activity as MainActivity2).apiRequest.unFollowPodcast(
                    this,
                    podcast.id
                )
            }
        } else {
//            SHOW LOGIN SCREEN
            val intent = Intent(activity as MainActivity2, LoginActivity::class.java);
            // Pops this screen first, then starts the login activity; overridePendingTransition is
            // called right after startActivity so the slide-in animation applies to that
            // transition.
            requireActivity().onBackPressed()
            startActivity(intent)
            requireActivity().overridePendingTransition(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_stay_still
            )
        }

    }

    /**
     * Builds a Station for the episode and publishes it as MyStation.station. The stream address
     * is localPath unless that is empty, in which case episode.audio, or "" if audio is null, is
     * used. A null podcast_title or title makes the !! throw NullPointerException.
     */
    fun addStation(episode: PodcastSeason.PodcastEpisode) {
//        Generate station
        var localPath: String?
        if (episode!!.localPath == "") {
            localPath = episode.audio ?: ""
        } else {
            localPath = episode!!.localPath
        }
        var stream = Station(
            uuid = episode!!.uuid, title = episode.podcast_title!!,
            description = episode.title!!, streamUris = mutableListOf(localPath),
            streamContent = Keys.MIME_TYPES_MPEG[0],
            episodeDate = GregorianCalendar.getInstance().time,
            banner = episode.poza ?: "",
        )

        MyStation.station = stream
    }

    /**
     * addStation runs before playPodcastEpisode so MyStation.station already holds this episode,
     * then the saved player state is set to true; context!! throws if the fragment is detached.
     */
    private var handleClickPlay: View.OnClickListener = View.OnClickListener {
        addStation(episode)
        (activity as MainActivity2).playerBarFragment.playPodcastEpisode(episode)

        PreferencesHelper.savePlayerState(this.context!!, true)


    }

    /**
     * Starts a download through the host only when checkInternetConnection reports a connection;
     * otherwise the tap does nothing.
     */
    private val handleDownloadData: View.OnClickListener = View.OnClickListener {

        if ((context as MainActivity2).checkInternetConnection()) {
            (context as MainActivity2).downloadFileFromLatest(
                episode,
                binding.fragmentPodcastLatestAudios
            )
        }
    }

    /**
     * Clears the shared station to an empty Station before telling the player bar to stop
     * everything.
     */
    private val handleClickStop: View.OnClickListener = View.OnClickListener {
        MyStation.station = Station()
        (activity as MainActivity2).playerBarFragment.stopEverything()
    }

    /**
     * Shows the play image and rebinds the header button to handleClickPlay, so the one button
     * toggles between play and stop.
     */
    private fun preparePlayAction() {

            (binding.fragmentPodcastLatestAudios.findViewById<ImageView>(R.id.latest_play_icon)).setImageResource(
                R.drawable.soundis_play_btn
            )
            (binding.fragmentPodcastLatestAudios.findViewById<CardView>(R.id.latest_play_button_dashboard)).setOnClickListener(
                handleClickPlay
            )

    }

    /**
     * Shows the pause image and rebinds the same button to handleClickStop, the counterpart of
     * preparePlayAction.
     */
    private fun prepareStopAction() {

            (binding.fragmentPodcastLatestAudios.findViewById<ImageView>(R.id.latest_play_icon)).setImageResource(R.drawable.soundis_pause_btn)
            (binding.fragmentPodcastLatestAudios.findViewById<CardView>(R.id.latest_play_button_dashboard)).setOnClickListener(
                handleClickStop
            )

    }

    /**
     * Changes the view only when all three ids are found inside the fragment layout; it then hides
     * flat_card_cool_stuff and shows the episode duration, while latest_podcast_download is only
     * checked, not changed.
     */
    fun prepareDownloadedAction() {
        if (((binding.fragmentPodcastLatestAudios.findViewById<View>(R.id.flat_card_cool_stuff)) != null) &&
            ((binding.fragmentPodcastLatestAudios.findViewById<View>(R.id.latest_podcast_download)) != null) &&
            (binding.fragmentPodcastLatestAudios.findViewById<View>(R.id.flat_card_date)) != null
        ) {
            binding.fragmentPodcastLatestAudios.findViewById<TextView>(R.id.flat_card_cool_stuff).visibility =
                View.GONE
            binding.fragmentPodcastLatestAudios.findViewById<TextView>(R.id.flat_card_date).text =
                FileHelper.secondsToHumanReadable(episode.seconds_length)
        }
    }

    /**
     * Spinner adapter over a season list whose first row is a "Show all seasons" placeholder:
     * getView inserts it, isEnabled makes it unselectable and getDropDownView paints its text
     * black. values is the same list passed to ArrayAdapter, so the insert changes the backing
     * data.
     */
    private class SpinAdapter(
        context: Context,
        textViewResourceId: Int,
        private var values: MutableList<PodcastSeason>
    ) :
        ArrayAdapter<PodcastSeason>(context, textViewResourceId, values) {
        override fun getCount(): Int {
            return values.size
        }

        override fun getItem(position: Int): PodcastSeason {
            return values[position]
        }

        override fun getItemId(position: Int): Long {
            // The row id is simply its position.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val label = super.getView(position, convertView, parent) as TextView

            var myElement = PodcastSeason()
            myElement.title = "Show all seasons"
            // On the first getView the list lacks the placeholder, so it is added at index 0:
            // ["S1","S2"] becomes ["Show all seasons","S1","S2"] and getCount rises from 2 to 3;
            // later calls find it and add nothing. An empty list makes values[0] throw
            // IndexOutOfBoundsException.
            if (values[0].title != myElement.title) {
                //  Insert a "Show all" element
                values.add(0, myElement)
            }
            // The text is read after the insert, so position 0 shows the placeholder.
            label.text = values[position].title
            label.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.soundis_white
                )
            )

            label.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.soundis_black
                )
            )

            return label
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView

            view.text = values[position].title
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.soundis_black
                )
            )

            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.soundis_white
                )
            )

            // The "Show all seasons" entry is hidden in the drop-down
            if (position == 0) {
                view.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.soundis_black
                    )
                )
            }
            return view
        }

        /**
         * Row 0 holds the placeholder, so it cannot be picked.
         */
        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }

    }
}
