/*
 * Shows one podcast as a square card with its cover image and title, built once from the
 * constructor by inflating the layout into this view.
 */
package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import radio.app.MainActivity2
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.Podcast
import radio.app.models.ShoutModel

class BoxRecommended constructor(context:Context,item: Podcast): ConstraintLayout(context) {
    private val TAG: String = LogHelper.makeLogTag(NewsSection::class.java)

    init{
        initCustom(item)
    }

    private fun init(){
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.box_recommended, this, true)
    }

    private fun initCustom(item: Podcast){

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.box_recommended, this, true)

        val recommended_icon : ImageView = findViewById(R.id.recommended_icon)
        val recommended_title : TextView = findViewById(R.id.recommended_title)

        val card_recommended: androidx.cardview.widget.CardView = findViewById(R.id.card_recommended)

        LogHelper.d("sample_photo_card_height",card_recommended.layoutParams.width,context.getString(R.string.aspect_ratio).toDouble())
        // The card is a square two thirds of the screen width, so 1080 pixels wide gives 720 by
        // 720. The width logged just above is the layout's value, before this override.
        card_recommended.layoutParams.width = ((resources.displayMetrics.widthPixels*2)/3)
        card_recommended.layoutParams.height = card_recommended.layoutParams.width


        val show_cover: ShoutModel.Cover? = item.list_cover
        if(item.list_cover?.filename != null){
            LogHelper.d("sample_recommended_item",item.list_cover!!.filename!!)
        }
        val photoUrl: String? = show_cover?.filename

        // The cast assumes the context is MainActivity2. Glide will not start a load for a
        // destroyed activity, so the image is skipped then, while the title is still set.
        if(!(context as MainActivity2).isDestroyed) {
            // A 320-pixel cropped version is requested, and the request is cleared when the view
            // detaches.
            Glide.with(this)
                .load(photoUrl + "?w=320&c=1")
                .centerCrop()
                .priority(Priority.HIGH)
                .override(320)
                .into(recommended_icon).clearOnDetach()
        }

        recommended_title.text = item.title
    }
}
