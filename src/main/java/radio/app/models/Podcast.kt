/*
 * Podcast record whose authors reuse BoxSection.Article.Author and whose optional cover reuses
 * ShoutModel.Cover.
 */
package radio.app.models

class Podcast {
    var id: Int = 0
    var title: String = ""
    var poza: String = ""
    var profile_photo_id: Int = 0
    var authors = ArrayList<BoxSection.Article.Author>()
    var description: String = ""
    /**
     * This field is nullable but defaults to false, so it can hold three states.
     */
    var user_following: Boolean? = false
    var list_cover: ShoutModel.Cover? = null
    override fun toString(): String {
        return "Podcast episode (id='$id', titlu='$title', poza='$poza', list_cover='$list_cover')"
    }
}
