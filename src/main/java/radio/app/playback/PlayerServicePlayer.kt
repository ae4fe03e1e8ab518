package radio.app.playback

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * The service's player. Previous and next stay available while a single station plays, so
 * controllers can send them and PlayerService queues the neighbouring station; the seek the
 * session runs after that lands on the queued station, which then plays alone.
 */
class PlayerServicePlayer(player: ExoPlayer) : ForwardingPlayer(player) {
    override fun seekToPrevious() = removeMediaItems(0, mediaItemCount - 1)

    override fun seekToNext() = removeMediaItems(0, mediaItemCount - 1)

    override fun getAvailableCommands(): Player.Commands {
        return super.getAvailableCommands().buildUpon()
            .add(Player.COMMAND_SEEK_TO_PREVIOUS)
            .add(Player.COMMAND_SEEK_TO_NEXT)
            .build()
    }

    override fun isCommandAvailable(command: Int): Boolean {
        return availableCommands.contains(command)
    }

    private val commandListeners = HashMap<Player.Listener, Player.Listener>()

    /**
     * The wrapped player reports its own commands when they change; after that report each
     * listener, such as the media session, gets this player's, so previous and next stay
     * available to controllers.
     */
    override fun addListener(listener: Player.Listener) {
        super.addListener(listener)
        val commands = object : Player.Listener {
            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
                listener.onAvailableCommandsChanged(this@PlayerServicePlayer.availableCommands)
            }
        }
        commandListeners[listener] = commands
        wrappedPlayer.addListener(commands)
    }

    override fun removeListener(listener: Player.Listener) {
        super.removeListener(listener)
        commandListeners.remove(listener)?.let { wrappedPlayer.removeListener(it) }
    }
}
