/*
 * This button view inflates show_more. The stream constructor also tints more_shows_card with the
 * stream's bg_color, while the two-argument constructor only inflates and leaves stream unset.
 * Callers attach the click listener and, where needed, change more_button_text, as the playlist
 * section does.
 */
package radio.app.ui.components

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.Stream

class ShowMore : ConstraintLayout {
    private val TAG = LogHelper.makeLogTag(ShowMore::class.java)
    /**
     * Set only by the stream constructor. Reading it on an instance built with the two-argument
     * constructor throws.
     */
    lateinit var stream: Stream

    constructor (context: Context, viewLifeCycle: LifecycleOwner) : super(context) {
        init()
    }
    constructor (context: Context, stream: Stream, viewLifeCycle: LifecycleOwner) : super(context) {
        this.stream = stream
        initShowMore(stream, viewLifeCycle)
    }


    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.show_more, this, true)
    }

    /**
     * Inflates before tinting because more_shows_card exists only once the layout is attached.
     * Color.parseColor rejects a missing or malformed bg_color.
     */
    private fun initShowMore(stream: Stream, viewLifeCycle: LifecycleOwner) {
        var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.show_more, this, true)

        LogHelper.d(TAG, "teodor show more init")

        (findViewById<CardView>(R.id.more_shows_card)).setCardBackgroundColor(Color.parseColor(stream.bg_color))

    }


}
