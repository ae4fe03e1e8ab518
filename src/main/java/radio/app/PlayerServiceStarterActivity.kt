/*
 * A relay activity: only the START_PLAYER_SERVICE action triggers handleStartPlayer, and finish
 * runs in every case.
 */
package radio.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import radio.app.helpers.LogHelper
import radio.app.playback.PlayerService

class PlayerServiceStarterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.action == "com.android.volley.transistor.action.START_PLAYER_SERVICE") handleStartPlayer()
        finish()
    }

    private fun handleStartPlayer() {
        var intent_player = Intent(this, PlayerService::class.java)
        startForegroundService(intent_player.putExtra("stops", true))
        // This "stops" flag comes from the launching intent, not from intent_player, which was
        // just given stops=true; when it is set, the service is stopped before being started
        // again.
        val stops = intent.getBooleanExtra("stops", false)
        if (stops) {
            LogHelper.d("teodor_PSSA", intent_player)
            stopService(intent_player)
        }
        intent_player.setAction("com.android.volley.transistor.action.START")
        // A station UUID takes precedence; the stream URI is forwarded only when no UUID extra is
        // present.
        if (intent.hasExtra("STATION_UUID")) {
            intent_player.putExtra("STATION_UUID", intent.getStringExtra("STATION_UUID"))
        } else if (intent.hasExtra("STREAM_URI")) {
            intent_player.putExtra("STREAM_URI", intent.getStringExtra("STREAM_URI"))
        }
        LogHelper.d("teodor_PSSA", intent_player)
        startService(intent_player)
    }
}
