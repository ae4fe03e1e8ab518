/*
 * Pairs an event name with its JSON payload for Communicator.data.
 */
package radio.app.communicator

import org.json.JSONObject

data class Datas(val event: String, val data: JSONObject)
