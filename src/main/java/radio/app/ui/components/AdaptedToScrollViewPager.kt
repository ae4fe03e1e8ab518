/*
 * A ViewPager whose swipe paging can be switched off, and which can also slide a header container
 * in the hosting activity by a scroll offset. The flag set by setPageScrollEnabled gates both
 * touch handlers. While it is false, the pager neither handles nor intercepts touches, so they go
 * to other views.
 */
package radio.app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import radio.app.MainActivity2
import radio.app.R

open class AdaptedToScrollViewPager : ViewPager {

    private var isPageScrollEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun triggerResizeOfTheHeader(scrollYOfView: Int) {

        // Casts the context to MainActivity2, so this only works when the pager lives in that
        // activity; any other context throws ClassCastException.
        val headerAndCarouselContainer: View = (context as MainActivity2).findViewById(R.id.main_header_and_carouel_container)
        val headerAndCarouselContainerLayoutParams = headerAndCarouselContainer.layoutParams as ViewGroup.MarginLayoutParams

        // A negative top margin pulls the container up by the scrolled amount, e.g. scrollYOfView
        // 120 gives topMargin -120.
        headerAndCarouselContainerLayoutParams.topMargin = -scrollYOfView

        headerAndCarouselContainer.layoutParams = headerAndCarouselContainerLayoutParams
        headerAndCarouselContainer.requestLayout()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isPageScrollEnabled) super.onTouchEvent(event) else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isPageScrollEnabled) super.onInterceptTouchEvent(event) else false
    }

    fun setPageScrollEnabled(isPageScrollEnabled: Boolean) {
        this.isPageScrollEnabled = isPageScrollEnabled
    }
}
