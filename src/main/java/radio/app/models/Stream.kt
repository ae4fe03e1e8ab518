/*
 * Holds one stream's URLs, display data, playing_now, active and next shows, today's shows, boxes
 * and media. Lists and nested show objects start as empty instances rather than null, while
 * preroll and video_embeded may be null.
 */
package radio.app.models

class Stream {

    /**
     * Starts at -1, unlike the other Int fields, which start at 0.
     */
    var id: Int = -1

    var uuid: String = ""
    var main_stream: Int = 0
    var bg_color: String = ""
    var playlist_url: String = ""

    var preroll: Preroll? = null

    var profile_photo_id: Int = 0

    var subtitle: String = ""
    var title: String = ""
    var url_stream: String = ""
    var url_web: String = ""

    var main_slug: String = ""

    var photo_url: String = ""
    var playing_now: PlayingNow = PlayingNow()
    var active_show: Show = Show()
    var next_show: Show = Show()
    var boxes: ArrayList<BoxSection> = ArrayList<BoxSection>()

    var media: ArrayList<Media> = ArrayList<Media>()
    var todays_shows: ArrayList<Show> = ArrayList<Show>()
    var type : String = ""

    var video_embeded: String? = ""

    /**
     * Prints eleven fields. It leaves out uuid, main_slug, photo_url, type, video_embeded, both
     * shows and all three lists.
     */
    override fun toString(): String {
        return "Stream(id=$id, main_stream=$main_stream, bg_color=$bg_color, playlist_url='$playlist_url', preroll=$preroll, profile_photo_id=$profile_photo_id, subtitle=$subtitle, title=$title, url_stream=$url_stream, url_web=$url_web, playing_now=$playing_now)"
    }

}
