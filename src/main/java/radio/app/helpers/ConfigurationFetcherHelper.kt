/*
 * Fetches a JSON configuration over HTTP with Volley and exposes it as a suspend call. init must
 * run first, because it sets the context and request queue that fetchConfig reads; an earlier call
 * throws on the uninitialized lateinit properties. The coroutine resumes with the response's data
 * object, or with an empty object when data is missing or null. On a Volley error, it resumes with
 * that error as an exception.
 */
package radio.app.helpers

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import radio.app.Keys
import radio.app.R
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object ConfigurationFetcherHelper {
    lateinit var appContext: Context
    private lateinit var requestQueue: RequestQueue

    fun init(context: Context) {
        appContext = context
        requestQueue = Volley.newRequestQueue(appContext)
    }

    suspend fun fetchConfig(): JSONObject = suspendCancellableCoroutine { continuation ->
        var jConfig:JSONObject = JSONObject()
        // The URL is the two string resources joined with no separator.
        val url = appContext.getString(R.string.api_url) + appContext.getString(R.string.endpoint_get_config)
        val request = object : JsonObjectRequest(
            Request.Method.GET,
            url,
            null ,
            Response.Listener<JSONObject> { response ->
                if (response != null && !response.isNull("data")) {
                    jConfig = response.getJSONObject("data")
                    LogHelper.d("alex_fetchConfig_Helper", jConfig)
                    continuation.resume(jConfig)
                } else {
                    // No data in the response: hand back the empty configuration
                    continuation.resume(jConfig)
                }
            }, Response.ErrorListener { error ->
                continuation.resumeWithException(error)
            }
        ) {
            // The returned map holds only a User-Agent header built from the application name.
            override fun getHeaders(): MutableMap<String, String> {
                val headers:HashMap<String, String> = hashMapOf(
                    "User-Agent" to "${Keys.APPLICATION_NAME} com.android.volley")
                return headers
            }
        }
        requestQueue.add(request)
        // Cancelling the waiting coroutine also cancels the queued Volley request.
        continuation.invokeOnCancellation { request.cancel() }
    }
}
