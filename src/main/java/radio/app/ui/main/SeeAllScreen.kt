/*
 * Builds a grid of stream cards from the host activity's stream list, three per row, and makes
 * each card start playback when tapped. onCreateView inflates the layout, reads the stored active
 * stream colour and calls renderView, which builds the rows and passes every card to addListeners.
 * A tap removes the fragment tagged SEE_ALL_SCREEN, shows the tabs and player bar, plays the
 * stream, saves its colour and tints the tab text and first tab icon with it. The code casts the
 * host activity to MainActivity2 throughout.
 */
package radio.app.ui.main

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.databinding.SeeAllBinding
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Stream
import radio.app.ui.components.StreamCard

class SeeAllScreen : Fragment() {
    private var _binding: SeeAllBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var root: View
    private val TAG = LogHelper.makeLogTag(SeeAllScreen::class.java)
    private var color: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SeeAllBinding.inflate(inflater, container, false)
        root = binding.root
        // Read once per view creation, from the same preference that a card tap writes.
        color = PreferencesHelper.getActiveStreamColor(requireContext())
        renderView()

        return root
    }

    private fun renderView() {
        val allStreams = binding.allStreamsContainer

        // The size is taken once, so the loops below cover only the streams present when the view
        // is built.
        val listSize = (activity as MainActivity2).streamList.size
        LogHelper.d(TAG, listSize)
        // Start index of the current row; it advances by three, so 7 streams give rows starting at
        // 0, 3 and 6, holding 3, 3 and 1 cards.
        var index = 0

        // Streams are laid out in rows of three cards
        while (index < listSize){
            val row = LinearLayout(requireContext())
            row.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Full rows are centred.
            row.gravity = Gravity.CENTER

            var cardIndex = index
            // Stops at the end of the list or after three cards, whichever comes first.
            while (cardIndex < listSize && cardIndex < index + 3){
                LogHelper.d(TAG, (activity as MainActivity2).streamList[cardIndex])
                val card =
                    StreamCard(requireContext(), (activity as MainActivity2).streamList[cardIndex], cardIndex, viewLifecycleOwner)

                // addView throws IllegalStateException for a view that already has a parent, so
                // any parent is detached first.
                if (card.parent != null){
                    (card.parent as ViewGroup).removeView(card)
                }

                row.addView(card)

                addListeners(card)
                cardIndex++
            }

            if (row.parent != null){
                (row.parent as ViewGroup).removeView(row)
            }
            allStreams.addView(row)
            index += 3
            LogHelper.d("teodor_row_size", cardIndex)

            // An incomplete last row is aligned to the left
            if (cardIndex % 3 != 0){
                // cardIndex is the index after the last card placed, so it is not a multiple of
                // three only when the list ran out mid-row; with 7 streams the last row ends at 7,
                // and 7 % 3 = 1, so that row alone becomes full width.
                row.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The params set just above are LinearLayout.LayoutParams, a MarginLayoutParams
                // subtype, so this cast holds; the margin of 30 is in pixels.
                val params = row.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = 30
                row.gravity = Gravity.LEFT

            }
        }
    }

    fun addListeners(streamCard: StreamCard) {
        streamCard.findViewById<View>(R.id.stream_card)
        // Offset into the carousel picked by which side MyStation marks as active, or 0 when
        // neither is; in this method it only goes to the log.
        val carouselIndex = if (MyStation.left) {
            MyStation.lastLeftPosition + streamCard.position
        } else if (MyStation.right) {
            MyStation.lastRightPosition + streamCard.position
        } else {
            0
        }

        LogHelper.d("teodor_carousel_position", MyStation.lastLeftPosition, " ", MyStation.lastRightPosition, " ", MyStation.size, " ", carouselIndex)

        streamCard.setOnClickListener {
            // The SEE_ALL_SCREEN fragment is removed with slide animations, and only if the
            // manager still holds it.
            if (requireActivity().supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN") != null) {
                LogHelper.d(TAG, "backbutton -> See all -> see all found")
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.soundis_slide_in_from_left,
                        R.anim.soundis_slide_out_to_left,
                    )
                    .remove(requireActivity().supportFragmentManager.findFragmentByTag("SEE_ALL_SCREEN")!!).commit()
            }

            (activity as MainActivity2).binding.tabs.visibility = View.VISIBLE
            (activity as MainActivity2).playerBarFragment.binding.playerBarCard.visibility = View.VISIBLE
            (activity as MainActivity2).playerBarFragment.playStream(streamCard.stream.id, false)

            // Without a background colour the previously saved colour stays active and is what the
            // tabs are tinted with below.
            val bgColor = streamCard.stream.bg_color
            if (bgColor != null){
                PreferencesHelper.saveActiveStreamColor((activity as MainActivity2), bgColor)
            }

            // Guards the casts of context to AppCompatActivity.
            if (context != null) {
                (activity as MainActivity2).binding.tabs.setTabTextColors(
                    Color.WHITE,
                    Color.parseColor(PreferencesHelper.getActiveStreamColor(context as AppCompatActivity))
                )
                // Tab 0 and its icon are both null-checked before tinting; SRC_IN keeps the icon's
                // shape and replaces its colour.
                if ((activity as MainActivity2).binding.tabs.getTabAt(0) != null &&
                    (activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon != null
                ) {
                    (activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon!!.setColorFilter(
                        Color.parseColor(PreferencesHelper.getActiveStreamColor(context as AppCompatActivity)),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }

        }
    }

}
