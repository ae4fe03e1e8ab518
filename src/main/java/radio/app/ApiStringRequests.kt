package radio.app

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

/**
 * The requests ApiRequest sends to the station API. Like ConfigRequest, each one replaces the
 * default header map with the app's User-Agent, and a request given an access token adds it as
 * "Authorization: Bearer <token>". A null body sends no JSON.
 */
open class BearerJsonObjectRequest(
    method: Int,
    url: String,
    private val token: String?,
    body: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(method, url, body, listener, errorListener) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "${Keys.APPLICATION_NAME} com.android.volley"
        if (token != null) {
            headers["Authorization"] = "Bearer $token"
        }
        return headers
    }
}

/**
 * POSTs {"email", "password"}. The ApiRequest that sends it is passed along but not needed to
 * build the request.
 */
class LoginStringRequest(
    url: String, apiRequest: ApiRequest, email: String, password: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(
    Method.POST, url, null,
    JSONObject().put("email", email).put("password", password),
    listener, errorListener
)

/** GETs a temporary token that opens the user's profile page. */
class ProfileTokenStringRequest(
    url: String, token: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.GET, url, token, null, listener, errorListener)

/** GETs the podcast list, with the following state of the user whose token is sent. */
class PodcastsStringRequest(
    url: String, token: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.GET, url, token, null, listener, errorListener)

/** GETs a stream's shows. No token is sent. */
class PodcastsEmisiuniStringRequest(
    url: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.GET, url, null, null, listener, errorListener)

/** GETs an episode with its podcast's latest audios. */
class LatestAudiosStringRequest(
    url: String, token: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.GET, url, token, null, listener, errorListener)

/** GETs a podcast with its seasons and the first page of episodes. */
class PodcastStringRequest(
    url: String, token: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.GET, url, token, null, listener, errorListener)

/** GETs one page of a podcast season's episodes. */
class PodcastSeasonStringRequest(
    url: String, token: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.GET, url, token, null, listener, errorListener)

/** POSTs a follow of the podcast whose id ends the URL. */
class FollowPodcastStringRequest(
    url: String, token: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.POST, url, token, null, listener, errorListener)

/** POSTs an unfollow of the podcast whose id ends the URL. */
class UnFollowPodcastStringRequest(
    url: String, token: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.POST, url, token, null, listener, errorListener)

/** POSTs the start of a listening session for the episode whose id ends the URL. */
class AnalyticsInitStringRequest(
    url: String,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.POST, url, null, null, listener, errorListener)

/** POSTs {"session_id", "seconds"}: the seconds listened so far in that session. */
class AnalyticsUpdateStringRequest(
    url: String, session_id: String, seconds: Int,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(
    Method.POST, url, null,
    JSONObject().put("session_id", session_id).put("seconds", seconds),
    listener, errorListener
)

/**
 * POSTs the log out of the user whose token is sent. The ApiRequest that sends it is passed along
 * but not needed to build the request.
 */
class LogoutStringRequest(
    url: String, token: String, apiRequest: ApiRequest,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener?
) : BearerJsonObjectRequest(Method.POST, url, token, null, listener, errorListener)

/** POSTs a play of the stream whose id ends the URL. The answer is read as a plain string. */
class AnalyticsNewStreamStringRequest(
    url: String,
    listener: Response.Listener<String>, errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "${Keys.APPLICATION_NAME} com.android.volley"
        return headers
    }
}
