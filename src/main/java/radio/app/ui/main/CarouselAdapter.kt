/*
 * Shows streams in a carousel that seems endless, with five cards across the screen. Page
 * positions go past the list's end and are mapped back onto it, so the list repeats.
 */
package radio.app.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import radio.app.helpers.LogHelper
import radio.app.models.Stream
import radio.app.ui.components.CardMainCarouselImageFragment

class CarouselAdapter(private val context: Context, fm: FragmentManager, private val streamList: List<Stream>) : FragmentPagerAdapter(fm) {

    private var TAG = LogHelper.makeLogTag(CarouselAdapter::class.java)


    override fun getItem(position: Int): Fragment {//running counter for cycle
        return getFragmentBasedOnPosition(position)
    }

    private fun getFragmentBasedOnPosition(position: Int): Fragment {
        // Maps a page position onto the list, e.g. size 3 and position 7 give index 1. An empty
        // list makes the modulo throw ArithmeticException.
        val streamIndex=position % streamList.size
        return CardMainCarouselImageFragment.newInstance(streamList[streamIndex],position)
    }

    override fun getCount(): Int {
        // Reports a huge page count so that users can keep swiping, while getItem keeps repeating
        // the list.
        return Integer.MAX_VALUE
    }

    override fun getPageWidth(position: Int): Float {
        // Each page takes a fifth of the pager's width.
        return 1 / 5f
    }
}
