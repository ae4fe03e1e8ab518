package radio.app

import android.app.Application

import com.onesignal.OneSignal

import radio.app.helpers.PreferencesHelper

/**
 * Sets up, before any screen or service starts, what they use without setting it up themselves:
 * the shared preferences behind PreferencesHelper's Context-free calls, and OneSignal, which
 * ApiRequest's login and logout and MainActivity2's notification clicks use.
 */
class RadioApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        with(PreferencesHelper) { initPreferences() }
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id))
    }
}
