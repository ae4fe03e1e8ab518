/*
 * Issues a body-less GET for a JSON object through Volley and hands the parsed response or the
 * failure to the given listeners.
 */
package radio.app

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class ConfigRequest(
    JSON_URL: String?,
    listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(
    Method.GET,
    JSON_URL,
    null,
    listener,
    errorListener
) {
    override fun getHeaders(): Map<String, String> {
        // The map is built fresh, so User-Agent is the only header this request supplies.
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "${Keys.APPLICATION_NAME} com.android.volley"
        return headers
    }
}
