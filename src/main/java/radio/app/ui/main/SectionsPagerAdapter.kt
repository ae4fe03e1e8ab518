/*
 * Maps pager positions to tab fragments and titles, choosing a reduced set when there is no
 * internet connection. getCount and getPageTitle read TAB_TITLES, which holds string resource ids.
 * getItem picks the fragment from the connection flag.
 */
package radio.app.ui.main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */


class SectionsPagerAdapter(private val context: Context, fm: FragmentManager, private var TAB_TITLES : Array<Int>,
                           private var internetConnection : Boolean) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        var fragToShow : Fragment;
        // Online, positions 0 to 3 map to tabs one to four and any other position falls back to
        // FragmentTab1; offline, every position shows FragmentTab3.
        if(internetConnection){

            when(position){
                0 -> fragToShow = FragmentTab1()
                1 -> fragToShow = FragmentTab2()
                2 -> fragToShow = FragmentTab3()
                3 -> fragToShow = FragmentTab4()
                else -> fragToShow = FragmentTab1()
            }
        }else{
            when(position){
                0 -> fragToShow = FragmentTab3()
                else -> fragToShow = FragmentTab3()
            }
        }

        return fragToShow
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        return TAB_TITLES.size
    }
}
