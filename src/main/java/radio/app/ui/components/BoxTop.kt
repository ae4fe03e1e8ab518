/*
 * A ConstraintLayout that inflates the card_top layout and, when built from a BoxSection, fills it
 * as a "top" card. Both constructors get the Communicator from the activity's ViewModelProvider,
 * so the context must be an AppCompatActivity or the cast throws. The lifecycle constructor only
 * inflates the layout and keeps the owner. The BoxSection constructor goes on to request the cover
 * media through MainActivity2's apiRequest. It then widens the card, fills up to three track rows
 * and sets the title, "with" and schedule texts.
 */
package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import radio.app.MainActivity2
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection

class BoxTop : ConstraintLayout {
    private val TAG = LogHelper.makeLogTag(BigWebView::class.java)

    /**
     * Scoped to the activity, so every view built on the same activity gets the same Communicator
     * instance.
     */
    val communicator: Communicator
    /**
     * Set only by the lifecycle constructor; it stays null for cards built from a BoxSection.
     */
    var viewLifecycleOwner: LifecycleOwner? = null


    /**
     * Inflates the bare layout and fills nothing, so every text keeps its layout default.
     */
    constructor(context: Context, viewLifeCycle: LifecycleOwner) : super(context) {


        communicator = ViewModelProvider(context as AppCompatActivity).get(
            Communicator::class.java)
        this.viewLifecycleOwner = viewLifeCycle
        init()
    }

    /**
     * Builds and fills the card in one step; stream_id is passed on unchanged to the media
     * request.
     */
    constructor(context: Context, box: BoxSection, stream_id:Int) : super(context) {


        communicator = ViewModelProvider(context as AppCompatActivity).get(
            Communicator::class.java)
        initBoxTop(box, stream_id)
    }


    private fun init() {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_top, this, true)
    }

    /**
     * Inflation comes first so the findViewById calls below can find the children. If box.box is
     * anything other than "top", the card stays inflated but empty.
     */
    private fun initBoxTop(box: BoxSection, stream_id: Int) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_top, this, true)

        if (box.box == "top") {
            // The cover request runs only when top is non-null, and it casts the context to
            // MainActivity2, which throws for any other activity.
            box.top?.let {
                LogHelper.d("marlo_top_box", it.cover_photo_id)
                (context as MainActivity2).apiRequest.getMedia(this,
                    it.cover_photo_id, stream_id)
            }

            // The 60 is raw pixels, not dp. A 1080 px wide screen gives a 1020 px card, so the
            // margin looks different across screen densities.
            findViewById<CardView>(R.id.top_container).layoutParams.width =
                resources.displayMetrics.widthPixels - 60

            // Only the first three tracks are shown, and extra tracks are ignored. An empty list
            // shows no rows. Rows beyond the track count keep the layout's visibility. Each shown
            // track must have a non-null track, or !! throws.
            if (box.edition != null) {
                if (box.edition!!.tracks.size == 1) {
                    findViewById<TextView>(R.id.top_title_1).text =
                        box.edition!!.tracks[0].track!!.title
                    findViewById<TextView>(R.id.top_subtitle_1).text =
                        box.edition!!.tracks[0].track!!.artist
                    findViewById<ConstraintLayout>(R.id.top_top).visibility = View.VISIBLE
                } else if (box.edition!!.tracks.size == 2) {
                    LogHelper.d("marlo_tracks", box.edition!!.tracks[1])
                    findViewById<TextView>(R.id.top_title_1).text =
                        box.edition!!.tracks[0].track!!.title
                    findViewById<TextView>(R.id.top_subtitle_1).text =
                        box.edition!!.tracks[0].track!!.artist
                    findViewById<TextView>(R.id.top_title_2).text =
                        box.edition!!.tracks[1].track!!.title
                    findViewById<TextView>(R.id.top_subtitle_2).text =
                        box.edition!!.tracks[1].track!!.artist
                    findViewById<ConstraintLayout>(R.id.top_top).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.top_top2).visibility = View.VISIBLE
                } else if (box.edition!!.tracks.size > 2) {
                    findViewById<TextView>(R.id.top_title_1).text =
                        box.edition!!.tracks[0].track!!.title
                    findViewById<TextView>(R.id.top_subtitle_1).text =
                        box.edition!!.tracks[0].track!!.artist
                    findViewById<TextView>(R.id.top_title_2).text =
                        box.edition!!.tracks[1].track!!.title
                    findViewById<TextView>(R.id.top_subtitle_2).text =
                        box.edition!!.tracks[1].track!!.artist
                    findViewById<TextView>(R.id.top_title_3).text =
                        box.edition!!.tracks[2].track!!.title
                    findViewById<TextView>(R.id.top_subtitle_3).text =
                        box.edition!!.tracks[2].track!!.artist
                    findViewById<ConstraintLayout>(R.id.top_top).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.top_top2).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.top_top3).visibility = View.VISIBLE
                }
            }
            // These three texts are set even when top is null; setting null text on a TextView
            // shows it empty.
            findViewById<TextView>(R.id.top_title).text = box.top?.title

            findViewById<TextView>(R.id.top_with).text = box.top?.subtitle
            findViewById<TextView>(R.id.top_schedule).text = box.top?.program_text

        }

    }

}
