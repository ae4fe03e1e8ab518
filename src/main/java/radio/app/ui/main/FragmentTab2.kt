/*
 * Shows the host activity's podcasts as square cards split across two columns, and keeps them in
 * step with events from a shared Communicator view model. The activity's apiRequest.getPodcasts is
 * started from onCreateView and again from onResume when the stored access token changes, and it
 * hands the list back through generateSquareCards. That method stores the list, renders it through
 * the filter switch and then handles any pending notification. Each card is tagged with its
 * podcast id, so follow-change events can find the card and show or hide its star in place.
 * Pending notificationData on the activity is handled in onResume or after the list arrives, opens
 * the matching detail fragment, and is then cleared.
 */
package radio.app.ui.main

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

import org.json.JSONException

import radio.app.MainActivity2
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.databinding.FragmentTab2Binding
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Podcast

/**
 * Used only inside MainActivity2, because several methods cast activity or context to it to reach
 * apiRequest, notificationData, binding and the fragment manager.
 */
class FragmentTab2 : Fragment() {
    private lateinit var root: View
    /**
     * Holds the full, unfiltered list. The filter builds new lists and never replaces this one,
     * and follow events update entries here in place, so turning the filter off again shows the
     * current follow state.
     */
    var podcastsList = ArrayList<Podcast>()
    /**
     * Token seen at the last fetch; onResume compares it with the stored one to decide whether to
     * fetch again.
     */
    var access_token = ""
    private var TAG = LogHelper.makeLogTag(FragmentTab2::class.java)
    /**
     * Color string read from preferences and passed to Color.parseColor to tint stars and the tab
     * icon; it is empty until the first read.
     */
    private var color = ""

    private var _binding: FragmentTab2Binding? = null

    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Renders either the followed subset or the whole list, keeping list order. For example, with
     * podcasts A, B and C where only B is followed, checking the switch gives one card, B, in the
     * left column and hides noPodcast; if none were followed, noPodcast would be shown over empty
     * columns.
     */
    private val sortPodcasts =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            // when checked, only the followed podcasts are shown
            LogHelper.d(TAG, "switching around")
            if (isChecked) {
                val sortedByFollowing = java.util.ArrayList<Podcast>()

                for (podcast in podcastsList) {
                    if (podcast.user_following == true) {
                        sortedByFollowing.add(podcast)
                    }
                }

                binding.noPodcast.visibility = if (sortedByFollowing.isEmpty()) View.VISIBLE else View.GONE
                renderCards(sortedByFollowing)
            } else {
                renderCards(podcastsList)
                binding.noPodcast.visibility = View.GONE
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Caching the token here means the first onResume does not fetch again unless the token
        // changed in between, since onCreateView already fetches.
        access_token = PreferencesHelper.getAccessToken(requireContext())
        LogHelper.d(TAG, "teodor TAB2 created")

    }

    override fun onResume() {
        super.onResume()
        LogHelper.d(TAG, "resuming fragment ")
        // A new token (for example after logging in) triggers a fresh fetch, whose result again
        // arrives through generateSquareCards.
        if (PreferencesHelper.getAccessToken(requireContext()) != access_token) {
            access_token = PreferencesHelper.getAccessToken(requireContext())
            (activity as MainActivity2).apiRequest.getPodcasts(this)

        }

        if (context != null) {
            color = PreferencesHelper.getActiveStreamColor(requireContext())
        }
        // Runs only when the list is already loaded; if it is not, generateSquareCards handles the
        // notification once the list arrives. Both paths clear notificationData, so a notification
        // opens its podcast only once.
        if (podcastsList.size > 0 && (activity as MainActivity2).notificationData != null) {


            // A null podcast_id gives 0, so only a podcast whose id is 0 could then match.
            val intentID: Int =
                if ((activity as MainActivity2).notificationData!!.isNull("podcast_id") !== true)
                    (activity as MainActivity2).notificationData?.getInt("podcast_id") ?: 0
                else 0


            LogHelper.d(TAG, "on resume there is notification data $intentID")

            val podcast: Podcast? = podcastsList.find { it.id == intentID }

            LogHelper.d(TAG, "on resume opening podcast details")

            if (podcast != null) {
                openPodcastDetail(podcast, R.id.fragment_tab2)
            }

            (activity as MainActivity2).notificationData = null

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        _binding =
            radio.app.databinding.FragmentTab2Binding.inflate(inflater, container, false)
        root = binding.root

        (activity as MainActivity2).apiRequest.getPodcasts(this)



        // When the layout has a cover container, it is made square by setting its height to the
        // screen width in pixels.
        if (binding.root.findViewById<View>(R.id.cover_container) != null) {

            binding.root.findViewById<LinearLayout>(R.id.cover_container).layoutParams.height =
                resources.displayMetrics.widthPixels
        }


        // Must come after root is set, since attachListeners looks up views under root and
        // observes with viewLifecycleOwner, which exists only once the view is being created.
        attachListeners()

        return root
    }


    /**
     * Callback for the podcast fetch. Calling sortPodcasts directly renders the new list under the
     * switch's current state before the listener is attached, so a refetch does not clear an
     * active filter.
     */
    @Throws(JSONException::class)
    fun generateSquareCards(podcastsList: ArrayList<Podcast>) {
        this.podcastsList = podcastsList
        // a list fetched again keeps the filter that the switch shows
        sortPodcasts.onCheckedChanged(binding.filterPodcasts, binding.filterPodcasts.isChecked)
        binding.filterPodcasts.setOnCheckedChangeListener(sortPodcasts)
        if (context != null) {
            color = PreferencesHelper.getActiveStreamColor(requireContext())
        }
        LogHelper.d(TAG, "teodor TAB2 rendered$color")


        // When a notification is pending and the fragment is still attached, the second tab's icon
        // is tinted with the current color and the notified podcast's detail is opened.
        if (activity != null && isAdded && podcastsList.size > 0 && (activity as MainActivity2).notificationData != null) {

            (activity as MainActivity2).binding.tabs.getTabAt(1)?.icon?.setColorFilter(
                Color.parseColor(
                    color
                ), PorterDuff.Mode.SRC_IN
            )
            val intentID: Int =
                if ((activity as MainActivity2).notificationData!!.isNull("podcast_id") !== true)
                    (activity as MainActivity2).notificationData?.getInt("podcast_id") ?: 0
                else 0
            LogHelper.d(TAG, "on resume there is notification data $intentID")

            val podcast: Podcast? = podcastsList.find { it.id == intentID }

            LogHelper.d(TAG, "on resume opening podcast details")

            if (podcast != null) {
                openPodcastDetail(podcast, R.id.fragment_tab2)
            }


            (activity as MainActivity2).notificationData = null

        }
    }

    /**
     * Adds a detail fragment on top of the container with the given id instead of replacing it, so
     * the card grid stays underneath, and gives it a fixed tag. When activity is null, the
     * fragment manager is reached through context cast to MainActivity2.
     */
    private fun openPodcastDetail(podcast: Podcast, id: Int) {
        LogHelper.d(
            "teodor_openPodcastDetails",
            color
        )
        val podcastDetailsFragment = PodcastDetailFragment.newInstance(
            podcast,
            null,
            color,
            null,
            null,
            false
        )

        if (activity != null) {

            // The fragment currently in the container is looked up only so its tag can be logged.
            val currentATab = activity!!.supportFragmentManager.findFragmentById(id)

            if (currentATab != null) {
                currentATab.tag?.let { LogHelper.d("teodor_podcast_detail", it) }
            };

            val transaction =
                activity!!.supportFragmentManager.beginTransaction()


            // Set before add because custom animations apply only to operations added after them
            // in the same transaction.
            transaction.setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left,
            );


            transaction.add(
                id,
                podcastDetailsFragment,
                "PODCAST_DETAILS_FRAGMENT_TAB2"
            )
            // commit only schedules the transaction, so the lookup logged just after may still
            // return the earlier fragment.
            transaction.commit()

            LogHelper.d(
                TAG,
                "teodor tab3 " + activity!!.supportFragmentManager.findFragmentById(R.id.fragment_tab2)
            )

        } else {
            val currentATab =
                (context as MainActivity2).supportFragmentManager.findFragmentById(id)

            if (currentATab != null) {
                currentATab.tag?.let { LogHelper.d("teodor_podcast_detail", it) }
            };

            val transaction =
                (context as MainActivity2).supportFragmentManager.beginTransaction()


            transaction.setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left,
            );


            transaction.add(
                id,
                podcastDetailsFragment,
                "PODCAST_DETAILS_FRAGMENT_TAB2"
            )
            transaction.commit()

            LogHelper.d(
                TAG,
                "teodor tab3 ${
                    (context as MainActivity2).supportFragmentManager.findFragmentById(R.id.fragment_tab2)
                }"
            )
        }

    }

    /**
     * Clears both columns and deals the podcasts out alternately, with even indices going left and
     * odd indices going right. For example, five podcasts put indices 0, 2 and 4 on the left and 1
     * and 3 on the right.
     */
    private fun renderCards(podcastsList: ArrayList<Podcast>) {
        val containerLeft: LinearLayout = root.findViewById(R.id.square_container_left)
        val containerRight: LinearLayout = root.findViewById(R.id.square_container_right)

        containerLeft.removeAllViews()
        containerRight.removeAllViews()

        if (context != null) {
            color = PreferencesHelper.getActiveStreamColor(requireContext())
        }


        podcastsList.forEachIndexed { index, podcast ->

            val squareCard: View
            if (index % 2 == 0) {
                // Cards are built only while the fragment is attached. An exception while building
                // one card is logged and skips only that card.
                if (activity != null && isAdded) {
                    try {
                        LogHelper.d("teodor first column clicked")

                        squareCard =
                            layoutInflater.inflate(
                                R.layout.card_simple_square,
                                containerLeft,
                                false
                            )

                        // Assign a tag to the view
                        val viewTag = "square_card_view_${podcast.id}"
                        // attachListeners finds the card by this tag to update its star after a
                        // follow change.
                        squareCard.tag = viewTag



                        val squareCardTitle: TextView =
                            squareCard.findViewById(R.id.myImageViewText)
                        squareCardTitle.text = podcast.title

                        val squareCardSubTitle: TextView =
                            squareCard.findViewById(R.id.myImageViewTextSubtitle)
                        squareCardSubTitle.text = ""



                        if (podcast.user_following == true) {

                            val star: View = squareCard.findViewById(R.id.podcast_star)
                            star.visibility = View.VISIBLE
                            // tinted like the right column's stars
                            if (color.startsWith('#')) (star as ImageView).setColorFilter(Color.parseColor(color))

                            val activity = context as AppCompatActivity
                            val viewModel = ViewModelProvider(activity).get(Communicator::class.java)

                            // Tied to the view lifecycle, so it stops when the view is destroyed.
                            // On each tabPosition event it re-reads the color and re-tints this
                            // card's star.
                            viewModel.data.observe(viewLifecycleOwner, Observer { data ->

                                if (data.event == "tabPosition") {
                                    if (context != null) {
                                        color =
                                            PreferencesHelper.getActiveStreamColor(requireContext())
                                    }
                                    val scheme = squareCard.findViewById<ImageView>(R.id.podcast_star)
                                    scheme.setColorFilter(Color.parseColor(color))

                                }

                            })

                        }

                        val cover: ImageView = squareCard.findViewById(R.id.square_card_image)
                        // Appends the w=300 query to the image address and requests a 300-pixel,
                        // center-cropped bitmap. clearOnDetach cancels the request when the view
                        // is detached.
                        Glide.with(this)
                            .load(podcast.poza + "?w=300")
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .override(300)
                            .into(cover).clearOnDetach()
                        containerLeft.addView(squareCard)

                        // Every card opens the detail fragment inside the fragment_tab2 container.
                        squareCard.setOnClickListener {
                            openPodcastDetail(podcast, R.id.fragment_tab2)
                        }


                    } catch (e: Exception) {
                        LogHelper.d(TAG, e)
                    }
                }

            } else {
                if (activity !== null && isAdded) {
                    try {
                        LogHelper.d("teodor second column clicked")
                        squareCard =
                            layoutInflater.inflate(
                                R.layout.card_simple_square,
                                containerRight,
                                false
                            )

                        // Assign a tag to the view
                        val viewTag = "square_card_view_${podcast.id}"
                        squareCard.tag = viewTag

                        val squareCardTitle: TextView =
                            squareCard.findViewById(R.id.myImageViewText)
                        squareCardTitle.text = podcast.title


                        val squareCardSubTitle: TextView =
                            squareCard.findViewById(R.id.myImageViewTextSubtitle)
                        squareCardSubTitle.text = ""


                        // Right-column cards tint the star, even while it is hidden, when the
                        // color starts with '#'. Otherwise color is set to a fixed digit string,
                        // which stays until the next preference read.
                        if (context != null && color.get(0).equals('#')) {
                            LogHelper.d("teodor FR2 color", color)
                            val scheme = squareCard.findViewById<ImageView>(R.id.podcast_star)
                            scheme.setColorFilter(Color.parseColor(color))
                        } else {
                            color = "2131100326"
                        }

                        if (podcast.user_following == true) {

                            val star: View = squareCard.findViewById(R.id.podcast_star)
                            star.visibility = View.VISIBLE

                            LogHelper.d(TAG, "teodor FOLLOW ICON COLOR $color")
                            val activity = context as AppCompatActivity
                            val viewModel = ViewModelProvider(activity).get(Communicator::class.java)

                            viewModel.data.observe(viewLifecycleOwner, Observer { data ->

                                if (data.event == "tabPosition") {
                                    if (context != null) {
                                        color =
                                            PreferencesHelper.getActiveStreamColor(requireContext())
                                    }
                                    val scheme = squareCard.findViewById<ImageView>(R.id.podcast_star)
                                    scheme.setColorFilter(Color.parseColor(color))

                                }

                            })
                        }


                        val cover: ImageView = squareCard.findViewById(R.id.square_card_image)
                        Glide.with(this)
                            .load(podcast.poza + "?w=300")
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .override(300)
                            .into(cover).clearOnDetach()
                        containerRight.addView(squareCard)

                        squareCard.setOnClickListener {
                            openPodcastDetail(podcast, R.id.fragment_tab2)
                        }

                    } catch (e: Exception) {
                        LogHelper.d(TAG, e)
                    }
                }

            }
        }
    }

    /**
     * Registers one observer that handles follow-state changes and tab changes coming from other
     * screens.
     */
    private fun attachListeners() {

        val activity = context as AppCompatActivity

        // Scoped to the activity, so every fragment of the same activity shares this Communicator
        // and its events.
        val viewModel = ViewModelProvider(activity).get(Communicator::class.java)

        val podcastsColumns: View = root.findViewById(R.id.square_container_main)

        viewModel.data.observe(viewLifecycleOwner, Observer { data ->
            LogHelper.d(TAG, "${data.event} ${data.data}")
            // Handles the event only when both podcast_id and action are present.
            if (data.event == "changeFollowingStatePodcast" && data.data.isNull("podcast_id") !== true && data.data.isNull(
                    "action"
                ) !== true
            ) {

                // Gives -1 when the podcast is not in the loaded list; in that case nothing is
                // updated.
                val index =
                    podcastsList.indexOfFirst { it.id == data.data.getInt("podcast_id") }

                val isFollowing = data.data.getBoolean("action")

                LogHelper.d(
                    TAG,
                    "the index is $index and the podcast id is ${data.data.getInt("podcast_id")} ${isFollowing}"
                )
                if (context != null) {
                    color =
                        PreferencesHelper.getActiveStreamColor(requireContext())
                }
                if (index >= 0) {

                    // The card can be missing while the filter hides it. The list entry is still
                    // updated below, so the next render shows the right star.
                    val podcastView = podcastsColumns.findViewWithTag<View>(
                        "square_card_view_${
                            data.data.getInt(
                                "podcast_id"
                            )
                        }",
                    )


                    // Updating the model lets the filter switch include or drop this podcast on
                    // its next render.
                    podcastsList[index].user_following = isFollowing
                    if (podcastView !== null) {
                        if (isFollowing) {
                            podcastView.findViewById<View>(R.id.podcast_star).visibility =
                                View.VISIBLE
                            val scheme = podcastView.findViewById<ImageView>(R.id.podcast_star)
                            scheme.setColorFilter(Color.parseColor(color))
                        } else {
                            podcastView.findViewById<View>(R.id.podcast_star).visibility = View.GONE
                        }
                    }
                }
            } else if (data.event == "tabPosition") {
                if (context != null) {
                    color =
                        PreferencesHelper.getActiveStreamColor(requireContext())
                }
            }

        })
    }

}
