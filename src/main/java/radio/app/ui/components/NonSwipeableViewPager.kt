package radio.app.ui.components

import android.content.Context
import android.util.AttributeSet

/**
 * The main tabs' pager: paging by swipe is off from the start, so pages change only through the
 * tabs.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : AdaptedToScrollViewPager(context, attrs) {
    init {
        setPageScrollEnabled(false)
    }
}
