/*
 * Builds a vertical list of catch-up cards from a BoxSection's podcast episodes. The constructor
 * that takes a stream id stores the activity, looks up the stream through MainActivity2 and
 * inflates the section layout. It then adds one CardRadioPlayFlat for each episode of type
 * "hosted", hiding that card's extra text and tinting its play icon with the stream's colour. The
 * two XML constructors only inflate the layout and add no cards.
 */
package radio.app.ui.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import radio.app.MainActivity2
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection
import radio.app.models.PodcastSeason
import radio.app.models.Stream

class CatchUpRadioSection: LinearLayout {

    /**
     * Set only by initCustom and read by renderEpisodes for the icon tint; stays null for
     * XML-built instances and when the lookup finds nothing.
     */
    private var stream: Stream? = null
    private val TAG = LogHelper.makeLogTag(CatchUpRadioSection::class.java)
    /**
     * Handed to every card; null for XML-built instances or when the caller passes null.
     */
    private var activity : FragmentActivity? = null;

    constructor(
        context: Context,
        stream_id: Int,
        boxSection: BoxSection,
        viewLifecycleOwner: LifecycleOwner,
        bg_color: String,
        activity: FragmentActivity?,
    ) : super(context) {
        // Must be assigned before initCustom, because renderEpisodes reads it while building the
        // cards.
        this.activity = activity
        initCustom(boxSection, viewLifecycleOwner, stream_id, bg_color)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        init()
    }


    private fun init(){
        val inflater : LayoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.section_catch_up_radio, this, true)
    }

    private fun initCustom(
        boxSection: BoxSection,
        viewLifecycleOwner: LifecycleOwner,
        stream_id: Int,
        bg_color: String
    ){
        // The context must be a MainActivity2 or this cast throws; the stream is looked up before
        // rendering so the cards can read its colour.
        stream = (context as MainActivity2).getStreamById(stream_id)
        val inflater : LayoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.section_catch_up_radio, this, true)
        renderEpisodes(boxSection.podcasturi, viewLifecycleOwner)
    }


    private fun renderEpisodes(
        episodes: ArrayList<PodcastSeason.PodcastEpisode>,
        viewLifecycleOwner: LifecycleOwner
    ){
        val card_list_wrapper = this.findViewById<LinearLayout>(R.id.catch_up_radio_section)

        for (podcast in episodes) {
            // A card is built for every episode, but only "hosted" ones are added to the wrapper.
            // For episodes typed "hosted", "live", "hosted", two cards appear.
            val show = CardRadioPlayFlat(context, podcast, viewLifecycleOwner, this@CatchUpRadioSection.activity)
            if (podcast.type == "hosted") {

                val flat_card_cool_stuff = show.findViewById<TextView>(R.id.flat_card_cool_stuff)
                flat_card_cool_stuff.visibility = GONE

                // a stream with no colour leaves the icon untinted
                if (this@CatchUpRadioSection.stream?.bg_color != null) {
                    LogHelper.d("STREAM BG COLOR", this@CatchUpRadioSection.stream!!.bg_color!!)
                    val flat_card_play_icon =
                        show.findViewById<ImageView>(R.id.flat_card_play_icon)
                    // bg_color must be a string Color.parseColor accepts, e.g. "#FF5500".
                    // Otherwise this line throws.
                    flat_card_play_icon.setColorFilter(Color.parseColor(this@CatchUpRadioSection.stream!!.bg_color))
                }

                card_list_wrapper.addView(show)
            }
        }
    }
}
