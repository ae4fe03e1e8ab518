/*
 * Mutable holder of the player's current state, with nested Emisiune and MainStream types. Every
 * field starts at an empty string, zero, false or a fresh nested object, so only MainStream's
 * nullable fields need null checks.
 */
package radio.app.models

class PlayerMetaData {
    var nume: String = ""
    var artist: String = ""
    var piesa: String = ""
    var poza: String = ""
    var type: String = ""
    var play_uuid: String = ""

    /**
     * By default each PlayerMetaData builds its own Emisiune, MainStream and Preroll instances, so
     * a new object shares no nested state with another.
     */
    var emisiune: Emisiune = Emisiune()
    var sursa: String = ""
    var video_url: String = ""
    var audio: String = ""
    var mainstream: MainStream = MainStream()
    var hasPreroll: Boolean = false
    var preroll: Preroll = Preroll()
    var resource_id: Int = 0

    /**
     * Only six fields are printed here. The type, play_uuid, video_url, audio, mainstream, preroll
     * and resource_id fields do not appear in the log output.
     */
    override fun toString(): String {
        return "PlayerMetaData(nume='$nume', artist='$artist', piesa='$piesa', poza='$poza', emisiune=$emisiune, sursa='$sursa')"
    }

    class Emisiune {
        var titlu: String = ""
        var subtitlu: String = ""
        var tip: String = ""
        var poza: String = ""
        var start_time: String = ""
        var end_time: String = ""
        var descriere: String = ""
        var seconds_length: Int = 0
        override fun toString(): String {
            return "Emisiune(titlu='$titlu',subtitlu='$subtitlu' , poza='$poza')"
        }
    }


    class MainStream {
        var id = 0
        var playlist_url: String = ""
        /**
         * Unlike the outer non-null preroll, this one may be null, and toString then prints null.
         */
        var preroll: Preroll? = null
        var profile_photo_id = 0
        var subtitle: String? = null
        var title: String? = null
        var url_stream: String? = null
        var url_web: String? = null
        override fun toString(): String {
            return "MainStream(id=$id, playlist_url='$playlist_url', preroll=$preroll, profile_photo_id=$profile_photo_id, subtitle=$subtitle, title=$title, url_stream=$url_stream, url_web=$url_web)"
        }
    }
}
