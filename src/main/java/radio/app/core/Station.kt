package radio.app.core

import java.util.Date

/**
 * One playable item: a live stream ("stream_<id>"), a playlist ("playlist_<id>") or a podcast
 * episode. Every argument has a default, so Gson and Station() get a no-argument constructor.
 */
class Station(
    var uuid: String = "",
    title: String = "",
    description: String = "",
    var streamUris: MutableList<String> = mutableListOf(),
    var streamContent: String = "",
    banner: String = "",
    var episodeDate: Date = Date(0)
) {
    var name: String = title
    var second_name: String = description
    var remoteImageLocation: String = banner
    var localImage: String = ""
    var localPath: String = ""
    var preroll: String? = null
    var prerollPlayed: Boolean = false
    var fromInternet: Boolean = false

    /** The first stream address, or "" when there is none. */
    val streamUri: String
        get() = streamUris.firstOrNull() ?: ""

    override fun toString(): String =
        "Station(uuid='$uuid', name='$name', second_name='$second_name', streamUris=$streamUris, preroll=$preroll)"
}
