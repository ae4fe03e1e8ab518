/*
 * Mutable playlist record that holds its current PlayingNow and a Media list, with every field
 * defaulting to an empty value.
 */
package radio.app.models

class Playlist {
    /**
     * The id starts at -1 rather than 0, so an unset id stays distinct from one set to 0.
     */
    var id: Int = -1
    var title: String = ""
    var subtitle: String = ""
    var url_stream: String = ""
    var profile_photo_id: Int = 0
    var playing_now: PlayingNow = PlayingNow()
    var media: ArrayList<Media> = ArrayList()
    var stream_type: String = ""
    var description: String = ""
    override fun toString(): String {
        return "Playlist(id='$id', titlu='$title', subtitlu='$subtitle', playing_now='$playing_now', url_stream='$url_stream', profile_photo_id='$profile_photo_id', media='$media', stream_type='$stream_type', description='$description')"
    }
}
