/*
 * Holds a titled box of recommended items, each with ids, text and a nested cover. Every field
 * defaults to an empty or zero value, so no field here is ever null.
 */
package radio.app.models

class Recommended {
    var box: String = ""
    var title: String = ""

    var items: ArrayList<RecommendedItem> = ArrayList<RecommendedItem>()

    class RecommendedItem {
        var id: Int = 0
        var is_recommended: Int = 0
        var profile_photo_id: Int = 0

        var title: String = ""
        var description: String = ""

        var list_cover: Cover = Cover()

        class Cover {
            var title: String = ""
            var filename: String = ""
        }
    }
}
