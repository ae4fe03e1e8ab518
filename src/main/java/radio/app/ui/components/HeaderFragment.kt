/*
 * Header bar placed inside many screens that adapts itself to the type of its parent fragment.
 * onCreateView inflates the binding and reads the active stream colour. It then registers two
 * observers on the activity-scoped Communicator: one tints the bottom tabs on "tabPosition"
 * events, the other reveals the shoutbox icon on "newShout" events. Next it wires the back,
 * see-all and shoutbox buttons and picks a title and back-button visibility for the parent. The
 * host activity must be a MainActivity2, and the fragment must be nested in a parent fragment, or
 * requireParentFragment throws.
 */
package radio.app.ui.components

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController

import com.google.gson.Gson

import kotlin.jvm.JvmStatic

import radio.app.MainActivity2
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.communicator.Datas
import radio.app.databinding.FragmentHeaderBinding
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.ShoutModel
import radio.app.ui.main.CatchUpRadioListFragment
import radio.app.ui.main.FragmentTab1
import radio.app.ui.main.FragmentTab2
import radio.app.ui.main.FragmentTab3
import radio.app.ui.main.FragmentTab4
import radio.app.ui.main.PlaylistListFragment
import radio.app.ui.main.PodcastDetailFragment
import radio.app.ui.main.PodcastLatestAudiosFragment
import radio.app.ui.main.SeeAllScreen
import radio.app.ui.main.WebViewFragment

class HeaderFragment : Fragment() {
    /**
     * Set in onCreateView and never cleared here; reading binding before onCreateView throws.
     */
    private var _binding: FragmentHeaderBinding? = null
    private var param1: String? = null
    private var param2: String? = null
    private var navController: NavController? = null
    private var TAG = LogHelper.makeLogTag(HeaderFragment::class.java)
    /**
     * Last ShoutModel parsed from a "newShout" event; only its cover filename is used, for
     * logging.
     */
    private var shout: ShoutModel? = null
    /**
     * Holds the last tab index as a string; lateinit, so reading it before the first "tabPosition"
     * event throws.
     */
    lateinit var position: String
    /**
     * Stream colour string from preferences, later fed to Color.parseColor; it is refreshed on
     * every Communicator event.
     */
    lateinit var color: String

    private val binding: FragmentHeaderBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is created without newInstance; both params then
        // stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHeaderBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // With no context attached, color stays uninitialised until the observer in tabStreamColor
        // sets it.
        if (context != null) {
            color = PreferencesHelper.getActiveStreamColor(context!!)
        }

        // Both observers are bound to viewLifecycleOwner, which only exists from onCreateView on,
        // so they are removed with the view. addListeners and chooseComponentsOfHeader need the
        // binding set just above.
        tabStreamColor(viewLifecycleOwner)

        addListeners()
        chooseComponentsOfHeader()
        return root
    }

    fun chooseComponentsOfHeader() {
        // The ViewModel is scoped to the activity, so every fragment that asks for Communicator
        // shares this one data stream.
        ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java).data.observe(
            viewLifecycleOwner
        ) { datas ->
            if (datas.event.equals("newShout")) {
                // The payload is converted to a string and parsed by Gson; malformed JSON throws
                // inside the observer.
                shout = Gson().fromJson(datas.data.toString(), ShoutModel::class.java)

                // Only the parent types listed in this chain show the icon. Any other parent, such
                // as RadioScreenTab1Fragment, CatchUpRadioListFragment or WebViewFragment, leaves
                // the icon as it is.
                if (requireParentFragment() is FragmentTab2) {
                    LogHelper.d(
                        TAG,
                        "jdoe shout image " + shout?.show?.list_cover?.filename
                    )
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE


                } else if (requireParentFragment() is FragmentTab3) {
                    LogHelper.d(
                        TAG,
                        "jdoe shout image " + shout?.show?.list_cover?.filename
                    )
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE
                } else if (requireParentFragment() is FragmentTab4) {
                    LogHelper.d(
                        TAG,
                        "jdoe shout image " + shout?.show?.list_cover?.filename
                    )
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE
                } else if (requireParentFragment() is SeeAllScreen) {
                    LogHelper.d(
                        TAG,
                        "jdoe shout image " + shout?.show?.list_cover?.filename
                    )
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE
                } else if (requireParentFragment() is PodcastDetailFragment) {
                    LogHelper.d(
                        TAG,
                        "jdoe shout image " + shout?.show?.list_cover?.filename
                    )
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE
                } else if (requireParentFragment() is PodcastLatestAudiosFragment) {
                    LogHelper.d(
                        TAG,
                        "jdoe shout image " + shout?.show?.list_cover?.filename
                    )
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE
                } else if (requireParentFragment() is FragmentTab1) {
                    LogHelper.d(
                        TAG,
                        "jdoe shout image " + shout?.show?.list_cover?.filename
                    )
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE
                } else if (requireParentFragment() is PlaylistListFragment) {
                    // The two playlist parents show the icon without logging.
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE
                } else if (requireParentFragment() is PlaylistDetailsFragment) {
                    binding.root.findViewById<CardView>(R.id.shoutbox_icon).visibility = View.VISIBLE
                }
            }
            if (datas.event.equals("playEvent")) {
                context
            }
        }

        // Runs once per view creation, not per event, and the first matching parent type wins. A
        // parent not listed keeps the layout's default title and back button.
        if (requireParentFragment() is PodcastDetailFragment) {
            LogHelper.d(TAG, "is podcast fragment")
            binding.backMenuButton.visibility = View.VISIBLE
            binding.headerTextTitle.text = getString(R.string.label_view_podcasts)
            binding.root.requestLayout()
        } else if (requireParentFragment() is CatchUpRadioListFragment) {
            binding.backMenuButton.visibility = View.VISIBLE
            binding.headerTextTitle.text = getString(R.string.label_view_podcasts_emisiuni)
            binding.root.requestLayout()
        }else if (requireParentFragment() is WebViewFragment) {
            binding.backMenuButton.visibility = View.VISIBLE
            // Inside a WebViewFragment the title is left blank.
            binding.headerTextTitle.text = ""
            binding.root.requestLayout()
        }
        else if (requireParentFragment() is FragmentTab2) {
            binding.backMenuButton.visibility = View.VISIBLE
            binding.headerTextTitle.text = getString(R.string.label_view_podcasts)
        } else if (requireParentFragment() is FragmentTab3) {
            // Downloads also asks MainActivity2 to check the connection each time this header's
            // view is created.
            binding.headerTextTitle.text = getString(R.string.label_view_downloads)
            binding.backMenuButton.visibility = View.VISIBLE
            (activity as MainActivity2).checkInternetConnection()
        } else if (requireParentFragment() is FragmentTab4) {
            binding.headerTextTitle.text = "Account"
            binding.backMenuButton.visibility = View.VISIBLE
        } else if (requireParentFragment() is SeeAllScreen) {
            binding.headerTextTitle.text = "All streams"
            binding.backMenuButton.visibility = View.VISIBLE
            binding.root.requestLayout()
        } else if (requireParentFragment() is PodcastLatestAudiosFragment) {
            binding.headerTextTitle.text = "Latest audios"
            binding.backMenuButton.visibility = View.VISIBLE
            binding.root.requestLayout()
        } else if (requireParentFragment() is RadioScreenTab1Fragment) {
            // Hidden here with INVISIBLE, which keeps its space in the layout. The newShout
            // observer has no branch for this parent, so the icon stays hidden.
            binding.shout.shoutboxIcon.visibility = View.INVISIBLE
        } else if (requireParentFragment() is PlaylistListFragment) {
            binding.headerTextTitle.text = "Playlists"
            binding.backMenuButton.visibility = View.VISIBLE
            binding.root.requestLayout()
        } else if (requireParentFragment() is PlaylistDetailsFragment) {
            binding.headerTextTitle.text = "Playlists"
            binding.backMenuButton.visibility = View.VISIBLE
            binding.root.requestLayout()
        }

    }

    fun addListeners() {
        // Defers to the activity's back handling, so the screen that appears depends on its back
        // stack.
        binding.backMenuButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.seeAllStreams.setOnClickListener {
            LogHelper.d(TAG, "SEE ALL STREAMS")
            (activity as MainActivity2).binding.tabs.visibility = View.GONE
            val screen: Fragment = SeeAllScreen()
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            // The same slide-in animation is used for both enter and exit.
            ft.setCustomAnimations(
                R.anim.soundis_slide_in_from_left, R.anim.soundis_slide_in_from_left
            )
            // add, not replace, so SeeAllScreen stacks on top of the current content of
            // fragment_tab1. No back-stack entry is made here.
            ft.add(R.id.fragment_tab1, screen, "SEE_ALL_SCREEN")
            ft.commit()
        }

        binding.shout.shoutboxIcon.setOnClickListener {
            // Shows an activity-level container; this fragment never hides it again.
            requireActivity().findViewById<View>(R.id.shout_fragment_container).visibility =
                View.VISIBLE
            LogHelper.d(TAG, "jdoe shout click")
        }
    }

    // Tints the selected tab with the active stream colour and clears the other tab icons
    fun tabStreamColor(viewLifeCycle: LifecycleOwner) {
        // This is the same activity-scoped Communicator as in chooseComponentsOfHeader, so the
        // header puts two observers on one stream.
        val viewModel: Communicator =
            ViewModelProvider(context as AppCompatActivity).get(
                Communicator::class.java
            )
        viewModel.data.observe(viewLifeCycle) { myData: Datas ->
            if (context != null) {
                // Re-read on every event, not just "tabPosition", so a colour saved in preferences
                // is picked up by the next event.
                color = PreferencesHelper.getActiveStreamColor(context!!)
            }
            if (myData.event.equals("tabPosition")) {
                // The int is turned into a string and compared with "0" to "3"; any other value
                // changes nothing. For tab_position 2, the filters on tabs 0, 1 and 3 are cleared
                // and tab 2's icon is tinted.
                position = myData.data.getInt("tab_position").toString()
                if (position.equals("0")) {
                    // getTabAt(...)!! throws if the bar has fewer than four tabs; a tab without an
                    // icon is skipped.
                    if ((activity as MainActivity2).binding.tabs.getTabAt(1)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(1)!!.icon!!.clearColorFilter()
                    }

                    if ((activity as MainActivity2).binding.tabs.getTabAt(2)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(2)!!.icon!!.clearColorFilter()
                    }

                    if ((activity as MainActivity2).binding.tabs.getTabAt(3)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(3)!!.icon!!.clearColorFilter()
                    }


                    // setTabTextColors gives white to unselected labels and the stream colour to
                    // the selected one. parseColor throws on an unparseable colour, and the
                    // selected tab's icon!! throws on a missing icon. Either failure is only
                    // logged, leaving the other tabs already cleared and the selected one
                    // untinted.
                    try {
                        (activity as MainActivity2).binding.tabs.setTabTextColors(
                            Color.WHITE, Color.parseColor(color)
                        )
                        (activity as MainActivity2).binding.tabs.getTabAt(
                            position.toInt()
                        )!!.icon!!.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
                    } catch (e: Exception) {
                        LogHelper.d("Exception found", e)
                    }


                } else if (position.equals("1")) {
                    // Same steps as the tab-0 branch, clearing the three tabs other than 1.
                    if ((activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon!!.clearColorFilter()
                    }

                    if ((activity as MainActivity2).binding.tabs.getTabAt(2)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(2)!!.icon!!.clearColorFilter()
                    }

                    if ((activity as MainActivity2).binding.tabs.getTabAt(3)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(3)!!.icon!!.clearColorFilter()
                    }


                    try {
                        (activity as MainActivity2).binding.tabs.setTabTextColors(
                            Color.WHITE, Color.parseColor(color)
                        )
                        (activity as MainActivity2).binding.tabs.getTabAt(
                            position.toInt()
                        )!!.icon!!.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
                    } catch (e: Exception) {
                        LogHelper.d("Exception found", e)
                    }
                } else if (position.equals("2")) {
                    if ((activity as MainActivity2).binding.tabs.getTabAt(1)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(1)!!.icon!!.clearColorFilter()
                    }

                    if ((activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon!!.clearColorFilter()
                    }

                    if ((activity as MainActivity2).binding.tabs.getTabAt(3)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(3)!!.icon!!.clearColorFilter()
                    }


                    try {
                        (activity as MainActivity2).binding.tabs.setTabTextColors(
                            Color.WHITE, Color.parseColor(color)
                        )
                        (activity as MainActivity2).binding.tabs.getTabAt(
                            position.toInt()
                        )!!.icon!!.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
                    } catch (e: Exception) {
                        LogHelper.d("Exception found", e)
                    }

                } else if (position.equals("3")) {
                    if ((activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon!!.clearColorFilter()
                    }

                    if ((activity as MainActivity2).binding.tabs.getTabAt(1)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(1)!!.icon!!.clearColorFilter()
                    }

                    if ((activity as MainActivity2).binding.tabs.getTabAt(2)!!.icon != null) {
                        (activity as MainActivity2).binding.tabs.getTabAt(2)!!.icon!!.clearColorFilter()
                    }


                    try {
                        (activity as MainActivity2).binding.tabs.setTabTextColors(
                            Color.WHITE, Color.parseColor(color)
                        )
                        (activity as MainActivity2).binding.tabs.getTabAt(
                            position.toInt()
                        )!!.icon!!.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
                    } catch (e: Exception) {
                        LogHelper.d("Exception found", e)
                    }
                }
            }
        }
    }

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment HeaderFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): HeaderFragment {
            // Parameters travel in the arguments bundle, which the fragment manager restores when
            // it recreates the fragment.
            val fragment = HeaderFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
