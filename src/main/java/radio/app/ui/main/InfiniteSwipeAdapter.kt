package radio.app.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import radio.app.helpers.LogHelper
import radio.app.models.Stream
import radio.app.ui.components.RadioScreenTab1Fragment

/**
 * Pages cycle through streamList, so swiping past the last stream shows the first again.
 */
open class InfiniteSwipeAdapter(val context: Context, fm: FragmentManager, private val streamList: List<Stream>) :
    FragmentPagerAdapter(fm) {
    private var TAG = LogHelper.makeLogTag(InfiniteSwipeAdapter::class.java)

    override fun getItem(position: Int): Fragment {
        // Calculate the fragment for the given `position` in an infinite loop
        return getFragmentBasedOnPosition(position)
    }

    private fun getFragmentBasedOnPosition(position: Int): Fragment {
        // Use position-count to create an endless loop effect

        val adjustedPosition = if (streamList.isNotEmpty()) {
            // With 3 streams, position 7 gives 7 % 3 = 1, the second stream.
            position % streamList.size
        } else {
            0
        }

        // With an empty list the index is 0 and this lookup throws IndexOutOfBoundsException.
        return RadioScreenTab1Fragment.newInstance(streamList[adjustedPosition])
    }

    override fun getCount(): Int {
        // Return a high number for an illusion of endless scrolling; with no streams there are no pages
        return if (streamList.isEmpty()) 0 else Int.MAX_VALUE
    }
}
