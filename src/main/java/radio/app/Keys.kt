package radio.app

/**
 * Constants shared by the requests and the player.
 */
object Keys {
    const val APPLICATION_NAME = "Radio"
    val MIME_TYPES_MPEG = arrayOf("audio/mpeg")
}
