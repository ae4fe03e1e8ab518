/*
 * This card shows a stream's icon and title, sized from screen width. initStream finds the profile
 * photo in stream.media by matching profile_photo_id, loads its filename with a w=100 query
 * through Glide, and sets the title text.
 */
package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.Stream

class StreamCard (context: Context, stream: Stream, position: Int, viewLifecycleOwner: LifecycleOwner ) : LinearLayout(context) {
    private val TAG = LogHelper.makeLogTag(StreamCard::class.java)
    lateinit var stream: Stream
    var position: Int = 0

    /**
     * The fields are stored before initStream runs, and initStream inflates the layout itself.
     */
    init{
        this.stream = stream
        this.position = position
        initStream(stream, viewLifecycleOwner)
    }

    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.stream_card, this, true)
    }

    private fun initStream(stream: Stream, viewLifeCycle: LifecycleOwner) {
        var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.stream_card, this, true)

        var profile_photo_id = stream.profile_photo_id
        // The first media entry whose id equals profile_photo_id is used. When none matches,
        // filename is empty.
        var profile_photo = stream.media.find { it.id == profile_photo_id }
        var filename = profile_photo?.filename.orEmpty()

        LogHelper.d(TAG, filename)

        val card_view_params = findViewById<CardView>(R.id.stream_icon_container).getLayoutParams()
        val card_title_params = findViewById<TextView>(R.id.stream_title).getLayoutParams()

        // Sizes are set only when both views already have layout params.
        if (card_view_params != null && card_title_params != null) {
            // The icon is square, with each side a third of the screen width minus 100 px; the
            // title gets the same width. At 1080 px wide that is 360 - 100 = 260 px.
            card_view_params.width = (resources.displayMetrics.widthPixels / 3) - 100
            card_view_params.height = (resources.displayMetrics.widthPixels / 3) - 100
            card_title_params.width = (resources.displayMetrics.widthPixels / 3) - 100
        }

        Glide
            .with(this)
            .load("$filename"+"?w=100")
            .centerCrop()
            .priority(Priority.HIGH)
            .override(100)
            .into(findViewById<ImageView>(R.id.stream_icon))
            .clearOnDetach()

        findViewById<TextView>(R.id.stream_title).text = stream.title

    }
}
