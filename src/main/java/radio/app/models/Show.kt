/*
 * Holds a show's texts, cover ids, start and end times kept as strings, and a cover that reuses
 * ShoutModel.Cover.
 */
package radio.app.models

class Show {

    var id: Int = 0

    var title: String? = ""
    var subtitle: String? = ""
    var program_text: String? = ""

    var abstract: String? = ""

    var cover_photo_id: Int? = null
    var cover_video_id: Int? = null

    var list_cover: ShoutModel.Cover? = null

    var poza: String? = ""
    var start_time: String? = ""
    var end_time: String? = ""

    /**
     * Leaves poza out of the printed fields.
     */
    override fun toString(): String {
        return "Show(id=$id, title=$title, subtitle=$subtitle, program_text=$program_text, abstract=$abstract, cover_photo_id=$cover_photo_id, cover_video_id=$cover_video_id, list_cover=$list_cover, start_time=$start_time, end_time=$end_time)"
    }
}
