/*
 * Inflates a wide card from a BoxSection and fills it according to type. For "custom" it shows the
 * element's badge, title and image. For "podcast" it shows a fixed PODCAST badge, the podcast
 * title and its cover in a square card. Both branches size the card to the screen width minus 60
 * px. Any other type leaves the layout inflated but unfilled, and the lifecycle constructor only
 * inflates and leaves type unset.
 */
package radio.app.ui.components

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection

class BigWebView: LinearLayout {

    private val TAG = LogHelper.makeLogTag(BigWebView::class.java)
    lateinit var type:String
    /**
     * Fetched at construction from the hosting activity's ViewModel store, so the context must be
     * an AppCompatActivity. Every caller using that activity scope gets the same Communicator
     * instance.
     */
    val communicator = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)

    constructor(
         context: Context, viewLifeCycle: LifecycleOwner,
    ) : super(context) {
        this.init()
    }

    constructor(
        context: Context,
        box: BoxSection,
        type: String,
        color: String,
        stream_id: Int,
    ) : super(context) {
        this.type = type
        this.initBigWebView(box,type,color,stream_id)
    }

    private fun init() {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.big_web_view, this, true)
    }

    private fun initBigWebView(
        box: BoxSection,
        type: String,
        color: String,
        stream_id: Int,
    ) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.big_web_view, this, true)

        findViewById<TextView>(R.id.selection_type).setTextColor(Color.WHITE);

        if(type == "custom"){
            LogHelper.d(TAG, "jordan BOX TITLE " + box.element?.title)
            val urlLink = box.element?.image
            findViewById<ConstraintLayout>(R.id.big_web_view).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.selection_type).setText(box.element?.badge)
            // E.g. a 1080-px wide screen gives a 1020-px card. In this branch only the width is
            // set, and the height stays as the layout defines it.
            var unit_size = (context.resources.displayMetrics.widthPixels - 60)
            val img: CardView = findViewById(R.id.big_web_card)
                img.getLayoutParams().width = unit_size
            findViewById<ImageView>(R.id.icon).setForeground(getResources().getDrawable(R.color.transistor_transparent));
            if (urlLink != null) {
                // The full image is sized to the card's layout-param dimensions, and a 300-px
                // thumbnail shows while it loads.
                var glide = Glide.with(this).load(urlLink)
                    .priority(Priority.HIGH)
                    .override(img.getLayoutParams().width, img.getLayoutParams().height)
                    .thumbnail(Glide.with(context).load("$urlLink?w=300&c=1"))
                glide.into(findViewById(R.id.icon))
                    .clearOnDetach();
            }
            findViewById<TextView>(R.id.title).setText(box.element?.title)
        }

        if(type == "podcast"){
            val urlLink = box.podcast?.list_cover?.filename
            findViewById<ConstraintLayout>(R.id.big_web_view).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.selection_type).setText("PODCAST")
            var unit_size = (context.resources.displayMetrics.widthPixels - 60)
            val img: CardView = findViewById(R.id.big_web_card)
            // Setting height and width to the same value makes the podcast card square.
            img.getLayoutParams().height = unit_size
            img.getLayoutParams().width = unit_size
            if (urlLink != null) {
                // Requests an 892-wide variant plus a 300-wide thumbnail. Passing the height twice
                // to override works because height and width were both set to unit_size just
                // above.
                var glide = Glide.with(this).load("$urlLink?w=892&c=1")
                glide.centerInside()
                .priority(Priority.HIGH)
                .override(img.getLayoutParams().height, img.getLayoutParams().height)
                .thumbnail(Glide.with(context).load("$urlLink?w=300&c=1"))
                .into(findViewById(R.id.icon))
                .clearOnDetach();
            }
            findViewById<TextView>(R.id.title).setText(box.podcast?.title)
        }
    }
}
