/*
 * Pairs an event name with a list payload for dataList.
 */
package radio.app.communicator

data class DatasList(val event: String, val data: List<Any>)
