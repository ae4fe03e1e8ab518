/*
 * Shows the downloaded episodes as a list of flat cards, newest first, with a header giving their
 * total size and duration and a button to delete them all. The fragment builds its view in
 * onCreateView, then keeps listOfCards, the container's children and the activity's
 * downloadHistory in step as Communicator events arrive. Adding, removing or reordering cards goes
 * through listOfCards, and renderMessage recomputes the header totals from it after each change.
 * After any removal and one second after creation, the player bar is collapsed when there is no
 * connection and nothing is downloaded.
 */
package radio.app.ui.main

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.nio.file.Files
import java.nio.file.Paths
import radio.app.MainActivity2
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.databinding.FragmentTab3Binding
import radio.app.helpers.FileHelper
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.ui.components.CardRadioPlayFlat

class FragmentTab3 : Fragment() {
    private var _binding: FragmentTab3Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that outlive the
     * view must not touch it.
     */
    private val binding get() = _binding!!
    private lateinit var color: String
    private var position: String? = null
    private val TAG = LogHelper.makeLogTag(FragmentTab3Binding::class.java)
    /**
     * Both totals are reset and recomputed by renderMessage from the cards' files.
     */
    var totalSizeOfDownload: Long = 0
    var totalTimeOfDownload: Int = 0
    /**
     * Holds the cards in display order, including cards not yet attached to the container.
     */
    var listOfCards: MutableList<CardRadioPlayFlat> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTab3Binding.inflate(inflater, container, false)
        val root: View = binding.root
        // Sets the cover container's height to the screen width, making it square on any device.
        if (binding.root.findViewById<View>(R.id.cover_container) != null) {
            val coverContainer = binding.root.findViewById<LinearLayout>(R.id.cover_container)
            val param = coverContainer.layoutParams
            param.height = resources.displayMetrics.widthPixels
        }
        // renderView must run before renderMessage, because the totals come from the cards it
        // creates.
        attachListeners()
        renderView()
        renderMessage()

        // give the activity time to set up the player bar before checking it
        Handler(Looper.getMainLooper()).postDelayed({
            // The fragment may have been detached during the delay, and the check then casts
            // activity.
            if (activity != null) {
                populatePlayerWithFirstPodcastOrHide()
            }
        }, 1000)

        return root
    }

    /**
     * Only the case with no connection, an initialized player controller and an empty history
     * collapses the bar to zero height; no branch shown restores it.
     */
    fun populatePlayerWithFirstPodcastOrHide() {
        if (!(activity as MainActivity2).checkInternetConnection() && (activity as MainActivity2)
                .playerBarFragment.isPlayerControllerInitialized() &&
            (activity as MainActivity2).downloadHistory.size <= 0
        ) {
            requireActivity().findViewById<View>(R.id.player_bar_fragment).layoutParams.height =
                0

            (requireActivity().findViewById<View>(R.id.player_bar_fragment)).requestLayout()
        }

    }

    private fun renderView() {
        if (context != null) {
            color = PreferencesHelper.getActiveStreamColor(requireContext())
        }
        // Reads color, which is only assigned when a context was present.
        LogHelper.d(TAG, "dana CARD COLOR $color")

        val containerScreen = binding.downloadScreenContainer
        val downloadHistory = (activity as MainActivity2).downloadHistory
        if (downloadHistory.size > 1) {
            // Sorts the activity's shared list in place, so it stays newest first for any other
            // code that reads it.
            downloadHistory.sortByDescending { it.publish_date }
        }
        if (context != null) {
            for (episode in (activity as MainActivity2).downloadHistory) {
                val flatCard = CardRadioPlayFlat(requireContext(), episode, viewLifecycleOwner, activity)
                listOfCards.add(flatCard)
                containerScreen.addView(flatCard)
            }
        }
    }

    /**
     * Re-attaches every card in sorted order: removing a child and adding it again moves it to the
     * end, so after the loop the cards follow listOfCards. For cards dated older A and newer B,
     * the list becomes [B, A] and the container ends with B then A. Cards that were only in the
     * list are attached here, because removeView does nothing for a view that is not a child.
     */
    private fun orderView() {
        val containerScreen = binding.downloadScreenContainer

        if (listOfCards.isNotEmpty()) {
            if (listOfCards.size > 1) {
                listOfCards.sortByDescending { it.episode.publish_date }
            }
            for (card in listOfCards) {
                containerScreen.removeView(card)
                containerScreen.addView(card)
                val icon = card.findViewById<ImageView>(R.id.flat_card_play_icon)
                icon.setColorFilter(Color.parseColor(color))
            }
        }
    }


    /**
     * Also called after adds and removals, so the header always matches the current cards.
     */
    fun renderMessage() {
        val actionView = binding.root.findViewById<View>(R.id.card_transparent_action)
        totalSizeOfDownload = 0
        totalTimeOfDownload = 0
        for (card in listOfCards) {
            card.findViewById<ImageView>(R.id.flat_card_action_icon)
                .setImageResource(R.drawable.soundis_icon_delete)
            // Episodes without a local path add nothing to either total.
            if (card.episode.localPath != "") {
                try {
                    var filePath = Paths.get(card.episode.localPath)
                    // The size on disk replaces the episode's stored size. For files of 5,000,000
                    // and 3,000,000 bytes lasting 600 and 900 seconds, the totals become 8,000,000
                    // bytes and 1500 seconds.
                    card.episode.size = Files.size(filePath)
                    totalSizeOfDownload += card.episode.size
                    totalTimeOfDownload += card.episode.seconds_length
                    LogHelper.d("TOTAL TIME ", totalTimeOfDownload)
                    LogHelper.d("EPISODE SIZE", card.episode.size)

                } catch (e: Exception) {
                    LogHelper.d(TAG, "invalid path")
                }
            }
        }
        // The branch depends on the activity's downloadHistory, not on listOfCards.
        if ((activity as MainActivity2).downloadHistory.size > 0) {


            actionView.findViewById<TextView>(R.id.text_action).text =
                getString(R.string.label_tab_3_plain_message_delete_podcasts)
            actionView.findViewById<TextView>(R.id.text_action).textAlignment =
                View.TEXT_ALIGNMENT_CENTER
            actionView.findViewById<TextView>(R.id.text_total_size).text =
                FileHelper.bytesToMb(totalSizeOfDownload) + ", " + FileHelper.secondsToHumanReadable(
                    totalTimeOfDownload
                )
            LogHelper.d("SIZE OF EPISODES", FileHelper.bytesToMb(totalSizeOfDownload))

        } else {
            actionView.findViewById<TextView>(R.id.text_action).text =
                getString(R.string.label_tab_3_plain_message_download_podcasts)
            actionView.findViewById<TextView>(R.id.text_total_size).text = ""
            LogHelper.d("SIZE OF EPISODES", FileHelper.bytesToMb(totalSizeOfDownload))
        }

    }

    private fun attachListeners(
    ) {
        // The ViewModel is scoped to the activity, so the fragment shares one Communicator with
        // the other components of that activity.
        var communicator: Communicator =
            ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)
        val containerScreen = binding.downloadScreenContainer

        binding.downloadsLayoutContainer.findViewById<TextView>(R.id.text_action)
            .setOnClickListener {
                LogHelper.d("REMOVE ALL CLICKED")
                val builder2 = AlertDialog.Builder(context as AppCompatActivity)
                val dialog2 = builder2.setMessage(
                    (context as AppCompatActivity).getString(
                        R.string.popupmessage_delete_all_questions
                    )
                ).setPositiveButton(
                    (context as AppCompatActivity).getString(
                        R.string.popupmessage_delete_questions_answer_positive
                    )
                ) { _, _ ->
                    var counter = listOfCards.size
                    // Walks from the last index down, so removing an element never shifts the
                    // index still to be visited.
                    while (counter > 0) {
                        val toRemove: CardRadioPlayFlat = listOfCards[counter - 1]
                        LogHelper.d("REMOVED EPISODE", toRemove.episode)
                        ((activity as MainActivity2).removeEpisodeFromDownloadHistory(
                            toRemove.episode,
                            toRemove
                        ))
                        listOfCards.remove(toRemove)
                        containerScreen.removeView(toRemove)
                        LogHelper.d("LIST OF CARDS SIZE", listOfCards.size)
                        counter--
                    }
                    // Clearing the history after renderMessage leaves it empty for the player-bar
                    // check that follows.
                    listOfCards.clear()
                    renderMessage()
                    (activity as MainActivity2).downloadHistory.clear()
                    populatePlayerWithFirstPodcastOrHide()
                }
                    .setNegativeButton(
                        (context as AppCompatActivity).getString(R.string.popupmessage_delete_questions_answer_negative)
                    ) { dialog2, _ ->
                        dialog2.dismiss()
                    }
                val alert2: AlertDialog = builder2.create()
                alert2.show()

            }

        // Tied to the view lifecycle, so events stop arriving once the view is destroyed.
        communicator.data.observe(viewLifecycleOwner) {
            LogHelper.d(TAG, "${it.event} ${it.data}")
            // Events are matched by exact string names, and an unmatched name does nothing.
            if (it.event == "addToDownloadHistory") {
                if (!it.data.isNull("episode_uuid")) {
                    LogHelper.d("LISTENER", "ASCULT DE BUTON")

                    val episodeUuid =
                        it.data.getString("episode_uuid")
                    LogHelper.d(
                        "dana_episode_uuid_download",
                        (context as MainActivity2).getEpisodeByUUID(episodeUuid).toString()
                    )
                    // An unknown uuid returns null and the event is ignored.
                    var episodeToAdd = (context as MainActivity2).getEpisodeByUUID(episodeUuid)
                    if (episodeToAdd != null) {
                        val flatCard = CardRadioPlayFlat(
                            requireContext(),
                            episodeToAdd,
                            viewLifecycleOwner,
                            activity
                        )
                        // The card is only added to the list here, not to the container, and
                        // appears once orderView runs on the next tabPosition event.
                        listOfCards.add(flatCard)
                        renderMessage()
                    }

                }
                //remove element from list
            } else if (it.event == "removeFromDownloadHistory") {
                if (!it.data.isNull("episode_uuid")) {
                    val episodeUuid =
                        it.data.getString("episode_uuid")
                    // If several cards share the uuid, only the first is removed, and a uuid with
                    // no card does nothing.
                    val position =
                        listOfCards.indexOfFirst { currentCard -> currentCard.episode.uuid == episodeUuid }
                    //locate card and remove it
                    if (position >= 0) {
                        (listOfCards.firstOrNull { currentCard -> currentCard.episode.uuid == episodeUuid })
                            ?.parent?.let { parent ->
                                // Cast the parent to ViewGroup, as it must be a ViewGroup
                                val parentViewGroup = parent as ViewGroup

                                // Remove the child from the parent's list of children
                                parentViewGroup.removeView(listOfCards.firstOrNull { currentCard -> currentCard.episode.uuid == episodeUuid })
                            }
                        // The card is removed from its parent first, then from the list, so the
                        // header recount no longer includes it.
                        listOfCards.removeAt(position)
                        LogHelper.d(TAG, "removing view $episodeUuid")
                        renderMessage()
                        populatePlayerWithFirstPodcastOrHide()
                    }
                }
            } else if (it.event == "tabPosition") {
                // orderView tints with the previous color, and the loop below then reapplies the
                // freshly read one.
                orderView()
                if (context != null) {
                    color = PreferencesHelper.getActiveStreamColor(requireContext())
                }
                // A missing key makes getInt throw, which stops the handler before position is
                // set.
                position = it.data.getInt("tab_position").toString()
                for (card in listOfCards) {
                    val icon = card.findViewById<ImageView>(R.id.flat_card_play_icon)
                    icon.setColorFilter(Color.parseColor(color))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy so the fragment does not hold it after the view is gone.
        _binding = null
    }
}
