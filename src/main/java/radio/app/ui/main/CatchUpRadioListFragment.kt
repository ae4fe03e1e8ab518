/*
 * Lists the catch-up podcasts of one radio stream as square cards in two columns. The stream id
 * and background colour come from the arguments set by newInstance and are read in onCreate.
 * onCreateView then asks the host activity's apiRequest for the stream's podcasts, passing this
 * fragment along. generateSquareCards needs root, which onCreateView sets, so it can only run
 * after the view exists. Tapping a card opens a PodcastDetailFragment over the list.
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
import radio.app.MainActivity2
import radio.app.R
import radio.app.databinding.FragmentCatchUpRadioListBinding
import radio.app.helpers.LogHelper
import radio.app.models.Podcast

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CatchUpRadioListFragment : Fragment() {

    private var TAG = LogHelper.makeLogTag(CatchUpRadioListFragment::class.java)

    /**
     * Stays null when there are no arguments. With arguments but no id key, Bundle.getInt gives 0.
     */
    private var stream_id: Int? = null
    private var bg_color: String? = null


    private var _binding: FragmentCatchUpRadioListBinding? = null
    /**
     * Throws if used before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    private lateinit var root: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            stream_id = it.getInt(ARG_PARAM1)
            bg_color= it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCatchUpRadioListBinding.inflate(inflater, container, false)
        root = binding.root

        // No podcast request is made when there is no stream id. The host must be a MainActivity2,
        // or the cast throws.
        if (stream_id != null) {
            (activity as MainActivity2).apiRequest.getPodcastsEmisiuni(this, stream_id!!)

        }


        LogHelper.d(TAG, "dev catchup opened")
        return root
    }

    /**
     * Places podcasts by index parity, even to the left column and odd to the right. For example,
     * five podcasts put indices 0, 2 and 4 on the left and 1 and 3 on the right. Cards are added
     * without removing older ones, so each call adds to what is already shown.
     */
    fun generateSquareCards(podcastsList:List<Podcast>){
        val leftContainer = root.findViewById<LinearLayout>(R.id.square_container_left)
        val rightContainer = root.findViewById<LinearLayout>(R.id.square_container_right)
        podcastsList.forEachIndexed { index, podcast ->
            if (index%2==0){
                val v: View=
                    layoutInflater.inflate(R.layout.card_simple_square, leftContainer, false)
                v.findViewById<TextView>(R.id.myImageViewText).text=podcast.title
                v.findViewById<TextView>(R.id.myImageViewTextSubtitle).text=""

                // Asks the server for a 300-wide image, decodes it at 300 px and centre-crops it.
                // clearOnDetach drops the request once the view is detached.
                Glide.with(this)
                    .load(podcast.poza+"?w=300")
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .override(300)
                    .into(v.findViewById<ImageView>(R.id.square_card_image))
                    .clearOnDetach()

                leftContainer.addView(v)
                v.setOnClickListener {
                    // Passes the stream id and colour on, so the detail screen keeps the same
                    // context. The two null arguments are left unset.
                    val podcast_detail = PodcastDetailFragment.newInstance(podcast, stream_id, bg_color, null, null, from_live = true)
                    podcast.user_following?.let {    LogHelper.d("dev_user_following", it)    }

                    requireActivity().supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(
                            R.anim.soundis_slide_in_from_left,
                            R.anim.soundis_slide_out_to_left
                        )
                        // add, not replace, keeps this list under the detail screen. The tag lets
                        // the detail fragment be found later.
                        this.add(R.id.fragment_tab1, podcast_detail, "PODCAST_EMISIUNE_DETAILS_FRAGMENT")
                        this.commit()

                    }
                }

            }
            else{
                // Odd-indexed podcasts get the same card, image and click handling as the left
                // column.
                val v2: View =
                    layoutInflater.inflate(R.layout.card_simple_square, rightContainer, false)

                v2.findViewById<TextView>(R.id.myImageViewText).text=podcast.title
                v2.findViewById<TextView>(R.id.myImageViewTextSubtitle).text=""


                Glide.with(this)
                    .load(podcast.poza+"?w=300")
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .override(300)
                    .into(v2.findViewById<ImageView>(R.id.square_card_image))
                    .clearOnDetach()

                rightContainer.addView(v2)
                v2.setOnClickListener {
                    val podcast_detail = PodcastDetailFragment.newInstance(podcast, stream_id, bg_color, null, null, from_live = true)
                    podcast.user_following?.let {    LogHelper.d("dev_user_following", it)    }

                    requireActivity().supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(
                            R.anim.soundis_slide_in_from_left,
                            R.anim.soundis_slide_out_to_left
                        )
                        this.add(R.id.fragment_tab1, podcast_detail, "PODCAST_EMISIUNE_DETAILS_FRAGMENT")
                        this.commit()

                    }
                }


            }

        }
    }


    companion object {

        @JvmStatic
        fun newInstance(stream_id:Int, bg_color:String) = CatchUpRadioListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, stream_id)
                    putString(ARG_PARAM2, bg_color)
                }
            }
    }
}
