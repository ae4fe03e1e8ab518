package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import radio.app.databinding.CardFlatNextShowBinding
import radio.app.models.Show

/**
 * These are private, so only this file can see these bundle keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * One row of the upcoming-shows list: the show's time interval and title. The "now" label stays as
 * the layout has it; BigSquareLiveCard shows and colours it for the active show.
 */
class CardNextShowFlat(context: Context, show: Show) : LinearLayout(context) {
    private val binding = CardFlatNextShowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.upcomingShowInterval.text = "${show.start_time} - ${show.end_time}"
        binding.upcomingShowTitle.text = show.title
    }
}
