package radio.app.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeHelper {
    private const val RFC2822 = "EEE, dd MMM yyyy HH:mm:ss Z"

    /**
     * 3725 seconds gives "1h 2min"; under an hour only the minutes: 300 gives "5min".
     */
    fun convertToMinutesAndHours(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        return if (hours > 0) "${hours}h ${minutes}min" else "${minutes}min"
    }

    fun convertToRfc2822(date: Date): String = SimpleDateFormat(RFC2822, Locale.ENGLISH).format(date)

    /**
     * Text that does not parse, such as "", gives the start of the epoch.
     */
    fun convertFromRfc2822(text: String): Date = try {
        SimpleDateFormat(RFC2822, Locale.ENGLISH).parse(text) ?: Date(0)
    } catch (e: ParseException) {
        Date(0)
    }
}
