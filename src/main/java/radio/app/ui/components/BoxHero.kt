/*
 * Builds an article card: the layout is inflated into this view, the card is sized from its width
 * and an aspect-ratio resource, and the title and cover are shown. Tapping the card swaps in a
 * web-view fragment for a URL made of the stream's web address, an article route, the id and a
 * slug of the title. All setup runs once from the constructor.
 */
package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import java.util.Locale
import radio.app.MainActivity2
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection
import radio.app.models.ShoutModel
import radio.app.models.Stream
import radio.app.models.WebViewData
import radio.app.ui.main.WebViewFragment

class BoxHero constructor(context:Context, item: BoxSection.Article, stream: Stream): ConstraintLayout(context) {
    private val TAG: String = LogHelper.makeLogTag(BoxTickets::class.java)
    private var stream: Stream

    init{
        this.stream = stream
        initCustom(item)
    }

    fun initCustom(item: BoxSection.Article){

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.box_hero_content, this, true)

        val card_hero: androidx.cardview.widget.CardView =
            findViewById(R.id.card_hero)

        LogHelper.d("sample_photo_card_height",card_hero.layoutParams.width,context.getString(R.string.aspect_ratio).toDouble())
        card_hero.layoutParams.height = (card_hero.layoutParams.width / (context.getString(R.string.aspect_ratio).toDouble())).toInt()
        val show_cover: ShoutModel.Cover? = item.list_cover
        val photoUrl: String? = show_cover?.filename
        val webViewData: WebViewData = WebViewData()
        // URL slug from the title: diacritics folded, punctuation dropped, whitespace turned into single dashes
        val slug: String = item.title.toString().lowercase(Locale.ROOT)
            .replace(Regex("[ăĂâÂ]"), "a")
            .replace(Regex("[îÎ]"), "i")
            .replace(Regex("[șȘ]"), "s")
            .replace(Regex("[țȚ]"), "t")
            .replace(Regex("[^\\w\\s-]"), "")
            .replace(Regex("\\s+"), "-")
            .replace(Regex("--+"), "-")
            .replace(Regex("^-+"), "")
            .replace(Regex("-+$"), "")
        // Java's \w matches only ASCII word characters here, so letters not folded above are
        // dropped. A title "Știri de Azi!" becomes "stiri-de-azi", and the URL ends in
        // id/stiri-de-azi?app=1.
        webViewData.url = stream.url_web + context.getString(R.string.route_article) + item.id + "/" + slug + "?app=1"
        LogHelper.d("sample_boxTicket_photoUrl",photoUrl?: "")

        // The cast needs the view's context to be MainActivity2. The fragment is tagged
        // WEB_VIEW_FRAGMENT and replaces whatever is in fragment_tab1.
        card_hero.setOnClickListener { view ->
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

        val hero_title : TextView = findViewById(R.id.hero_title)

        hero_title.text = item.title

        val hero_cover : ImageView = findViewById(R.id.hero_cover)

        // Loads a 640-wide cropped image at high priority and shows a 320-wide version as a
        // thumbnail until it arrives. clearOnDetach drops the request when the view leaves the
        // window.
        Glide.with(this)
            .load(photoUrl+"?w=640&c=1")
            .centerCrop()
            .priority(Priority.HIGH)
            .override(959,640)
            .thumbnail(Glide.with(context).load(photoUrl+"?w=320&c=1"))
            .into(hero_cover).clearOnDetach()
    }
}
