/*
 * Holds the data for one content section as nested plain classes with no logic of their own. A
 * section can carry articles, a chart edition of ranked tracks, a header block, a link element,
 * playlists and podcast episodes. Most properties are mutable with defaults, so an instance can be
 * made with no arguments and filled field by field. The Article Tag and Category types are shared,
 * so a section-level tag or category has the same shape as an article's.
 */
package radio.app.models

import java.util.ArrayList

class BoxSection {

    var box: String? = ""
    var edition: Edition? = null
    var element: Element? = null
    var hide_date: Boolean? = null
    /**
     * Non-null and empty by default, so callers can iterate without a null check.
     */
    var items: ArrayList<Article> = ArrayList()
    var top: Top? = null
    var tag: Article.Tag? = null
    var category: Article.Category? = null
    var podcast: Podcast? = null

    var playlists: ArrayList<Playlist> = ArrayList()
    var podcasturi: ArrayList<PodcastSeason.PodcastEpisode> = ArrayList()

    /**
     * Kept separately from items; nothing here keeps it equal to items.size.
     */
    var nr_items: Int = 0

    class Article {
        var id: Int = 0
        var title: String? = ""
        var abstract: String? = ""
        var text: String = ""
        var publish_date: String? = ""
        var url: String = ""
        var tags: ArrayList<Tag> = ArrayList()
        var category: Category? = null
        /**
         * Defaults to an empty Tag rather than null, unlike category, which may be null.
         */
        var tag: Tag = Tag()
        var type: String? = ""
        var call_to_action: String = ""
        var poster_media_id: Int = 0
        var use_age_gate: Int? = null
        var is_national: Int? = null
        /**
         * A val set to an empty string, so ordinary assignment cannot change it after
         * construction.
         */
        val redirect_url: String = ""
        var author: Author? = null
        /**
         * Uses the Cover type nested in ShoutModel, not the track Cover under Edition.
         */
        var list_cover: ShoutModel.Cover? = null

        class Category {
            var id: Int = 0
            var title: String? = ""
            var branding: String? = ""
            var slug: String? = ""
            var cover_photo_id: Int? = null
        }

        class Tag {
            var slug: String? = ""
            var tag: String? = ""
        }

        class Author {
            var id: Int = 0
            var display_name: String? = ""
            var profile_photo_id: Int? = null
            /**
             * Defaults to an empty User, so the nested first_name and last_name can be read
             * without a null check on user.
             */
            var user: User = User()
            var cover_photo_id: Int? = null
            var cover_media_id: Int? = null
            var is_star: Int? = null

            class User {
                var id: Int = 0
                var first_name: String? = ""
                var last_name: String? = ""
                var city: String? = ""
            }
        }
    }

    class Top {
        var id: Int = 0
        var title: String? = ""
        var subtitle: String? = ""
        var program_text: String? = ""
        var text_color: String? = ""
        var bg_color: String? = ""
        var cover_photo_id: Int = 0
        var slug: String? = ""
    }

    class Edition {
        var id: Int = 0
        var title: String = ""
        var tracks: ArrayList<TopItem> = ArrayList()

        /**
         * trend is kept as its own string; nothing here derives it from current_position and
         * previous_position.
         */
        class TopItem {
            var id: Int = 0
            var trend: String = ""
            var current_position: Int = 0
            var previous_position: Int = 0
            var track: Track? = null

            class Track {
                var id: Int = 0
                var title: String = ""
                var artist: String = ""
                var cover: Cover? = null

                class Cover {
                    var id: Int = 0
                    var title: String = ""
                    var filename: String = ""
                }
            }
        }
    }

    class Element {
        var url: String? = ""
        var title: String? = ""
        var subtitle: String? = ""
        var badge: String? = ""
        var image: String? = ""
        var slug: String? = ""
    }
}
