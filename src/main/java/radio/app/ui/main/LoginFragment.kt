/*
 * Shows a login form and related links, sends the sign-in request through the host activity, and
 * removes itself when a login event arrives. onCreateView inflates the binding and loads the
 * stored access token. It then wires the event observer and the click listeners, in that order. A
 * login click hides the keyboard and swaps the button for a loading panel. After a 250 ms delay it
 * either calls the activity's login request or shows a required-fields toast. A Communicator model
 * scoped to the activity carries events back, and a "setLoginData" event removes this fragment in
 * a back-stack transaction.
 */
package radio.app.ui.main

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import radio.app.ApiRequest
import radio.app.MainActivity2
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.databinding.LoginFragmentBinding
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.LoginView
import radio.app.models.WebViewData

class LoginFragment : Fragment() {
    /**
     * Log tag derived from the generated binding class and used for all debug logging here.
     */
    private val TAG : String = LogHelper.makeLogTag(LoginFragmentBinding::class.java)

    private var _binding: LoginFragmentBinding? = null
    private var root: View? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView assigns it.
     */
    private val binding get() = _binding!!
    /**
     * Read from preferences once per view creation, so a token stored later is not seen until the
     * view is recreated.
     */
    lateinit var access_token : String;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = LoginFragmentBinding.inflate(inflater, container, false)
        val root = binding.root

        // Must run before any click reads access_token, because reading a lateinit property before
        // it is set throws.
        access_token  = PreferencesHelper.getAccessToken(this.requireContext());
        loginListener()
        addListeners()
        attachWebViews()
        LogHelper.d(this.TAG, this.TAG)
        // Starts with the button shown and the loader hidden, the same idle state that hideLoading
        // restores.
        binding.root.findViewById<View>(R.id.login_button).visibility = View.VISIBLE
        binding.root.findViewById<ConstraintLayout>(R.id.loading_login).visibility = View.GONE

        return root;
    }
    /**
     * Returns the screen to its idle state: login button visible, loading panel gone.
     */
    fun hideLoading(){
        binding.root.findViewById<View>(R.id.login_button).visibility = View.VISIBLE
        binding.root.findViewById<ConstraintLayout>(R.id.loading_login).visibility = View.GONE

    }

    fun attachWebViews(){
        // The safe call skips wiring when the layout has no profile container.
        binding.root.findViewById<View>(R.id.to_profile_screen_button_container)?.setOnClickListener {
            val context = this.requireActivity().baseContext
            // Sends the token captured in onCreateView; a new ApiRequest is built from the
            // activity on each click.
            ApiRequest(context, requireActivity()).getProfileToken(access_token);
        }
    }

    /**
     * Wraps the url in a WebViewData and shows a WebViewFragment in the fragment_tab4 container,
     * replacing what is there, without a back-stack entry.
     */
    fun openWebView(url : String){
        val webViewData = WebViewData()
        webViewData.url = url

        val webFragment = WebViewFragment.newInstance(webViewData)
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.soundis_slide_in_from_left, R.anim.soundis_slide_out_to_left
        )
        transaction.replace(R.id.fragment_tab4, webFragment, "WEB_VIEW_FRAGMENT_MENU")
        transaction.commit()
    }

    fun loginListener(){
        // The model is scoped to the host activity, so screens sharing that activity post to the
        // same data; the cast requires the host context to be an AppCompatActivity.
        val model : Communicator = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)
        // Observing with the view lifecycle owner stops delivery once this fragment's view is
        // destroyed.
        model.data.observe(this.viewLifecycleOwner) { data ->
            LogHelper.d(TAG, "LOGIN LISTENER")
            LogHelper.d(TAG, data.event + " " + data.data)
            // Only "setLoginData" acts; other events are just logged.
            if(data.event == "setLoginData"){
                LogHelper.d(TAG,data.data.toString())
                val transaction2 = requireActivity().supportFragmentManager.beginTransaction()
                LogHelper.d(TAG, "LOGIN MENU  -> Remove Login Animation")
                transaction2.setCustomAnimations(
                    R.anim.soundis_slide_in_from_left, R.anim.soundis_slide_out_to_left
                )
                // The removal goes on the back stack, so a back press brings the login screen
                // back.
                transaction2.remove(this)
                transaction2.setReorderingAllowed(true)
                transaction2.addToBackStack(null)
                transaction2.commit()           }
        }
    }

    fun addListeners(){
        // The close button is optional in the layout. When present, it removes this fragment with
        // the same animated, back-stacked transaction the login event uses.
        binding.menuScreenCloseButton?.setOnClickListener {
            LogHelper.d(TAG, "LOGIN MENU  -> Close Login in account activity")
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            LogHelper.d(TAG, "LOGIN MENU  -> Close Login ANIMATION")
            transaction.setCustomAnimations(
                    R.anim.soundis_slide_in_from_left, R.anim.soundis_slide_out_to_left
            )
            transaction.remove(this)
            transaction.setReorderingAllowed(true)
            transaction.addToBackStack(null)
            transaction.commit()
        }
        binding.root.findViewById<View>(R.id.login_button).setOnClickListener {

            // Both values are captured at click time, so edits made during the 250 ms delay below
            // are not used.
            val email : String = binding.root.findViewById<EditText>(R.id.login_email_field).text.toString()
            val password : String = binding.root.findViewById<EditText>(R.id.login_password_field).text.toString()

//                Close Keyboard and hide login button
            val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(it.windowToken, 0)
            LogHelper.d(TAG, email)

            // The loader replaces the button until one of the delayed branches restores it.
            binding.root.findViewById<View>(R.id.login_button).visibility = View.GONE
            binding.root.findViewById<ConstraintLayout>(R.id.loading_login).visibility = View.VISIBLE

            Handler(Looper.getMainLooper())
                    .postDelayed({
                        // Both fields must be non-empty; whitespace-only input still passes this
                        // check.
                        if(email != "" && password != ""){
                            LogHelper.d(TAG,"LOGGING IN")
                            (activity as MainActivity2).apiRequest.login(email,password)
                            LogHelper.d("jordan_login", Unit.toString())
                            // The button returns 250 ms after login is called, whatever the
                            // request's outcome; the call above requires the host to be
                            // MainActivity2.
                            Handler(Looper.getMainLooper())
                                    .postDelayed({
                                        binding.root.findViewById<View>(R.id.login_button).visibility = View.VISIBLE
                                        binding.root.findViewById<ConstraintLayout>(R.id.loading_login).visibility = View.GONE
                                    }, 250)
                        }else{
                            // Empty email or password: a toast shows and the idle state returns at
                            // once, with no request sent.
                            LogHelper.d("PASS OR EMAIL REQUIRED")
                            Toast.makeText(requireContext(),getString(R.string.toastmessage_login_require_password),
                                    Toast.LENGTH_SHORT).show()
                            binding.root.findViewById<View>(R.id.login_button).visibility =
                                    View.VISIBLE
                            binding.root.findViewById<ConstraintLayout>(R.id.loading_login).visibility =
                                    View.GONE
                        }

                    }, 250)
        }
        binding.root.findViewById<View>(R.id.text_action_reset).setOnClickListener {
            // The reset link joins the base reset url resource, the reset route resource and an
            // app=1 query, and opens in the in-app web view.
            openWebView(getString(R.string.base_reset_pass_url) + getString(R.string.route_reset_pass) +"?app=1")

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(loginView: LoginView): LoginFragment {
            val fragment = LoginFragment()
            return fragment
        }

    }
}
