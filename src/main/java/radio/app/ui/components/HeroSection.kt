/*
 * Builds a horizontal row of hero article cards under a heading. It inflates hero_section and sets
 * the heading from the tag or the category, depending on the box type. It then adds one BoxHero
 * per item, with a 30-pixel start margin on each card's inner CardView.
 */
package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection
import radio.app.models.Stream

class HeroSection(context: Context, stream: Stream, boxSection: BoxSection): ConstraintLayout(context){

    private var stream: Stream
    private val TAG = LogHelper.makeLogTag(TicketsSection::class.java)
    init {
        this.stream = stream
        initHero(boxSection)
    }

    fun initHero(boxSection: BoxSection){
        val inflater : LayoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.hero_section, this, true)

        val card_list_wrapper = findViewById<LinearLayout>(R.id.hero_inside_scroll)

        // Any other box value keeps the layout's heading text. A missing tag sets the text to
        // null, shown as empty, while a missing category falls back to "".
        if(boxSection.box == "tag_article_hero"){
            val hero_events: TextView = findViewById(R.id.hero_events)
            hero_events.text = boxSection.tag?.tag?.uppercase()
        }else if(boxSection.box == "article_category_hero"){
            val hero_events: TextView = findViewById(R.id.hero_events)
            hero_events.text = boxSection.category?.title?.uppercase() ?: ""
        }

        boxSection.items.forEach { item ->

            val article = BoxHero(context, item, this.stream)
            val boxHero = article.findViewById<CardView>(R.id.card_hero)
            val boxHeroLayoutParams = boxHero.layoutParams as ViewGroup.MarginLayoutParams
            card_list_wrapper.addView(article)
            // The margin is in raw pixels, and the cast above throws if the card's parent uses
            // params without margins.
            boxHeroLayoutParams.marginStart = 30
        }
    }
}
