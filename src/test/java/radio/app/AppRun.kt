package radio.app

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.service.media.MediaBrowserService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import radio.app.playback.PlayerService

/** Runs the main looper until the condition holds: Volley answers arrive on it from other threads. */
fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("condition not met in $seconds s")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The texts of the visible TextViews under the view, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * What the host does when the player bar binds PlayerService: creates the real service and hands
 * its media browser binder to the caller. Robolectric does neither by itself.
 */
fun bindPlayerService(): PlayerService {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(PlayerService::class.java).create().get()
    val intent = Intent(MediaBrowserService.SERVICE_INTERFACE)
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(intent))
    return service
}
