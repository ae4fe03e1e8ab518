/*
 * Builds a horizontal row of connect cards. It inflates connect_section, then wraps each item of
 * the BoxSection in a BoxConnect together with the stream. Each card's inner CardView gets a
 * 30-pixel start margin, and an empty items list leaves the row empty.
 */
package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection
import radio.app.models.Stream

/**
 * Adds one BoxConnect card per item.
 */
class ConnectSection(context: Context, stream: Stream, boxSection: BoxSection): ConstraintLayout(context){

    private var stream: Stream
    private val TAG = LogHelper.makeLogTag(TicketsSection::class.java)
    init {
        this.stream = stream
        initConnect(boxSection)
    }

    private fun initConnect(boxSection: BoxSection){
        val inflater : LayoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.connect_section, this, true)

        val card_list_wrapper = findViewById<LinearLayout>(R.id.connect_inside_scroll)
        boxSection.items.forEach { item ->
            val article = BoxConnect(context, item, this.stream)
            val boxConnect = article.findViewById<CardView>(R.id.card_connect)
            // These are the params of the CardView inside the article, not of the article itself;
            // the cast throws if that CardView's parent uses params without margins.
            val boxConnectLayoutParams = boxConnect.layoutParams as  ViewGroup.MarginLayoutParams

            card_list_wrapper.addView(article)
            // The value is in raw pixels, not dp, so the visible gap changes with screen density.
            boxConnectLayoutParams.marginStart = 30
        }
    }
}
