/*
 * Describes one media file by id, filename, title, type and length in seconds.
 */
package radio.app.models

class Media {

    var id: Int = 0
    var filename: String = ""
    var title: String = ""
    var type: String = ""
    var seconds_length: Int = 0


    /**
     * The text leaves out seconds_length.
     */
    override fun toString(): String {
        return "Media(id=$id, filename=$filename, title=$title, type=$type)"
    }

}
