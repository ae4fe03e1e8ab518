/*
 * Funnels named UI and player events through a shared view model as LiveData values, which
 * observers tell apart by their event string. Each public method pairs its JSON payload with a
 * fixed event name in a Datas and passes it to setDataCommunicator. That method sets the value
 * directly on the main thread and posts it from any other thread. setStreamList instead goes
 * through setDataListCommunicator into dataList. Each LiveData keeps only the latest event, and a
 * posted value can be replaced by a later post before it is delivered.
 */
package radio.app.communicator

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject
import radio.app.helpers.LogHelper

class Communicator(application: Application) : AndroidViewModel(application) {

    private val TAG = LogHelper.makeLogTag(Communicator::class.java)

    /**
     * Carries single-object events; several posts made before the main thread runs deliver only
     * the last one.
     */
    val data = MutableLiveData<Datas>()

    /**
     * Carries list events; setStreamList is the only method that feeds it.
     */
    val dataList = MutableLiveData<DatasList>()

    private fun isMainThread(): Boolean {
        // A background thread with no looper gets null here and so counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    // setValue is only allowed on the main thread; other threads have to post
    private fun setDataCommunicator(event: String, data: JSONObject) {
        val datas = Datas(event, data)
        LogHelper.d(TAG, "alex communicator = $data")
        if (isMainThread()) {
            // setValue dispatches synchronously, so active observers run before this call returns.
            this.data.value = datas
        } else {
            this.data.postValue(datas)
        }
    }

    private fun setDataListCommunicator(event: String, data: List<Any>) {
        val datas = DatasList(event, data)
        LogHelper.d(TAG, "alex communicator for list = $data")
        // Always posts, even on the main thread, so observers receive the list on a later
        // main-loop pass, not during this call.
        dataList.postValue(datas)
    }

    /**
     * CUSTOM FUNCTION FOR EVENTS
     */

    fun changeMainStream(data: JSONObject) {
        setDataCommunicator("changeMainStream", data)
    }

    fun tabPosition(data: JSONObject) {
        setDataCommunicator("tabPosition", data)
    }

    fun playEvent(data: JSONObject) {
        LogHelper.d("sam_playEventLOG", data)
        setDataCommunicator("playEvent", data)
    }

    fun setUpPlayer(data: JSONObject) {
        setDataCommunicator("setUpPlayer", data)
    }

    fun stopEverything(data: JSONObject) {
        setDataCommunicator("stopEverything", data)
    }

    fun setStreamList() {
        // The payload is always empty, so only the event name carries information.
        setDataListCommunicator("setStreamList", ArrayList<Any>())
    }

    fun removeFromDownloadHistory(data: JSONObject) {
        setDataCommunicator("removeFromDownloadHistory", data)
    }

    fun addToDownloadHistory(data: JSONObject) {
        setDataCommunicator("addToDownloadHistory", data)
    }

    fun addToDownloadedHistory(data: JSONObject) {
        setDataCommunicator("addToDownloadedHistory", data)
    }

    fun clickOnBubbleMainCarousel(data: JSONObject) {
        setDataCommunicator("clickOnBubbleMainCarousel", data)
    }

    fun clickOnStreamCard(data: JSONObject) {
        setDataCommunicator("clickOnStreamCard", data)
    }

    fun updateFromPusher(data: JSONObject) {
        setDataCommunicator("updateFromPusher", data)
    }

    fun changeFollowingStatePodcast(data: JSONObject) {
        setDataCommunicator("changeFollowingStatePodcast", data)
    }

    fun changePlayingNow(data: JSONObject) {
        setDataCommunicator("changePlayingNow", data)
    }

    fun newShout(data: JSONObject) {
        setDataCommunicator("newShout", data)
    }

    fun setMedia(data: JSONObject) {
        setDataCommunicator("setMedia", data)
    }

    fun setPlayerMetaData(data: JSONObject) {
        setDataCommunicator("setPlayerMetaData", data)
    }

    fun setLoginData(data: JSONObject) {
        LogHelper.d(TAG, "SAM communicator = $data")
        setDataCommunicator("setLoginData", data)
    }

    fun setLogoutData(data: JSONObject) {
        setDataCommunicator("setLogoutData", data)
    }

    fun setYCoordinates(data: JSONObject) {
        // The event strings are yScroll and xScroll, not the method names, and observers must
        // match those strings.
        setDataCommunicator("yScroll", data)
    }

    fun setXCoordinates(data: JSONObject) {
        setDataCommunicator("xScroll", data)
    }

    fun clearList(data: JSONObject) {
        setDataCommunicator("clearList", data)
    }

    fun carouselClick(data: JSONObject) {
        setDataCommunicator("carouselClick", data)
    }

    fun fakeSwipe(data: JSONObject) {
        setDataCommunicator("fakeSwipe", data)
    }

    fun mainCardPosition(data: JSONObject) {
        setDataCommunicator("mainCardPosition", data)
    }
}
