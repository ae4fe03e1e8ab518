/*
 * A fragment that shows one carousel image and reports taps on it. newInstance stores a stream's
 * photo URL and a position in the arguments, and onCreate reads them back. onCreateView inflates
 * the binding and loads the image with Glide at width 200. It also tags the card with the position
 * and, on click, sends that position in a JSON object to the activity-scoped Communicator.
 */
package radio.app.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import kotlin.jvm.JvmStatic

import org.json.JSONObject

import radio.app.communicator.Communicator
import radio.app.databinding.CardMainCarouselImageBinding
import radio.app.helpers.LogHelper
import radio.app.models.Stream

/**
 * Same literals that CardMainCarouselImageFragment writes and reads. Keep both in step.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [CardMainCarouselImageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CardMainCarouselImageFragment : Fragment() {
    private var photo_url: String? = null
    /**
     * Bundle.getInt returns 0 when the key is absent, so this is null only when the fragment has
     * no arguments at all.
     */
    private var position: Int? = null
    private val TAG = LogHelper.makeLogTag(CardMainCarouselImageFragment::class.java)

    private var _binding: CardMainCarouselImageBinding? = null
    /**
     * Valid only after onCreateView has set the binding and until onDestroy clears it; any access
     * outside that window throws.
     */
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            photo_url = it.getString(ARG_PARAM1)
            position = it.getInt(ARG_PARAM2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = CardMainCarouselImageBinding.inflate(inflater, container, false)
        val view: View = binding.root
        if (position != null) {
            // With no arguments, position is null, so no click listener is attached and taps do
            // nothing.
            view.setOnClickListener {
                // The Communicator is looked up at click time, so the host context must be an
                // AppCompatActivity.
                val communicator: Communicator = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)
                val jsonObject = JSONObject()
                LogHelper.d(TAG, position!!)
                // For example, position 2 sends {"carousel_position":2} to
                // clickOnBubbleMainCarousel.
                jsonObject.put("carousel_position", position)
                communicator.clickOnBubbleMainCarousel(jsonObject)
            }
        }
        // The ?w=200 suffix is appended to the stored URL. clearOnDetach lets Glide release the
        // request when the image view is detached.
        Glide.with(this).load("${photo_url}?w=200")
            .centerCrop()
            .into(binding.cardImage).clearOnDetach()
        binding.cardParent.tag = position
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(stream: Stream, position:Int) =
            CardMainCarouselImageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, stream.photo_url)
                    putInt(ARG_PARAM2, position)
                }
            }
    }
}
