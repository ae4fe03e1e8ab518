/*
 * Shows a ticket poster card for one article. The card is sized from the screen width and an
 * aspect-ratio resource, and the poster is found among the stream's media by id. Tapping the card
 * opens the article's own URL in a web-view fragment in the first tab.
 */
package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import radio.app.MainActivity2
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection
import radio.app.models.Stream
import radio.app.models.WebViewData
import radio.app.ui.main.WebViewFragment

class BoxTickets(context: Context,item: BoxSection.Article, stream:Stream): ConstraintLayout(context) {
    private val TAG: String = LogHelper.makeLogTag(BoxTickets::class.java)
    private var stream:Stream

    init{
        this.stream = stream
        initCustom(item)
    }

    private fun initCustom(item: BoxSection.Article){

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.box_tickets, this, true)

        val bilet_card: androidx.cardview.widget.CardView =
            findViewById(R.id.bilet_card)

        LogHelper.d("sample_photo_card_height", bilet_card.layoutParams.height,context.getString(R.string.aspect_ratio).toDouble())
        // Height is two thirds of the screen width less 10, and width is that height over the
        // ratio less 30. A 1080 screen and a ratio of 1.5 give a card 710 high and 473 minus 30,
        // so 443, wide.
        bilet_card.layoutParams.height = (((resources.displayMetrics.widthPixels*2)/3)-10)
        bilet_card.layoutParams.width = (bilet_card.layoutParams.height / (context.getString(R.string.aspect_ratio).toDouble())).toInt() - 30

        // Takes the first media entry whose id matches the poster id. When none matches, photoUrl
        // is null.
        val photoUrl: String? = stream.media.filter{it.id == item.poster_media_id}.getOrNull(0)?.filename
        val webViewData: WebViewData = WebViewData()
        webViewData.url = item.url
        LogHelper.d("sample_boxTicket_photoUrl",photoUrl?: "")

        bilet_card.setOnClickListener { view ->
            val webViewFragment: WebViewFragment = WebViewFragment.newInstance(webViewData)
            (context as MainActivity2).supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                )
                replace(R.id.fragment_tab1, webViewFragment, "WEB_VIEW_FRAGMENT")
                commit()
            }
        }

        val ticket_cover : ImageView = findViewById(R.id.ticket_cover)

        // The full image is sized to the card dimensions computed above, with a 200-wide thumbnail
        // shown first.
        Glide.with(this)
            .load(photoUrl+"?c=1")
            .priority(Priority.HIGH)
            .override(bilet_card.layoutParams.width,bilet_card.layoutParams.height)
            .thumbnail(Glide.with(context).load(photoUrl+"?w=200&c=1"))
            .into(ticket_cover).clearOnDetach()

    }
}
