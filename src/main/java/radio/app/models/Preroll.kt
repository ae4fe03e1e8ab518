/*
 * Preroll record whose ids default to 0 and whose text fields default to empty strings; toString
 * prints every field.
 */
package radio.app.models

class Preroll {
    var id=0
    var audio_id =0
    var subtitle: String = ""
    var title: String = ""
    var audio: String = ""

    override fun toString(): String {
        return "Preroll(id=$id, audio_id=$audio_id, subtitle='$subtitle', title='$title', 'audio'=$audio)"
    }
}
