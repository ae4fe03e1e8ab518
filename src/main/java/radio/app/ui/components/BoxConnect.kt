/*
 * Shows a tappable social-link card for a BoxSection.Article. The call to action and text fill two
 * labels, and the article type picks a brand icon. A tap on the card opens the article URL through
 * an ACTION_VIEW intent.
 */
package radio.app.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection
import radio.app.models.Stream
import radio.app.models.WebViewData

class BoxConnect : ConstraintLayout {
    private val TAG = LogHelper.makeLogTag(TicketsSection::class.java)
    private var stream: Stream

    constructor(context: Context, item: BoxSection.Article, stream: Stream) : super(context) {
        this.stream = stream
        initCustom(item)
    }

    private fun initCustom(
        item: BoxSection.Article,
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.box_connect, this, true)

        val cardConnect = findViewById<CardView>(R.id.card_connect)
        val webViewData = WebViewData()
        webViewData.url = item.url
        findViewById<TextView>(R.id.connect_action).setText(item.call_to_action)
        findViewById<TextView>(R.id.connect_social).setText(item.text)
        // Matching is exact, so unlisted types and case variants such as "Instagram" fall back to
        // the generic icon.
        val connectionResource = when(item.type){
            "instagram"-> R.drawable.instagram
            "tiktok"-> R.drawable.tiktok
            "youtube"-> R.drawable.youtube
            "spotify"-> R.drawable.spotify
            "pinterest"-> R.drawable.pinterest
            "linkedin"-> R.drawable.linkedin
            "twitterx"-> R.drawable.twitterx
            "facebook"-> R.drawable.facebook
            else -> R.drawable.other
        }
        findViewById<ImageView>(R.id.connect_cover).setImageResource(connectionResource)

        cardConnect.setOnClickListener{view ->
            val url = item.url
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
