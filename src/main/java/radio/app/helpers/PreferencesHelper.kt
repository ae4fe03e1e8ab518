/*
 * Keeps the app's settings, player state, login data, download history and submitted-form and
 * voted-poll id lists in the default SharedPreferences, mostly as one load or get method and one
 * save method per key. Most methods fetch the default preferences from the Context they are given
 * on every call. Methods that take no Context use the field filled by initPreferences instead, so
 * that call must come first. Both routes reach the same store, so a key written one way can be
 * read the other. Lists and episode records are stored as Gson JSON strings and parsed back when
 * read.
 */
package radio.app.helpers

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import radio.app.MainActivity2
import radio.app.models.PodcastSeason
import radio.app.ui.PlayerState

/**
 * Stateless apart from the cached preferences field, so every caller shares one set of keys and
 * defaults.
 */
object PreferencesHelper {
    /**
     * Set only by initPreferences; reading it before then throws
     * UninitializedPropertyAccessException from any method that takes no Context.
     */
    private lateinit var sharedPreferences: SharedPreferences

    private val TAG = LogHelper.makeLogTag(PreferencesHelper::class.java)

    /** The stored form and poll id lists, read back as Ints rather than Gson's default doubles. */
    private val idListType = object : TypeToken<ArrayList<Int>>() {}.type

    /**
     * Context extension that caches the default preferences for the methods without a Context
     * parameter; calling it again just replaces the reference.
     */
    fun Context.initPreferences() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * Returns the built-in host when the key is missing, and also when the stored value is null;
     * saveRadioBrowserApiAddress overwrites it.
     */
    fun loadRadioBrowserApiAddress(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        return preferences.getString(
            "RADIO_BROWSER_API",
            "de1.api.radio-browser.info"
        ) ?: "de1.api.radio-browser.info"
    }

    /**
     * Maps the LARGE_BUFFER_SIZE switch to a factor: true gives 8 and false or unset gives 1.
     */
    fun loadBufferSizeMultiplier(): Int {
        val largeBuffer = sharedPreferences.getBoolean("LARGE_BUFFER_SIZE", false)
        return if (largeBuffer) {
            8
        } else {
            1
        }
    }

    fun saveSleepTimerRunning(isRunning: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("PLAYER_STATE_SLEEP_TIMER_RUNNING", isRunning)
        editor.apply()
    }

    /**
     * Written as a JSON array of strings, which loadMetadataHistory parses back; needs
     * initPreferences first.
     */
    fun saveMetadataHistory(metadataHistory: List<String>) {
        val json = Gson().toJson(metadataHistory)
        val editor = sharedPreferences.edit()

        editor.putString("PREF_PLAYER_METADATA_HISTORY", json)
        editor.apply()
    }

    fun saveIsPlaying(isPlaying: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("PLAYER_STATE_IS_PLAYING", isPlaying)
        editor.apply()
    }

    fun saveRadioBrowserApiAddress(context: Context, radioBrowserApi: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString("RADIO_BROWSER_API", radioBrowserApi)
        editor.apply()
    }

    fun loadKeepDebugLog(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("KEEP_DEBUG_LOG", false)
    }

    fun saveKeepDebugLog(context: Context, keepDebugLog: Boolean = false) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putBoolean("KEEP_DEBUG_LOG", keepDebugLog)
        editor.apply()
    }

    /**
     * Uses its own key, separate from PLAYER_STATE_PLAYBACK_STATE written by savePlayerState and
     * from PLAYER_STATE used by the Boolean overload, so these three flags do not affect one
     * another.
     */
    fun loadPlayerPlaybackState(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getBoolean(
            "CURRENT_PLAYBACK_STATE",
            false
        )
    }

    fun savePlayerPlaybackState(context: Context, playbackState: Boolean) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putBoolean("CURRENT_PLAYBACK_STATE", playbackState)
        editor.apply()
    }

    fun loadPlayerPlaybackSpeed(context: Context): Float {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getFloat("PLAYER_STATE_PLAYBACK_SPEED", 1.0f)
    }

    fun savePlayerPlaybackSpeed(context: Context, playbackSpeed: Float) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putFloat("PLAYER_STATE_PLAYBACK_SPEED", playbackSpeed)
        editor.apply()
    }

    /**
     * When nothing has been saved, an empty string is handed to DateTimeHelper, and that helper
     * alone decides the returned date.
     */
    fun loadLastUpdateCollection(context: Context): Date {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return DateTimeHelper.convertFromRfc2822(
            preferences.getString(
                "LAST_UPDATE_COLLECTION",
                ""
            ) ?: ""
        )
    }

    /**
     * The default argument is evaluated at each call, so leaving it out stamps the current time as
     * an RFC 2822 string.
     */
    fun saveLastUpdateCollection(
        context: Context,
        lastUpdate: Date = Calendar.getInstance().time
    ) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString("LAST_UPDATE_COLLECTION", DateTimeHelper.convertToRfc2822(lastUpdate))
        editor.apply()
    }

    /**
     * -1 marks "never saved", which keeps it distinct from a real stored size of 0.
     */
    fun loadCollectionSize(context: Context): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getInt("COLLECTION_SIZE", -1)
    }

    fun saveCollectionSize(context: Context, size: Int) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putInt("COLLECTION_SIZE", size)
        editor.apply()
    }

    fun loadCollectionModificationDate(context: Context): Date {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return DateTimeHelper.convertFromRfc2822(
            preferences.getString(
                "COLLECTION_MODIFICATION_DATE",
                ""
            ) ?: ""
        )
    }

    /**
     * Writes the same key that savePlayerState writes and that loadPlayerState and
     * loadLastPlayedStationUuid read, so whichever write runs last wins.
     */
    fun saveCurrentStationId(stationUuid: String) {
        val editor = sharedPreferences.edit()
        editor.putString("PLAYER_STATE_STATION_UUID", stationUuid)
        editor.apply()
    }

    /**
     * Gives an empty string, not null, when no media id has been saved; needs initPreferences
     * first.
     */
    fun getCurrentMediaId(): String? {
        return sharedPreferences.getString("PREF_PLAYER_CURRENT_MEDIA_ID", "")
    }

    fun saveCurrentMediaId(currentMediaId: String) {
        val editor = sharedPreferences.edit()
        editor.putString("PREF_PLAYER_CURRENT_MEDIA_ID", currentMediaId)
        editor.apply()
    }

    fun saveCollectionModificationDate(
        context: Context,
        lastSave: Date = Calendar.getInstance().time
    ) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString("COLLECTION_MODIFICATION_DATE", DateTimeHelper.convertToRfc2822(lastSave))
        editor.apply()
    }

    /**
     * "zero" is returned only when the key is absent; after saveActiveDownloads with its default,
     * the stored empty string comes back instead. The value is also logged on each load.
     */
    fun loadActiveDownloads(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val loadedString = preferences.getString("ACTIVE_DOWNLOADS", "zero") ?: "zero"
        LogHelper.v(TAG, "IDs of active downloads: $loadedString")
        return loadedString
    }

    fun saveActiveDownloads(
        context: Context,
        activeDownloadsString: String = ""
    ) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString("ACTIVE_DOWNLOADS", activeDownloadsString)
        editor.apply()
    }

    /**
     * Restores only the station uuid, the bottom sheet state and the sleep timer state. Every
     * other field stays as a freshly built PlayerState leaves it.
     */
    fun loadPlayerState(context: Context): PlayerState {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val playerState = PlayerState()
        playerState.stationUuid =
            preferences.getString(
                "PLAYER_STATE_STATION_UUID",
                ""
            ) ?: ""

        // A first run with nothing stored opens with the bottom sheet hidden.
        playerState.bottomSheetState =
            preferences.getInt(
                "PLAYER_STATE_BOTTOM_SHEET_STATE",
                BottomSheetBehavior.STATE_HIDDEN
            )

        playerState.sleepTimerState =
            preferences.getInt(
                "PLAYER_STATE_SLEEP_TIMER_STATE",
                0
            )
        return playerState
    }

    /**
     * Writes four player values in one editor, so they are applied together rather than key by
     * key.
     */
    fun savePlayerState(context: Context, playerState: PlayerState) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString("PLAYER_STATE_STATION_UUID", playerState.stationUuid)
        editor.putBoolean("PLAYER_STATE_PLAYBACK_STATE", playerState.playbackState)

        editor.putInt(
            "PLAYER_STATE_BOTTOM_SHEET_STATE",
            playerState.bottomSheetState
        )
        editor.putInt(
            "PLAYER_STATE_SLEEP_TIMER_STATE",
            playerState.sleepTimerState
        )
        editor.apply()
    }

    fun loadLastPlayedStationUuid(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString("PLAYER_STATE_STATION_UUID", "") ?: ""
    }

    /**
     * Keeps the submitted form ids as a JSON array, appending the id only if it is absent. For
     * example, a stored [3,5] with id 5 stays [3,5], and with id 7 it becomes [3,5,7].
     */
    fun saveFormSubmited(context: Context, id: Int) {

        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var content = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_FORM_SUBMITED", "") ?: ""
        var list = ArrayList<Int>()
        val gson = Gson()
        // An empty stored string means no list yet, so a new list holding only this id is written.
        if (content.isNotEmpty()) {
            list = gson.fromJson(content, idListType)
            if (list.indexOf(id) === -1)
                list.add(id);
        } else {
            list.add(id);
        }

        val editor = preferences.edit()
        editor.putString("PREF_FORM_SUBMITED", gson.toJson(list));
        editor.apply()
    }

    /**
     * Parses the stored id list and scans every element, so a match anywhere returns true. Nothing
     * stored returns false without parsing.
     */
    fun existFormSubmited(context: Context, id: Int): Boolean {
        var content = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_FORM_SUBMITED", "") ?: ""
        var list = ArrayList<Int>()
        var exist: Boolean = false
        val gson = Gson()
        if (content.isNotEmpty()) {
            list = gson.fromJson(content, idListType)
            list.forEach {
                if (it === id) {
                    exist = true
                }
            }
        }

        return exist;
    }

    /**
     * Parses the stored JSON into episode objects with a full generic type token; a missing or
     * empty entry yields a new empty list.
     */
    fun getDownloadHistory(context: Context): ArrayList<PodcastSeason.PodcastEpisode> {
        LogHelper.d(TAG, "getting json download history")
        val json = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_JSON_DOWNLOAD_HISTORY", "") ?: ""

        var downloadedData: ArrayList<PodcastSeason.PodcastEpisode>

        if (json.isNotEmpty()) {
            val gson = Gson()
            val listType = object :
                TypeToken<ArrayList<PodcastSeason.PodcastEpisode>>() {}.type
            downloadedData = gson.fromJson(json, listType)

        } else {
            downloadedData = ArrayList<PodcastSeason.PodcastEpisode>()
        }
        return downloadedData;
    }

    /**
     * Serializes the activity's whole downloadHistory, replacing the stored list. It then reads
     * the key back from preferences and logs it.
     */
    fun saveDownloadHistory(context: Context) {
        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var editor = preferences.edit()
        // The context must be a MainActivity2, because the history comes from its
        // downloadHistory; any other Context throws ClassCastException here.
        var jsonToSave =
            Gson().toJson((context as MainActivity2).downloadHistory)
        editor.putString("PREF_JSON_DOWNLOAD_HISTORY", jsonToSave);
        editor.commit()
        editor.apply();
        LogHelper.d(
            TAG,
            "string after save in localstorage " + PreferenceManager.getDefaultSharedPreferences(
                context
            ).getString("PREF_JSON_DOWNLOAD_HISTORY", "")
        )
    }

    /**
     * All four login values go into one editor and are applied together, so a reader sees either
     * all of them or none.
     */
    fun saveLoginData(
        context: Context,
        access_token: String,
        refresh_token: String,
        first_name: String,
        user_id: String
    ) {
        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var editor = preferences.edit()
        editor.putString("PREF_ACCESS_TOKEN", access_token)
        editor.putString("PREF_REFRESH_TOKEN", refresh_token)
        editor.putString("PREF_FIRST_NAME", first_name)
        editor.putString("PREF_USER_ID", user_id)

        editor.apply()
    }

    /**
     * The key is a fixed literal shared with getActiveStreamColor; the stored value is any string
     * the caller passes.
     */
    fun saveActiveStreamColor(context: Context, color: String) {
        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var editor = preferences.edit()
        editor.putString("#fec834", color)
        editor.apply()
    }

    /**
     * Returns an empty string when no colour has been saved.
     */
    fun getActiveStreamColor(context: Context): String {
        val color = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("#fec834", "") ?: ""
        return color;
    }

    /**
     * Overload of savePlayerState that is chosen when a Boolean is passed. It writes the separate
     * PLAYER_STATE key read by getPlayerState, not the PlayerState keys.
     */
    fun savePlayerState(context: Context, stream_state: Boolean) {
        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var editor = preferences.edit()
        editor.putBoolean("PLAYER_STATE", stream_state)
        editor.apply()
    }

    fun getPlayerState(context: Context): Boolean {
        val state: Boolean = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("PLAYER_STATE", false)
        return state;
    }


    fun saveStreamId(context: Context, streamId: Int) {
        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var editor = preferences.edit()
        editor.putInt("streamId", streamId)
        editor.apply()
    }

    /**
     * Falls back to stream id 1 when none has been saved.
     */
    fun getStreamId(context: Context): Int {
        val streamId = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("streamId", 1)
        return streamId;
    }

    fun saveOneSignalUserID(context: Context, one_signal_user_id: String) {
        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var editor = preferences.edit()
        editor.putString("PREF_ONESIGNAL_USER_ID", one_signal_user_id)
        editor.apply()
    }

    fun getAccessToken(context: Context): String {
        val access_token = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_ACCESS_TOKEN", "") ?: ""
        return access_token
    }

    fun getRefreshToken(context: Context): String {
        val refresh_token = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_REFRESH_TOKEN", "") ?: ""
        return refresh_token
    }
    fun getUserID(context: Context): String {
        val user_id = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_USER_ID", "") ?: ""
        return user_id
    }

    /**
     * Logged in means a non-empty user id is stored; saveLoginData with an empty user_id therefore
     * counts as logged out.
     */
    fun isLoggedIn(context: Context): Boolean {
        val user_id = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_USER_ID", "") ?: ""
        return user_id.length > 0
    }

    /**
     * Declared nullable, but the elvis fallback means it returns an empty string rather than null.
     */
    fun getUserFirstName(context: Context): String? {
        val first_name = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_FIRST_NAME", "") ?: ""
        return first_name
    }

    fun getOneSignalUserID(context: Context): String? {
        val one_signal_user_id = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_ONESIGNAL_USER_ID", "") ?: ""
        return one_signal_user_id;
    }

    /**
     * Stores the session id under its own key; getAnalyticsSessionID returns an empty string until
     * this has run.
     */
    fun saveAnalyticsSessionID(context: Context, session_id: String) {
        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var editor = preferences.edit()
        editor.putString("PREF_ANALYTICS_SESSION_ID", session_id);
        editor.commit()
        editor.apply();
    }

    fun getAnalyticsSessionID(context: Context): String {
        val analytics_session_id: String =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("PREF_ANALYTICS_SESSION_ID", "") ?: ""
        return analytics_session_id;
    }

    /**
     * Same append-if-absent JSON scheme as saveFormSubmited, under a separate key, so form ids and
     * poll ids never mix.
     */
    fun savePollVoted(context: Context, id: Int) {

        var preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var content = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_POLL_VOTED", "") ?: ""
        var list = ArrayList<Int>()
        val gson = Gson()
        if (content.isNotEmpty()) {
            list = gson.fromJson(content, idListType)
            if (list.indexOf(id) === -1)
                list.add(id);
        } else {
            list.add(id);
        }

        val editor = preferences.edit()
        editor.putString("PREF_POLL_VOTED", gson.toJson(list));
        editor.apply()
    }

    /**
     * Returns true only if the poll id appears in the stored list; nothing stored gives false.
     */
    fun existPollVoted(context: Context, id: Int): Boolean {
        var content = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_POLL_VOTED", "") ?: ""
        var list = ArrayList<Int>()
        var exist: Boolean = false
        val gson = Gson()
        if (content.isNotEmpty()) {
            list = gson.fromJson(content, idListType)
            list.forEach {
                if (it === id) {
                    exist = true
                }
            }
        }

        return exist;
    }

    /**
     * Reads with a Context rather than the cached field, from the key that saveMetadataHistory
     * fills. The target type comes from the empty result list's class, and an empty stored string
     * returns that empty list.
     */
    fun loadMetadataHistory(context: Context): MutableList<String> {
        var result = ArrayList<String>()

        val jsonString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("PREF_PLAYER_METADATA_HISTORY", "") ?: ""

        if (jsonString.isNotEmpty()) {
            result = Gson().fromJson(jsonString, result.javaClass)
        }

        return result
    }


    /**
     * Register and unregister must receive the same listener instance for the unregister to match.
     * SharedPreferences keeps listeners weakly, so the caller has to hold a reference to the
     * listener.
     */
    fun registerPreferenceChangeListener(
        context: Context,
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterPreferenceChangeListener(
        context: Context,
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Defaults to true, so housekeeping counts as needed until saveHouseKeepingNecessaryState
     * stores false, which is what its default argument does.
     */
    fun isHouseKeepingNecessary(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ONE_TIME_HOUSEKEEPING_NECESSARY_VERSIONCODE_72", true)
    }

    fun saveHouseKeepingNecessaryState(context: Context, state: Boolean = false) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putBoolean("ONE_TIME_HOUSEKEEPING_NECESSARY_VERSIONCODE_72",state)
        editor.apply()
    }

    /**
     * "stateFollowSystem" is returned when no theme has been chosen or the stored value is null.
     */
    fun loadThemeSelection(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString("THEME_SELECTION", "stateFollowSystem") ?: "stateFollowSystem"
    }
}
