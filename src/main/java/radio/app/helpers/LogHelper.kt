package radio.app.helpers

import android.util.Log

/**
 * Logging with a tag per class. Any values may follow the tag: they are joined with spaces.
 */
object LogHelper {
    private const val MAX_TAG_LENGTH = 23

    fun makeLogTag(cls: Class<*>): String = cls.simpleName.take(MAX_TAG_LENGTH)

    fun d(tag: String, vararg messages: Any?) {
        Log.d(tag, join(messages))
    }

    fun v(tag: String, vararg messages: Any?) {
        Log.v(tag, join(messages))
    }

    fun w(tag: String, vararg messages: Any?) {
        Log.w(tag, join(messages))
    }

    fun e(tag: String, vararg messages: Any?) {
        Log.e(tag, join(messages))
    }

    private fun join(messages: Array<out Any?>): String = messages.joinToString(" ")
}
