/*
 * A LinearLayout card that inflates card_square_with_details. The XML constructors only inflate
 * it. The article constructor also sizes the image card from the aspect_ratio string resource,
 * loads the article's photo cover through Glide and sets the title text. Glide loads a small
 * thumbnail first and a larger image at high priority, cropped to the card's computed size.
 */
package radio.app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection

class CardSquareWithDetails : LinearLayout {
    private val TAG = LogHelper.makeLogTag(NewsSection::class.java)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    /**
     * Builds the card in code from one article; no attributes are applied, so the layout's
     * defaults hold.
     */
    constructor(context: Context, article: BoxSection.Article) : super(context) {
        initCustom(article)
    }

    private fun init() {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_square_with_details, this, true)
    }

    private fun initCustom(article: BoxSection.Article) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_square_with_details, this, true)
        val square_card_image = findViewById<ImageView>(R.id.square_card_details_image)
        val square_card_abstract = findViewById<TextView>(R.id.square_card_details_abstract)
        val card_view_layout = findViewById<CardView>(R.id.card_view_image)
        LogHelper.d(
            "marlo_photo_card_height",
            card_view_layout.layoutParams.width,
            context.getString(R.string.aspect_ratio).toDouble()
        )
        card_view_layout.run {
            layoutParams.height =
                (layoutParams.width.toDouble()/context.getString(R.string.aspect_ratio)
                    .toDouble()).toInt()
        }

        // The image loads only when the cover exists, its type is "photo" and its filename is
        // neither empty nor null. Otherwise the image view keeps whatever the layout sets.
        if (article.list_cover != null) {
            if (article.list_cover!!.type == "photo") {
                if (article.list_cover!!.filename != "") {
                    if (article.list_cover!!.filename != null) {
                        // The ?w=300&c=1 request is the main image, and the ?w=150&c=1 thumbnail
                        // shows until it arrives. override uses the width and height set above, so
                        // the size must be computed before this call.
                        Glide.with(this).load(article.list_cover!!.filename + "?w=300&c=1")
                            .centerCrop()
                            .priority(Priority.HIGH)
                            // for photo with height defined
                            .override(
                                card_view_layout.layoutParams.width, card_view_layout.layoutParams
                                    .height
                            )
                            .thumbnail(

                                Glide.with(context).load(
                                    article.list_cover!!
                                        .filename + "?w=150&c=1"
                                )
                            )
                            .into(square_card_image)
                            .clearOnDetach()
                    }
                }
            }
        }

        // The title is set whether or not a cover image was loaded.
        square_card_abstract.text = article.title
    }

}
