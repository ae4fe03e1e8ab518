package radio.app.core

import java.util.Date

/**
 * The stations the player and the media library offer.
 */
class Collection(
    var stations: MutableList<Station> = mutableListOf(),
    var modificationDate: Date = Date()
) {
    override fun toString(): String = "Collection(stations=${stations.size}, modificationDate=$modificationDate)"
}
