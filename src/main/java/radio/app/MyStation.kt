/*
 * Process-wide object holding the current station, the station and playlist lists, podcast
 * episodes, player metadata, a JSON config and position flags, all as mutable vars that any code
 * in the app can replace.
 */
package radio.app

import org.json.JSONObject

import radio.app.core.Station
import radio.app.models.PlayerMetaData
import radio.app.models.Playlist
import radio.app.models.PodcastSeason

object MyStation {
    var station: Station = Station()
    var stations = mutableListOf<Station>()
    var playlist = Playlist()
    var playlists = mutableListOf<Playlist>()
    var episodes = mutableListOf<PodcastSeason.PodcastEpisode>()
    var currentMediaItemId = ""
    var playerMetaData: PlayerMetaData = PlayerMetaData()
    var size = 0

    var config = JSONObject()

    var lastLeftPosition = 0
    var lastRightPosition = 0
    var left = false
    var right = false
}
