package radio.app.ui

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * What PreferencesHelper saves of the player between runs.
 */
class PlayerState {
    var stationUuid: String = ""
    var playbackState: Boolean = false
    var bottomSheetState: Int = BottomSheetBehavior.STATE_HIDDEN
    var sleepTimerState: Int = 0
}
