/*
 * Groups a podcast, one episode, its latest episodes and a Media list; podcast and episode start
 * null.
 */
package radio.app.models

class PodcastDetails {
    var podcast: Podcast? = null
    var episode: PodcastSeason.PodcastEpisode? = null
    var latest_audios: List<PodcastSeason.PodcastEpisode> = ArrayList()
    var media = ArrayList<Media>()
}
