/*
 * Plain record of an artist, track name and photo URL, each defaulting to an empty string.
 */
package radio.app.models

class PlayingNow {
    var artist: String = ""
    var track_name: String = ""
    var photo_url: String = ""

    override fun toString(): String {
        return "PlayingNow(artist='$artist', track_name='$track_name', photo_url='$photo_url')"
    }
}
