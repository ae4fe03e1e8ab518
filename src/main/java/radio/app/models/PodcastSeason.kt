/*
 * Season record listing its PodcastEpisode entries. The episodes_count and has_more fields are
 * kept apart from the episodes list, so the list may hold fewer items than the count says.
 */
package radio.app.models

class PodcastSeason {
    var id: Int = 0
    var title: String = ""
    var episodes: List<PodcastEpisode> = ArrayList()
    var cover_photo_id: Int = 0
    var episodes_count: Int = 0
    var has_more: Boolean = false

    override fun toString(): String {
        return "Podcast episode (id='$id', titlu='$title')"
    }

    /**
     * Episode record that mixes stream fields (audio, audio_id, type, external_podcast_url) with
     * download fields (download_url, localPath, size).
     */
    class PodcastEpisode {
        var id: Int = 0
        var title: String = ""
        var poza: String? = null
        var stream_id: Int = 0
        var uuid: String = ""
        var podcast_title: String = ""
        var season_title: String = ""
        var description: String = ""
        var seconds_length: Int = 0
        var readable_time_length: String = ""
        var publish_date: String = ""
        var audio: String? = null
        var audio_id: Int? = null
        var type: String? = null
        /**
         * This field is nullable but starts as an empty string, while the other optional fields
         * here start null.
         */
        var external_podcast_url: String? = ""
        var download_url: String? = null
        var localPath: String = ""
        var size: Long = 0L
        var cover_photo_id: Int? = null
        var preroll: Preroll? = null

        /**
         * The stream_id, podcast_title, season_title, description, publish_date, seconds_length
         * and preroll fields are left out of this string.
         */
        override fun toString(): String {
            return "Podcast episode (id='$id', titlu='$title', audio='$audio', 'audio_id' = $audio_id, 'type' = $type, 'external_podcast_url' = $external_podcast_url, 'download_url' = $download_url, 'localPath' = $localPath, 'uuid' = $uuid, 'poza'=$poza, 'size'=$size)"
        }
    }
}
