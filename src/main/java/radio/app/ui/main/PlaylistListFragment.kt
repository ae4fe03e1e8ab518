/*
 * Shows the station's playlists as a two-column grid of square image cards, each opening a details
 * screen. newInstance packs a stream id and a background color into the arguments, and onCreate
 * unpacks them. onCreateView inflates the binding, shows the loader and builds the cards from
 * MyStation.playlists at once. generateSquareCards alternates cards between a left and a right
 * column and passes the background color to every details screen it opens.
 */
package radio.app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

import radio.app.MyStation
import radio.app.R
import radio.app.databinding.FragmentPlaylistListBinding
import radio.app.helpers.LogHelper
import radio.app.models.Playlist
import radio.app.ui.components.PlaylistDetailsFragment

/**
 * Bundle keys for the stream id and the background color; newInstance and onCreate must use the
 * same keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [PlaylistListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PlaylistListFragment : Fragment() {
    /**
     * Filled from the arguments in onCreate; Bundle.getInt gives 0 when the key is absent.
     */
    private var stream_id: Int? = null
    /**
     * Passed with !! to every details screen, so the fragment must be created through newInstance
     * with a color before any card is tapped.
     */
    private var bg_color: String? = null
    private var _binding: FragmentPlaylistListBinding? = null
    private lateinit var root: View
    private var TAG : String = LogHelper.makeLogTag(PlaylistListFragment::class.java)

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding : FragmentPlaylistListBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            stream_id = it.getInt(ARG_PARAM1)
            bg_color = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentPlaylistListBinding.inflate(inflater, container, false)
        root = binding.root
        LogHelper.d(TAG, "jordan catchup opened")

        // The loader stays visible until the first card is built, so with an empty list it is
        // never hidden.
        binding.episodesLoader.visibility = View.VISIBLE

        // Cards are built synchronously, and root must already be set because generateSquareCards
        // reads it.
        generateSquareCards(MyStation.playlists)

        return root
    }

    fun generateSquareCards(playlistList: List<Playlist>) {
        val left_container = root.findViewById<LinearLayout>(R.id.square_container_left)
        val right_container = root.findViewById<LinearLayout>(R.id.square_container_right)
        // Returns early when the fragment is not attached, since layoutInflater and
        // Glide.with(this) need a host; the containers above are looked up either way.
        if (!isAdded()) {
            return
        }
        for ((i, playlist) in playlistList.withIndex()) {
            // Runs on every pass, but only the first pass changes anything.
            binding.episodesLoader.visibility = View.GONE
            // Even indices go left and odd go right: with five playlists, the left column gets 0,
            // 2 and 4 and the right column gets 1 and 3.
            if(i%2 == 0){
                val card = layoutInflater.inflate(R.layout.card_simple_square, left_container, false)

                // The card layout's title, subtitle and gradient overlay are hidden, so only the
                // image shows.
                card.findViewById<TextView>(R.id.myImageViewText).visibility = View.GONE
                card.findViewById<TextView>(R.id.myImageViewTextSubtitle).visibility = View.GONE
                card.findViewById<LinearLayout>(R.id.image_gradient).visibility = View.GONE

                // Loads the first media file with a w=300 query into a 300 by 300 center-cropped
                // target, so each playlist needs at least one media entry. clearOnDetach lets
                // Glide clear the request when the card leaves the window.
                Glide.with(this)
                        .load(playlist.media[0].filename + "?w=300")
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .override(300)
                        .into(card.findViewById<ImageView>(R.id.square_card_image)).clearOnDetach()

                left_container.addView(card)

                // Adds the details screen on top of fragment_tab1 rather than replacing it, with
                // no back-stack entry, using the playlist title and its now-playing photo.
                card.setOnClickListener{

                    val title = playlist.title;
                    val fullscreenPlaylist = PlaylistDetailsFragment.newInstance(playlist, title, bg_color!!, playlist.playing_now.photo_url, false)
                    val transaction2 = requireActivity().supportFragmentManager.beginTransaction()
                    transaction2.setCustomAnimations(
                            R.anim.soundis_slide_in_from_left, R.anim.soundis_slide_out_to_left
                    )
                    transaction2.add(R.id.fragment_tab1, fullscreenPlaylist, "PLAYLIST_DETAILS_FRAGMENT")
                    transaction2.commit()
                }

            }else{
                // Same card setup and click handling as the left branch, placed in the right
                // column.
                val card = layoutInflater.inflate(R.layout.card_simple_square, right_container, false)

                card.findViewById<TextView>(R.id.myImageViewText).visibility = View.GONE
                card.findViewById<TextView>(R.id.myImageViewTextSubtitle).visibility = View.GONE
                card.findViewById<LinearLayout>(R.id.image_gradient).visibility = View.GONE

                Glide.with(this)
                        .load(playlist.media[0].filename + "?w=300")
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .override(300)
                        .into(card.findViewById<ImageView>(R.id.square_card_image)).clearOnDetach()

                right_container.addView(card)

                card.setOnClickListener{

                    val title = playlist.title;
                    val fullscreenPlaylist = PlaylistDetailsFragment.newInstance(playlist, title, bg_color!!, playlist.playing_now.photo_url, false)
                    val transaction2 = requireActivity().supportFragmentManager.beginTransaction()
                    transaction2.setCustomAnimations(
                            R.anim.soundis_slide_in_from_left, R.anim.soundis_slide_out_to_left
                    )
                    transaction2.add(R.id.fragment_tab1, fullscreenPlaylist, "PLAYLIST_DETAILS_FRAGMENT")
                    transaction2.commit()
                }
            }

        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param stream_id Stream id.
         * @param bg_color Background color.
         * @return A new instance of fragment PlaylistListFragment.
         */
        @JvmStatic
        fun newInstance(stream_id: Int,bg_color: String) =
            PlaylistListFragment().apply {
                // The values travel in the arguments Bundle, which the fragment manager keeps when
                // it recreates the fragment.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, stream_id)
                    putString(ARG_PARAM2, bg_color)
                }
            }
    }
}
