package radio.app

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.os.Process
import android.service.media.MediaBrowserService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.Player
import com.android.volley.Request
import com.android.volley.RequestQueue
import java.io.File
import java.lang.reflect.Proxy
import java.net.URL
import java.util.concurrent.Executor
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import radio.app.playback.PlayerService

/**
 * Puts route between the app's request queue and the main thread, as a slow or failing network
 * would: each answer goes to route with its request, and what route gives back (the answer, or
 * something in its place) is posted; null holds it. Returns the queue's own poster, for answers held.
 */
fun ApiRequest.routeAnswers(route: (Request<*>, Runnable) -> Runnable?): Executor {
    val delivery = ReflectionHelpers.getField<RequestQueue>(this, "requestQueue").responseDelivery
    val poster = ReflectionHelpers.getField<Executor>(delivery, "mResponsePoster")
    ReflectionHelpers.setField(delivery, "mResponsePoster", Executor { answer ->
        route(ReflectionHelpers.getField(answer, "mRequest"), answer)?.let(poster::execute)
    })
    return poster
}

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

/**
 * What the system's media session service does between a MediaController and a session: hands
 * each command a controller sends (play, stop, playFromMediaId, ...) to the session's callback.
 * Robolectric's session service drops them. Call it after bindPlayerService.
 */
fun routeSessionCommands(service: PlayerService) {
    val impl = ReflectionHelpers.callInstanceMethod<Any>(service.sessions.first(), "getImpl")
    val compat = ReflectionHelpers.callInstanceMethod<Any>(impl, "getSessionCompat")
    val session = ReflectionHelpers.callInstanceMethod<android.media.session.MediaSession>(compat, "getMediaSession")
    val callback = ReflectionHelpers.getField<Any>(session, "mCbStub")
    val controllerClass = Class.forName("android.media.session.ISessionController")
    val binder = Binder()
    val controller = Proxy.newProxyInstance(controllerClass.classLoader, arrayOf(controllerClass)) { _, method, args ->
        val command = callback.javaClass.methods.firstOrNull { it.name == "on" + method.name.replaceFirstChar(Char::uppercase) }
        when {
            method.name == "asBinder" -> binder
            command != null && args != null -> command.invoke(callback, args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray())
            method.returnType == java.lang.Boolean.TYPE -> false
            method.returnType == java.lang.Long.TYPE -> 0L
            method.returnType == Integer.TYPE -> 0
            else -> null
        }.takeIf { method.returnType != Void.TYPE }
    }
    ReflectionHelpers.setField(session.sessionToken, "mBinder", controller)
}

/**
 * The app asked the service's player to play and it is loading or playing. Whether the stand-in's
 * tone is decoded in time depends on the host's threads, so tests check this, not isPlaying.
 */
fun PlayerService.started() = player.playWhenReady && player.playbackState != Player.STATE_IDLE

/**
 * The system's part of DownloadManager, which Robolectric only records: fetches each enqueued
 * URI into the request's destination, marks it done and broadcasts its completion.
 */
fun completeDownloads() {
    val app = RuntimeEnvironment.getApplication()
    val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
    for (id in 0L until manager.requestCount) {
        val request = shadowOf(manager.getRequest(id))
        if (request.status == DownloadManager.STATUS_SUCCESSFUL) continue
        val bytes = URL(request.uri.toString()).readBytes()
        File(request.destination.path!!).writeBytes(bytes)
        request.totalSize = bytes.size.toLong()
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }
    shadowOf(Looper.getMainLooper()).idle()
}
