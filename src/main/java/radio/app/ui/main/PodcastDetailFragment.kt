/*
 * Shows one podcast's detail screen: cover, title, authors, description, a follow switch, a season
 * selector and a paged list of episode cards. newInstance packs the podcast fields into arguments,
 * onCreate unpacks them, and onCreateView builds the header and asks the activity's apiRequest for
 * the podcast. initialRenderOfEpisodes takes the season list, installs the spinner and requests
 * the current season's first page, while updateListOfEpisodes takes each later page and appends
 * its cards. loadingInProgress, hasMore and currentPage are shared by scroll paging, season
 * switching and rendering, so only one page request is in flight at a time. A Communicator view
 * model scoped to the activity is observed to retint the play icons when a play event names a
 * stream with a colour.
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
import android.widget.AdapterView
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

import radio.app.LoginActivity
import radio.app.MainActivity2
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.databinding.FragmentPodcastDetailBinding
import radio.app.helpers.FileHelper
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Podcast
import radio.app.models.PodcastSeason
import radio.app.ui.components.CardRadioPlayFlat
import radio.app.ui.components.SquareCard

/**
 * The host must be MainActivity2, since the activity and the context are cast to it throughout,
 * and podcast must have been set by newInstance before onCreateView reads it.
 */
class PodcastDetailFragment : Fragment() {

    /**
     * Read from "param1"; it is 0 when newInstance got no podcast, and follow requests fall back
     * to 0 as well.
     */
    var podcast_id: Int? = null
    private var title: String? = null;
    private var description: String? = null
    private var poza: String? = null
    private var stream_id: Int? = null
    /**
     * Not stored in the arguments bundle; only newInstance sets it, and each episode card receives
     * it.
     */
    private var from_live: Boolean = false
    private var bg_color: String? = null
    /**
     * After onCreate this is false rather than null when "param7" is missing, so onCreateView
     * checks the arguments directly to decide whether to hide the switch.
     */
    private var user_following: Boolean? = null
    /**
     * Set only by newInstance when a podcast is given; onCreateView reads its authors and every
     * episode card receives it.
     */
    lateinit var podcast: Podcast;
    /**
     * The season whose pages are being shown; scroll paging asks for the next page of this season.
     */
    var currentSeason: PodcastSeason? = null

    /**
     * The same list object is handed to SpinAdapter, which inserts its "Show all seasons" entry
     * into it at index 0.
     */
    var seasonList: MutableList<PodcastSeason> = mutableListOf()
    /**
     * Backing field for binding; assigned in onCreateView.
     */
    var _binding: FragmentPodcastDetailBinding? = null
    /**
     * Cards currently shown, in display order; season switches clear it, and the play-event
     * observer retints every card in it.
     */
    var listOfCards: MutableList<CardRadioPlayFlat> = mutableListOf()
    /**
     * One-based page of the current season; incremented before each scroll request and reset to 1
     * when the season changes.
     */
    private var currentPage = 1
    /**
     * Copied from has_more of the last rendered page; scroll paging stops once it is false.
     */
    private var hasMore: Boolean = false;
    /**
     * Set before every request and cleared only at the end of renderEpisodes, so while a page is
     * loading, scroll paging and season switching both do nothing.
     */
    private var loadingInProgress: Boolean = false
    private lateinit var root: View
    private var TAG = LogHelper.makeLogTag(PodcastDetailFragment::class.java)
    /**
     * String form of bg_color; a null bg_color becomes the text "null", which Color.parseColor
     * rejects.
     */
    private lateinit var color: String

    /**
     * Feeds the season spinner from the shared season list and reserves position 0 for a
     * placeholder row.
     */
    private class SpinAdapter(context: Context, textViewResourceId: Int,
                              private val values: MutableList<PodcastSeason>) :
        ArrayAdapter<PodcastSeason>(context, textViewResourceId, values) {

        /**
         * Reads the list size live, so the count includes the placeholder once getView has
         * inserted it.
         */
        override fun getCount(): Int {
            return values.size
        }

        override fun getItem(position: Int): PodcastSeason {
            return values[position]
        }

        /**
         * The row id is just the position, not the season id.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Disables position 0, so the placeholder row cannot be chosen from the dropdown.
         */
        override fun isEnabled(pos: Int): Boolean {
            return pos != 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val showSeasons = PodcastSeason()
            showSeasons.title = "Show all seasons"
            // Position 0 is reserved for a "Show all seasons" entry, which is inserted the first
            // time a row is drawn, before that row is looked up. The title check keeps it from
            // being inserted twice. Because values is the same list the fragment holds as
            // seasonList, the insert also shifts seasonList, so spinner positions and seasonList
            // indices keep matching. On an empty list, values.get(0) throws.
            if (values.get(0).title != showSeasons.title) {
                values.add(0, showSeasons)
            }
            // super.getView inflates the item layout; its default text is then replaced with the
            // season title.
            val label = super.getView(position, convertView, parent) as TextView
            label.text = values.get(position).title
            label.setTextColor(ContextCompat.getColor(super.getContext(), R.color.soundis_white))
            label.setBackgroundColor(ContextCompat.getColor(super.getContext(), R.color.soundis_black))
            return label
        }

        /**
         * Dropdown rows get white text on black, except row 0, whose black text on a black
         * background keeps the placeholder hidden.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView
            view.text = values.get(position).title
            view.setBackgroundColor(
                ContextCompat.getColor(
                    super.getContext(),
                    R.color.soundis_black
                )
            )
            view.setTextColor(ContextCompat.getColor(super.getContext(), R.color.soundis_white))
            if (position == 0) {
                view.setTextColor(ContextCompat.getColor(super.getContext(), R.color.soundis_black))
            }
            return view
        }
    }

    /**
     * Unpacks the arguments, then registers this fragment with MainActivity2 as its podcast
     * details controller.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt gives 0 and getBoolean gives false for missing keys. So a missing
            // podcast id arrives here as 0; a missing stream id stays null.
            podcast_id = it.getInt("param1")
            title = it.getString("param2")
            description = it.getString("param3")
            poza = it.getString("param4")
            // get returns null for a missing key, so the stream id stays null instead of becoming
            // 0.
            stream_id = it.get("param5") as Int?
            bg_color = it.getString("param6")
            user_following = it.getBoolean("param7")

            // An empty string replaces a missing description so Html.fromHtml later gets a
            // non-null value.
            if (description == null) {
                description = ""
            }

        }

        // arguments!! throws if the fragment was created without an arguments bundle.
        LogHelper.d(TAG, "marlo_follow_state ${arguments!!.get("param7")}");

        //REGISTER FRAGMENT AS PODCAST DETAILS CONTROLLER
        (getActivity() as MainActivity2).setPodcastDetailsController(this);
    }

    /**
     * Builds the fragment with its arguments bundle; explicit parameters override the matching
     * podcast fields.
     */
    companion object {
        @JvmStatic
        fun newInstance(podcast: Podcast?, stream_id: Int?, bg_color: String?, poza: String?, user_following: Boolean?, from_live: Boolean) =
            PodcastDetailFragment().apply {
                arguments = Bundle().apply {
                    // The id is only put when a podcast is given, so onCreate then reads 0 for it.
                    if (podcast != null) {
                        putInt("param1", podcast.id);
                    }
                    putString("param2", podcast?.title);
                    putString("param3", podcast?.description);
                    putString("param4", podcast?.poza);
                    // The podcast's own follow state is put first; a non-null user_following
                    // argument overwrites it below.
                    if (podcast?.user_following != null) {
                        putBoolean("param7", podcast.user_following!!);
                    }
                    if (stream_id != null) {
                        putInt("param5", stream_id);
                    }
                    if (bg_color != null) {
                        putString("param6", bg_color);
                        LogHelper.d("marlo_bg_color", bg_color);
                    }

                    // An explicit cover URL replaces the podcast's poza already stored under
                    // "param4".
                    if (poza != null) {
                        putString("param4", poza)
                    }
                    if (user_following != null) {
                        putBoolean("param7", user_following);
                    }

                }
                // podcast and from_live are set directly on the instance, outside the bundle.
                if (podcast != null) {
                    this.podcast = podcast;
                }
                this.from_live = from_live;

            }
    }

    /**
     * Treats a non-empty access token as a logged-in user: checking the switch sends a follow
     * request and unchecking it sends an unfollow, using the podcast id or 0. Without a token it
     * leaves the screen and opens LoginActivity with a slide-in animation.
     */
    private val followPodcastOnClick: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            LogHelper.d(TAG, "switching around");
            if (!PreferencesHelper.getAccessToken(requireContext()).isNullOrEmpty()) {
                if (isChecked) {
                    (getActivity() as MainActivity2)?.apiRequest?.followPodcast(
                        this,
                        podcast_id ?: 0
                    );
                } else {
                    (getActivity() as MainActivity2)?.apiRequest?.unFollowPodcast(
                        this,
                        podcast_id ?: 0
                    );
                }
            } else {
                // The back press runs before LoginActivity starts, so returning from login lands
                // on the previous screen.
                val intent = Intent(requireContext(), LoginActivity::class.java);
                requireActivity().onBackPressed();
                startActivity(intent)
                requireActivity().overridePendingTransition(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_stay_still
                );
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        _binding = FragmentPodcastDetailBinding.inflate(inflater, container, false)
        root = binding.root;

        LogHelper.d(TAG, "marlo follow state " + user_following)
        // The listener is attached first and then, for an already followed podcast, detached while
        // the switch is checked, so showing the saved state sends no follow request.
        binding.spinnerElement.setOnCheckedChangeListener(followPodcastOnClick)
        if (user_following == true) {
            binding.spinnerElement.setOnCheckedChangeListener(null);
            binding.spinnerElement.isChecked = true;
            binding.spinnerElement.setOnCheckedChangeListener(followPodcastOnClick);
        } else if (arguments!!.get("param7") == null) {

            // With no follow state passed at all, the switch and its label are hidden; a false
            // state shows the switch unchecked.
            binding.spinnerElement.visibility = View.GONE;
            binding.spinnerText.visibility = View.GONE;
        }

        // For example, a null bg_color gives "null": the length check passes, parseColor throws
        // IllegalArgumentException, and the catch below leaves the icons untinted.
        color = bg_color.toString()

        //SET PODCAST COVER AS SQUARE
        binding.root.findViewById<SquareCard>(R.id.square_card_cover).layoutParams.height =
            binding.root.findViewById<SquareCard>(R.id.square_card_cover).layoutParams.width

        // Requests the cover with a width query added to its URL, crops and scales it to 500 px at
        // high priority; clearOnDetach ties the request to the image view being attached.
        Glide
            .with(this)
            .load("$poza?w=500")
            .centerCrop()
            .priority(Priority.HIGH)
            .override(500)
            .into(binding.root.findViewById<ImageView>(R.id.podcast_cover)).clearOnDetach()


        //SET TITLE
        title?.let { LogHelper.d("marlo_title_pod_details", it) }
        // A null title gives an empty text view.
        binding.root.findViewById<TextView>(R.id.myImageViewTextPodcastDetails)
            .setText(title);
        LogHelper.d("marlo_podcast_authors", color);
        // Author names are joined with commas after a localized prefix; Html.fromHtml lets that
        // string resource carry markup.
        var authors = ArrayList<String?>();

        //COLLECT AUTHOR NAMES
        for (item in podcast.authors) {
            authors.add(item.display_name);
        }

        // The subtitle container is only made visible when the podcast has at least one author.
        if (authors.size > 0) {
            binding.root.findViewById<TextView>(R.id.myImageViewTextSubtitlePodcastDetails).setText(
                Html.fromHtml(
                    getString(
                        R.string.label_subtitle_pdocast_details_with
                    ) + " " + authors.joinToString(", ")
                )
            );
            binding.root.findViewById<ConstraintLayout>(R.id.myImageViewTextPodcastDetailsContainer).visibility =
                View.VISIBLE;
        }
        //SET COLOR
        if (color.length > 0) {
            try {
                binding.root.findViewById<ImageView>(R.id.all_season_icon)
                    .setColorFilter(Color.parseColor(color))
                binding.root.findViewById<CardView>(R.id.shoutbox_icon)
                    .setCardBackgroundColor(Color.parseColor(color));
            } catch (Error: IllegalArgumentException) {
                LogHelper.d(TAG, Error)
            }
        }

        // Loading starts flagged so that neither scrolling nor the spinner fires a request before
        // the first page is drawn.
        loadingInProgress = true
        binding.episodesLoader.visibility = View.VISIBLE;

        if (stream_id != null) {
            LogHelper.d(TAG, "marlo PODCAST DETAILS $stream_id");
        }
        (getActivity() as MainActivity2).apiRequest.getPodcast(
            this@PodcastDetailFragment,
            stream_id
        )


        //ADD SCROOL LOADING ECXPERIENCE
        root.findViewById<ScrollView>(R.id.fragment_podcast_detail_scroll).setOnScrollChangeListener(object :
            View.OnScrollChangeListener {
            // Works out how far the inner layout's bottom lies past the visible area. Example:
            // inner bottom 3000, scroll view height 1800 and scrollY 1195 give diff 5, so a
            // downward scroll loads the next page.
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                val inside = root.findViewById<LinearLayout>(R.id.fragment_podcast_inside_scroll)
                val outside = root.findViewById<ScrollView>(R.id.fragment_podcast_detail_scroll)
                val inside_height = inside.bottom
                val outside_height = outside.height
                val scrolled_amount = outside_height + outside.getScrollY()
                val diff = inside_height - scrolled_amount
                // Only downward scrolls count, so scrolling up near the bottom sends no request.
                if (oldScrollY < scrollY && diff < 10) {
                    //SCROOL BOTTOM REACHED USE CASE
                    if (hasMore && !loadingInProgress) {
                        binding.episodesLoader.visibility = View.VISIBLE;
                        loadingInProgress = true;
                        currentPage++;
                        LogHelper.d(TAG, "currentPage is " + currentPage)
                        // Paging follows currentSeason, so no page is requested before a season is
                        // known.
                        if (currentSeason != null) {
                            (getActivity() as MainActivity2).apiRequest.getPodcastSeason(
                                this@PodcastDetailFragment,
                                currentSeason!!.id,
                                stream_id,
                                currentPage
                            )
                            LogHelper.d("marlo_current_season_episodes", currentSeason!!.has_more);
                        }
                    }

                }
            }
        })

        // The view's lifecycle owner is used so the observer stops when the view is destroyed
        // rather than the fragment.
        attachListeners(this!!.viewLifecycleOwner);

        return root
    }

    //EVENT LISTENER
    fun updateListOfEpisodes(currentSeason: PodcastSeason) {
        this.currentSeason = currentSeason
        // Episodes are appended to the existing cards, so a new page extends the list. The
        // response can arrive after the fragment is detached, and then nothing is drawn.
        if (context != null) {
            renderEpisodes(currentSeason);
        }
    }

    //INITIAL RENDER OF EPISODES WHEN PAGE IS OPENDED
    fun initialRenderOfEpisodes(seasonList: MutableList<PodcastSeason>, currentSeason: PodcastSeason) {
        // Stores the same list object given to the adapter, so the placeholder insert also shifts
        // this list.
        this.seasonList = seasonList;
        this.currentSeason = currentSeason;
        if (context != null) {
            // The description is rendered as compact HTML.
            binding.fragmentPodcastDetail.findViewById<TextView>(R.id.podcast_description).setText(
                Html.fromHtml(
                    description,
                    Html.FROM_HTML_MODE_COMPACT
                )
            );

            //SELECTOR
            binding.podcastsFilterSelectContainer.adapter =
                context?.let { SpinAdapter(it, android.R.layout.simple_spinner_item, seasonList) }
            (binding.podcastsFilterSelectContainer?.adapter as SpinAdapter).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            //SELECT SPECIFIC SEASON POSITION
            var seasonPosition: Int = 0
            // If the current season is not in the list, the selection falls back to position 0.
            // Otherwise it is one past the season's index: the adapter puts "Show all seasons"
            // before the seasons when it first draws.
            if (seasonList.indexOfFirst { it.id == currentSeason.id } >= 0) {
                seasonPosition = seasonList.indexOfFirst { it.id == currentSeason.id } + 1
            }
            // Example: a current season at list index 2 gives selection 3, which matches index 3
            // once the placeholder sits at index 0.
            binding.podcastsFilterSelectContainer.setSelection(seasonPosition);

            // ONCHANGE ACTIVITY
            binding.podcastsFilterSelectContainer.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {

                    override fun onItemSelected(
                        parentView: AdapterView<*>?,
                        selectedItemView: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Looks up the season by spinner position in the shared list, so the
                        // placeholder offset is already included.
                        val seasonid: Int = seasonList!![position]!!.id;
                        // Re-selecting the season already shown, including the initial selection,
                        // sends no request.
                        if (this@PodcastDetailFragment.currentSeason?.id == seasonid) {
                            return;
                        }
                        // A selection made while a page is loading is ignored.
                        if (loadingInProgress) {
                            return;
                        }
                        LogHelper.d(TAG, "marlo season selector spinner" + position);
                        // Cards are cleared and paging restarts at page 1 before the request
                        // because renderEpisodes only appends.
                        binding.podcastsDetailDownloadSection.removeAllViews();
                        listOfCards.clear();
                        binding.episodesLoader.visibility = View.VISIBLE;
                        loadingInProgress = true;
                        currentPage = 1;

                        (getActivity() as MainActivity2).apiRequest.getPodcastSeason(
                            this@PodcastDetailFragment,
                            seasonid,
                            stream_id,
                            currentPage
                        )
                    }

                    override fun onNothingSelected(parentView: AdapterView<*>?) {

                    }
                }

            (getActivity() as MainActivity2).apiRequest.getPodcastSeason(
                this@PodcastDetailFragment,
                currentSeason.id,
                stream_id,
                currentPage
            )
        }

    }

    /**
     * Copies the page's has_more, hides the loader, builds one card per episode and appends it
     * after the cards already shown.
     */
    private fun renderEpisodes(podcastSeason: PodcastSeason) {
        if (podcastSeason.has_more) {
            LogHelper.d(TAG, "season has more");
        }
        hasMore = podcastSeason.has_more;
        binding.episodesLoader.visibility = View.GONE;

        bg_color?.let { LogHelper.d("marlo card color", it) }

        LogHelper.d("marlo_listOfCards", listOfCards);


        //RENDER
        podcastSeason.episodes.forEach { item: PodcastSeason.PodcastEpisode ->
            if (from_live) {
                // Each card gets the episode, the podcast, the live flag, the view's lifecycle
                // owner and the activity.
                val card = CardRadioPlayFlat(
                    requireContext(),
                    item,
                    podcast,
                    from_live,
                    this.viewLifecycleOwner,
                    activity
                )

                // Like the header's tint, a colour parseColor rejects, such as "null", is skipped.
                try {
                    card.findViewById<ImageView>(R.id.flat_card_play_icon)
                        .setColorFilter(Color.parseColor(color))
                } catch (Error: IllegalArgumentException) {
                    LogHelper.d(TAG, Error)
                }
                // The date field shows the episode length as readable text, not a date.
                card.findViewById<TextView>(R.id.flat_card_date).text =
                    FileHelper.secondsToHumanReadable(item.seconds_length);

                // The fragment's context is the host activity, which decides whether the episode
                // was downloaded; downloaded episodes get the downloaded icon and lose the extra
                // label.
                if ((requireContext() as MainActivity2).existInDownloadHistory(item!!)) {
                    LogHelper.d("DOWNLOAD CHECK", "VERIFIC DACA EPISODUL ESTE IN ISTORIC")
                    card.findViewById<ImageView>(R.id.flat_card_action_icon)
                        .setImageResource(R.drawable.soundis_downloaded_icon)
                    card.findViewById<TextView>(R.id.flat_card_cool_stuff).visibility =
                        View.GONE;
                }

                // Kept in listOfCards as well as in the layout, so later retints and clears reach
                // it.
                listOfCards.add(card);
                binding.podcastsDetailDownloadSection.addView(card);
            } else {
                val card = CardRadioPlayFlat(
                    requireContext(),
                    item,
                    podcast,
                    from_live,
                    this.viewLifecycleOwner,
                    activity
                )

                // Like the header's tint, a colour parseColor rejects, such as "null", is skipped.
                try {
                    card.findViewById<ImageView>(R.id.flat_card_play_icon)
                        .setColorFilter(Color.parseColor(color))
                } catch (Error: IllegalArgumentException) {
                    LogHelper.d(TAG, Error)
                }
                // The date field shows the episode length as readable text, not a date.
                card.findViewById<TextView>(R.id.flat_card_date).text =
                    FileHelper.secondsToHumanReadable(item.seconds_length);

                // Downloaded episodes get the downloaded icon and lose the extra label.
                if ((requireContext() as MainActivity2).existInDownloadHistory(item!!)) {
                    LogHelper.d("DOWNLOAD CHECK", "VERIFIC DACA EPISODUL ESTE IN ISTORIC")
                    card.findViewById<ImageView>(R.id.flat_card_action_icon)
                        .setImageResource(R.drawable.soundis_downloaded_icon)
                    card.findViewById<TextView>(R.id.flat_card_cool_stuff).visibility =
                        View.GONE;
                }


                // Kept in listOfCards as well as in the layout, so later retints and clears reach
                // it.
                listOfCards.add(card);
                binding.podcastsDetailDownloadSection.addView(card);
            }
        }

        // Cleared only after every card is added, which lets scroll paging and season switching
        // run again.
        loadingInProgress = false;
    }

    private fun removeSeason(podcastSeason: PodcastSeason) {
        // i never changes, so each pass takes the current last card; three cards are removed at
        // indexes 2, 1 and then 0.
        var i = 0;
        // removes cards from the end until the list is empty
        while (i < listOfCards.size) {
            var position = listOfCards.size - 1 - i;
            var elem = listOfCards[position];
            LogHelper.d("REMOVED EPISODE", elem.episode)
            listOfCards.remove(elem);
            binding.podcastsDetailDownloadSection.removeView(elem);
            LogHelper.d("LIST OF CARDS SIZE", listOfCards.size)
        }
        listOfCards.clear()
    }

    /**
     * Watches the activity-wide Communicator data and retints the shown icons when a play event
     * names a stream with a colour.
     */
    private fun attachListeners(viewLifecycleOwner: LifecycleOwner) {
        // Declared outside the observer, so a failed parse keeps the id from the previous event,
        // or 0 at first.
        var roomId: Int = 0;
        val dataModel = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)
        // Events other than "playEvent", and those without a stream_uuid, are ignored.
        dataModel.data.observe(viewLifecycleOwner, Observer { datas ->
            if (!datas.event.equals("playEvent")) {
                return@Observer;
            }

            if (datas.data.isNull("stream_uuid")) {
                return@Observer;
            }

            try {
                // Keeps only the digits of the uuid: "ab12c3" gives 123. A uuid with no digits, or
                // one too large for an Int, throws, and the exception is caught and logged.
                roomId = datas.data.getString("stream_uuid").filter { it.isDigit() }.toInt();
            } catch (e: Exception) {
                LogHelper.d("Exception found", e);
            }

            LogHelper.d("marlo stream ID", roomId);

            // An unknown stream, or one with no colour, leaves the colours as they are.
            color = (activity as MainActivity2).getStreamById(roomId)?.bg_color ?: return@Observer;
            // bg_color follows the stream colour as well, so both fields hold the same value from
            // here on.
            bg_color = color;

            LogHelper.d("marlo stream color", "${color} ${bg_color}");


            // Retints every card already shown; renderEpisodes uses the new color for cards added
            // later.
            for (card in listOfCards) {
                card.findViewById<ImageView>(R.id.flat_card_play_icon)
                    .setColorFilter(Color.parseColor(color))
            }

            binding.root.findViewById<ImageView>(R.id.all_season_icon)
                .setColorFilter(Color.parseColor(color))

        });
    }

    /**
     * Throws a NullPointerException if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
}
