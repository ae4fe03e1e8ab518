package radio.app.helpers

import java.io.File
import java.util.Locale

import radio.app.core.Collection
import radio.app.core.Station

object FileHelper {

    /**
     * Keeps media scanners out of the app's folder. A null folder does nothing.
     */
    fun createNomediaFile(folder: File?) {
        if (folder == null) return
        val nomedia = File(folder, ".nomedia")
        if (!nomedia.exists()) {
            folder.mkdirs()
            nomedia.createNewFile()
        }
    }

    /**
     * The collection of the stations that the API's config gave.
     */
    fun readCollectionRemote(stations: List<Station>): Collection = Collection(stations.toMutableList())

    /**
     * 1572864 bytes give "1.5 MB".
     */
    fun bytesToMb(bytes: Long): String = String.format(Locale.ENGLISH, "%.1f MB", bytes / 1048576.0)

    /**
     * 3725 seconds give "01:02:05"; under an hour "MM:SS", so 65 gives "01:05".
     */
    fun secondsToHumanReadable(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return if (hours > 0) String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.ENGLISH, "%02d:%02d", minutes, secs)
    }
}
