/*
 * Describes a shout with a time window, text, cta text and link, and an optional badge, show, form
 * and poll. The form holds input elements, and the poll holds questions that each carry options
 * with vote counts. Every class is a mutable holder with defaults, so an instance can be created
 * empty and filled field by field. The has_form and has_poll flags and their counts are stored
 * apart from the nullable form and poll objects, and nothing here keeps the two in step.
 */
package radio.app.models

class ShoutModel {

    var id: Int = 0
    var has_form: Boolean = false
    var nr_form: Int = 0
    var has_poll: Boolean = false
    var nr_poll: Int = 0
    var has_photo: Boolean = false
    var image: String = ""

    var badge: Badge? = null

    /**
     * Inside this class the nested ShoutModel.Show shadows the top-level Show, so this field has
     * the smaller nested type, not the one with abstract, poza and times.
     */
    var show: Show? = null

    var starts_at: Long = 0
    var ends_at: Long = 0
    var duration: Long = 0
    var remaining: Long = 0
    /**
     * No code here derives remaining or percent from starts_at, ends_at or duration; all of them
     * hold whatever was assigned.
     */
    var percent: Int = 0

    var text: String = ""
    var cta_text: String = ""
    var cta_link: String = ""

    var form: Form? = null
    var poll: Poll? = null

    /**
     * Prints every field except cta_text and cta_link. Nested objects use their own toString, so
     * the output nests down to poll options, and an absent badge, show, form or poll prints as
     * null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ShoutModel(")
            .append("id=$id, ")
            .append("has_form=$has_form, ")
            .append("nr_form=$nr_form, ")
            .append("has_poll=$has_poll, ")
            .append("nr_poll=$nr_poll, ")
            .append("has_photo=$has_photo, ")
            .append("image='$image', ")
            .append("badge=$badge, ")
            .append("show=$show, ")
            .append("starts_at=$starts_at, ")
            .append("ends_at=$ends_at, ")
            .append("duration=$duration, ")
            .append("remaining=$remaining, ")
            .append("percent=$percent, ")
            .append("text='$text', ")
            .append("form=$form, ")
            .append("poll=$poll")
            .append(")")
        return sb.toString()
    }

    class Badge{
        var id: Int = 0
        var text: String = ""
        /**
         * Nullable but defaulting to the empty string, so null appears only if assigned.
         * Throughout these toString methods, nullable strings print unquoted and non-null strings
         * print in single quotes, so null and an empty value stay distinguishable.
         */
        var admin_text: String? = ""
        var image: String? = ""

        override fun toString(): String {
            return "Badge(id=$id, text='$text', admin_text=$admin_text, image=$image)"
        }
    }

    class Show{
        var id: Int = 0

        var title: String? = ""
        var subtitle: String? = ""
        var program_text: String? = ""

        var cover_photo_id: Int? = null
        var cover_video_id: Int? = null

        var list_cover: Cover? = null

        override fun toString(): String {
            return "Show(id=$id, title=$title, subtitle=$subtitle, program_text=$program_text, cover_photo_id=$cover_photo_id, cover_video_id=$cover_video_id, list_cover=$list_cover)"
        }
    }

    /**
     * Also used as the list_cover type of the top-level Show class.
     */
    class Cover{
        var type: String? = ""
        var filename: String? = ""

        override fun toString(): String {
            return "Cover(type=$type, filename=$filename)"
        }
    }

    class Form{
        var id: Int = 0
        var title: String? = ""
        var intro: String? = ""

        var button_text: String = ""
        var terms_url: String = ""
        var include_general_terms: Int = 0
        var response_message: String = ""

        var elements: List<Element>? = null

        /**
         * Starts false, and no code here sets it.
         */
        var isSubmited: Boolean = false

        override fun toString(): String {
            return "Form(id=$id, title=$title, intro=$intro, button_text='$button_text', terms_url='$terms_url', include_general_terms=$include_general_terms, response_message='$response_message', elements=$elements, isSubmited=$isSubmited)"
        }
    }

    class Element{
        var id: Int = 0
        var slug: String? = ""
        var type: String? = ""
        var label: String = ""
        var required: Int = 0
        var Placeholder: String = ""

        override fun toString(): String {
            return "Element(id=$id, slug=$slug, type=$type, label='$label', required=$required, Placeholder='$Placeholder')"
        }
    }

    class Poll{
        var id: Int = 0
        var title: String = ""
        var description: String = ""

        var questions: List<Question>? = null
        var isVoted: Boolean = false
        override fun toString(): String {
            return "Poll(id=$id, title='$title', description='$description', questions=$questions, isVoted=$isVoted)"
        }
    }

    class Question{
        var id: Int = 0
        var question: String? = ""

        var options: List<Option>? = null

        /**
         * Stored as given: nothing here sums option nr_votes into it or computes option percent
         * from it.
         */
        var total_votes: Int = 0

        override fun toString(): String {
            return "Question(id=$id, question=$question, options=$options, total_votes=$total_votes)"
        }
    }

    class Option{
        var id: Int = 0
        var type: String? = ""
        var value: String? = ""
        var nr_votes: Int = 0
        var percent: Int = 0
        override fun toString(): String {
            return "Option(id=$id, type=$type, value=$value, nr_votes=$nr_votes, percent=$percent)"
        }
    }
}
