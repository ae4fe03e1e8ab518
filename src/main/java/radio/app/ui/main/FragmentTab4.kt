/*
 * Shows either login and register entry points or profile and logout controls, depending on
 * whether an access token is stored, and opens login, profile and web pages from this tab. The
 * token is read from PreferencesHelper in onCreate and again in onCreateView, then updated by
 * observers on the activity-scoped Communicator LiveData when "setLoginData" or "setLogoutData"
 * events arrive. The order matters: onCreateView inflates the binding and sets the initial
 * visibility, then onViewCreated registers the observers and click listeners. A single
 * LoginFragment instance is kept per tab so that logout can remove the same fragment that login
 * added.
 */
package radio.app.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import radio.app.ApiRequest
import radio.app.MainActivity2
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.databinding.FragmentTab4Binding
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.FragmentTab4View
import radio.app.models.LoginView
import radio.app.models.WebViewData

class FragmentTab4 : Fragment(R.layout.fragment_tab4) {

    private var _binding: FragmentTab4Binding? = null

    /**
     * Throws if read while _binding is null, so it may only be used from onCreateView onward.
     */
    private val binding get() = _binding!!

    private var root: View? = null

    /**
     * TAG string for all the Log calls
     */
    private val TAG = LogHelper.makeLogTag(FragmentTab4::class.java)

    /**
     * Created once per FragmentTab4, so login shows and logout removes this same instance.
     */
    private val newFragment = LoginFragment.newInstance(LoginView())

    /**
     * Points at this fragment so that the login click listener can check isAdded.
     */
    var fragmentTab4 = this

    /**
     * An empty string means logged out; every other value is treated as logged in by
     * checkIfLoggedIn.
     */
    private lateinit var access_token: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        access_token = PreferencesHelper.getAccessToken(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTab4Binding.inflate(inflater, container, false)
        val tab4View = binding.root

        (context as AppCompatActivity).let {
            ViewModelProvider(it).get(Communicator::class.java).data.observe(viewLifecycleOwner) {
                // observer intentionally does nothing
            }

        }

        // Re-read here so that a token saved after onCreate is reflected each time the view is
        // rebuilt.
        access_token = PreferencesHelper.getAccessToken(requireContext())
        // Must run after the binding is inflated, because it looks up the button containers inside
        // binding.root.
        checkIfLoggedIn()

        attachWebViews()
        return tab4View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginListener()
        logoutListener()

        addListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    fun attachWebViews() {
        val goToProfileWebViewContainer = binding.root.findViewById<View>(R.id.to_profile_screen_button_container)
        goToProfileWebViewContainer?.setOnClickListener {
            if (context != null && activity != null) {
                // Built only when both context and activity are non-null, so a click on a detached
                // fragment does nothing.
                val apiRequest = ApiRequest(context!!, activity!!)
                apiRequest.getProfileToken(access_token)
            }
        }
    }

    fun loginListener() {
        (context as AppCompatActivity).let {
            ViewModelProvider(it).get(Communicator::class.java).data.observe(viewLifecycleOwner) { it ->
                if (it.event == "setLoginData") {
                    // The cast fails if the event has no "access_token" entry or if that entry is
                    // not a String.
                    this.access_token = it.data["access_token"] as String
                    checkIfLoggedIn()
                }
            }
        }
    }

    fun logoutListener() {
        (context as AppCompatActivity).let {
            ViewModelProvider(it).get(Communicator::class.java).data.observe(viewLifecycleOwner) { dataToObserve ->
                if (dataToObserve.event == "setLogoutData") {
                    this.access_token = ""
                    val transaction =
                        requireActivity().supportFragmentManager.beginTransaction()
                    // Removes the login fragment with a slide animation and records the step on
                    // the back stack, so pressing Back can reverse it.
                    transaction!!.setCustomAnimations(
                        R.anim.soundis_slide_in_from_left,
                        R.anim.soundis_slide_out_to_left
                    )
                    transaction.remove(newFragment)
                    transaction.setReorderingAllowed(true)
                    transaction.addToBackStack(null)
                    transaction.commit()

                    checkIfLoggedIn()
                }
            }
        }
    }

    /**
     * Shows exactly one of two button groups. With access_token "abc" the login and register
     * containers are GONE and the profile and logout containers are VISIBLE; with "" it is the
     * other way round. Containers that are missing from the layout are skipped.
     */
    fun checkIfLoggedIn() {
        if (access_token != "") {
            binding.root.findViewById<View>(R.id.to_login_screen_button_container)?.visibility =
                View.GONE
            binding.root.findViewById<View>(R.id.to_register_screen_button_container)?.visibility =
                View.GONE
            binding.root.findViewById<View>(R.id.to_profile_screen_button_container)?.visibility =
                View.VISIBLE
            binding.root.findViewById<View>(R.id.logout_button_container)?.visibility =
                View.VISIBLE
        } else {
            binding.root.findViewById<View>(R.id.to_login_screen_button_container)?.visibility =
                View.VISIBLE
            binding.root.findViewById<View>(R.id.to_register_screen_button_container)?.visibility =
                View.VISIBLE
            binding.root.findViewById<View>(R.id.to_profile_screen_button_container)?.visibility =
                View.GONE
            binding.root.findViewById<View>(R.id.logout_button_container)?.visibility = View.GONE
        }
    }

    /**
     * Replaces the contents of R.id.fragment_tab4 with a WebViewFragment for url, tagged
     * "WEB_VIEW_FRAGMENT_MENU". Unlike logout, this transaction is not added to the back stack.
     */
    fun openWebView(url: String) {
        val webViewData = WebViewData()
        webViewData.url = url

        val webFragment = WebViewFragment.newInstance(webViewData)

        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.soundis_slide_in_from_left,
            R.anim.soundis_slide_out_to_left,
        )
        transaction.replace(
            R.id.fragment_tab4,
            webFragment,
            "WEB_VIEW_FRAGMENT_MENU"
        )
        transaction.commit()
    }
    
    private fun addListeners() {

        val btnLogout = binding.root.findViewById<View>(R.id.logout_button)

        val termsAndConditions = binding.menuTermeniSiConditii
        val privacyPolicy = binding.menuPoliticaDeConfidentialitate

        val toLoginScreenButton = binding.toLoginScreenButton
        val toRegisterScreenButton = binding.toRegisterScreenButton

        LogHelper.d(
            "teodor_fr4_life",
            viewLifecycleOwner.lifecycle.currentState
        )
        // Listeners are attached only while the view lifecycle is still INITIALIZED; in any other
        // state this method sets no click handlers.
        if (viewLifecycleOwner.lifecycle.currentState === Lifecycle.State.INITIALIZED) {

            toLoginScreenButton.setOnClickListener {
                val transaction =
                    (context as MainActivity2).supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                )
                // The replace is skipped when this fragment is not added, but the transaction is
                // still committed.
                if (this.fragmentTab4.isAdded) {
                    transaction.replace(R.id.fragment_tab4, newFragment, "LOGIN_FRAGMENT")
                }
                transaction.commit()
                (activity as MainActivity2).notificationData = null
            }

            btnLogout?.setOnClickListener {
                (activity as MainActivity2).apiRequest.logout()

                // Stores four empty strings through saveLoginData, which empties the saved login
                // data. The visible buttons change only when a "setLogoutData" event reaches
                // logoutListener.
                PreferencesHelper.saveLoginData(
                    requireActivity().baseContext,
                    "",
                    "",
                    "",
                    "",
                )
                (activity as MainActivity2).notificationData = null
            }

            termsAndConditions.setOnClickListener {
                // The URL is the concatenation of base_reset_pass_url, the route string and
                // "?app=1"; the privacy and register buttons below follow the same pattern.
                openWebView(getString(R.string.base_reset_pass_url) + getString(R.string.route_terms) + "?app=1")
            }

            privacyPolicy.setOnClickListener {
                openWebView(getString(R.string.base_reset_pass_url) + getString(R.string.route_privacy) + "?app=1")
            }



            toRegisterScreenButton?.setOnClickListener {
                openWebView(getString(R.string.base_reset_pass_url) + getString(R.string.route_register) + "?app=1")
            }

        }
    }

    /**
     * The factory returns a FragmentTab4 built with its no-argument constructor and does not set
     * an arguments bundle.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param fragmentTab4View FragmentTab4View.
         * @return A new instance of fragment FragmentTab4.
         */
        @JvmStatic
        fun newFragmentTab4Instance(fragmentTab4View: FragmentTab4View) =
            FragmentTab4()
    }
}
