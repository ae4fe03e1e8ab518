/*
 * This section inflates tickets_section and adds one BoxTickets card per item in the box to
 * tickets_inside_scroll, in list order, each built with the section's stream.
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

class TicketsSection : ConstraintLayout {
    private val TAG = LogHelper.makeLogTag(TicketsSection::class.java)
    /**
     * Must be set before initTickets runs, since it is read there and passed to every ticket card.
     */
    private lateinit var stream: Stream


    constructor(context: Context, stream: Stream, boxSection: BoxSection) : super(context) {
        this.stream = stream
        initTickets(boxSection)
    }

    fun initTickets(boxSection: BoxSection) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.tickets_section, this, true)
        var ll = this.findViewById<LinearLayout>(R.id.tickets_inside_scroll)

        LogHelper.d("teodor_boxTicket_stream",stream.uuid)


        for ((i, item) in (boxSection.items).withIndex()) {
            LogHelper.d("teodor_boxTicket", item.poster_media_id)
            var boxTicket = BoxTickets(this.context, item, stream)


            val bilet_cont = boxTicket.findViewById<CardView>(R.id.bilet_card)
            // The layout params are fetched before the card is added and changed afterwards.
            // Because the same object stays attached to bilet_card, the 30 px start margin still
            // applies when the card is laid out.
            val layoutParamsBillets = bilet_cont.layoutParams as ViewGroup.MarginLayoutParams

            ll!!.addView(boxTicket)
            layoutParamsBillets.marginStart = (30)

        }
    }
}
