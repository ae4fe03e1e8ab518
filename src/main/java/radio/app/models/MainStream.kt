/*
 * Describes one stream: its id, playlist and stream URLs, an optional preroll, titles, a photo id
 * and a background colour.
 */
package radio.app.models

class MainStream {

    var id: Int = 0
    var playlist_url: String = ""
    var preroll: Preroll? = null
    var profile_photo_id: Int = 0
    var subtitle: String? = null
    var title: String? = null
    var url_stream: String? = null
    var url_web: String? = null
    var bg_color: String? = null


    /**
     * Builds a one-line text from string templates; null fields print as the word null.
     */
    override fun toString(): String {
        return "MainStream(id=$id, playlist_url='$playlist_url', preroll=$preroll, profile_photo_id=$profile_photo_id, subtitle=$subtitle, title=$title, url_stream=$url_stream, url_web=$url_web)"
    }

}
