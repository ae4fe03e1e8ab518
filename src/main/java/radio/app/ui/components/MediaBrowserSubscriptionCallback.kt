/*
 * A subscription callback whose two overrides only call the base class, so loaded children and
 * errors are ignored.
 */
package radio.app.ui.components

import android.support.v4.media.MediaBrowserCompat

class MediaBrowserSubscriptionCallback : MediaBrowserCompat.SubscriptionCallback(){
    override fun onChildrenLoaded(
        parentId: String,
        children: MutableList<MediaBrowserCompat.MediaItem>
    ) {
        super.onChildrenLoaded(parentId, children)
    }

    override fun onError(parentId: String) {
        super.onError(parentId)
    }
}
