package radio.app.ui

/**
 * What PreferencesHelper saves of the player between runs.
 */
class PlayerState {
    var stationUuid: String = ""
    var playbackState: Boolean = false
    var bottomSheetState: Int = 5
    var sleepTimerState: Int = 0
}
