/*
 * Reads a media session's playback state in several ways. It groups the state code into prepared,
 * playing and active sets, tests the action bitmask for each transport control, turns the code
 * into a readable name and estimates the current position from the last reported one. Each
 * function reads only the receiver, so they can be called in any order.
 */
package radio.app.extensions

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Paused counts as prepared but not as playing; stopped, none, error and unlisted states return
 * false.
 */
fun PlaybackStateCompat.isPrepared(): Boolean {
    return (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING) ||
            (state == PlaybackStateCompat.STATE_PAUSED)
}
fun PlaybackStateCompat.isPlaying(): Boolean {
    return (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING)
}

/**
 * Unlike isPlaying, fast-forwarding and rewinding count here, while paused does not.
 */
fun PlaybackStateCompat.isActive(): Boolean {
    return (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING) ||
            (state == PlaybackStateCompat.STATE_FAST_FORWARDING) ||
            (state == PlaybackStateCompat.STATE_REWINDING);
}

fun PlaybackStateCompat.isPlayEnabled(): Boolean {
    // ACTION_PLAY_PAUSE enables play only when paused, so a toggle action on a playing session
    // does not count.
    return ((actions and PlaybackStateCompat.ACTION_PLAY) != 0L) ||
            ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L && state == PlaybackStateCompat.STATE_PAUSED)
}

fun PlaybackStateCompat.isPauseEnabled(): Boolean {
    // The toggle enables pause only while buffering or playing, mirroring isPlayEnabled.
    return ((actions and PlaybackStateCompat.ACTION_PAUSE) != 0L) ||
            ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                    (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING))
}

fun PlaybackStateCompat.isFastForwardEnabled(): Boolean {
    return ((actions and PlaybackStateCompat.ACTION_FAST_FORWARD) != 0L)
}

fun PlaybackStateCompat.isRewindEnabled(): Boolean {
    return ((actions and PlaybackStateCompat.ACTION_REWIND) != 0L)
}

fun PlaybackStateCompat.isSkipToNextEnabled(): Boolean {
    return ((actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L)
}

fun PlaybackStateCompat.isSkipToPreviousEnabled(): Boolean {
    return ((actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L)
}

val PlaybackStateCompat.stateName: String
    get() {
        return when (state) {
            PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
            PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
            PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
            PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
            PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
            PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
            PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
            PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
            else -> "UNKNOWN_STATE"
        }
    }

val PlaybackStateCompat.currentPlaybackPosition: Long
    get() {
        // Only while playing is the position advanced by the time elapsed since the last update,
        // scaled by speed. For example, position 10000 ms with 2000 ms elapsed at speed 1.0 gives
        // 12000. Any other state returns the stored position unchanged.
        return if (state == PlaybackStateCompat.STATE_PLAYING) {
            val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
            (position + timeDelta * playbackSpeed).toLong()
        } else {
            position
        }
    }
