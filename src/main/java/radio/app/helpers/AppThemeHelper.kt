package radio.app.helpers

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the THEME_SELECTION preference: stateLightMode, stateDarkMode, or anything else (stateFollowSystem) to follow the system.
 */
object AppThemeHelper {
    fun setTheme(nightModeState: String) {
        AppCompatDelegate.setDefaultNightMode(
            when (nightModeState) {
                "stateLightMode" -> AppCompatDelegate.MODE_NIGHT_NO
                "stateDarkMode" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
