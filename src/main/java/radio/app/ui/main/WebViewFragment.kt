/*
 * Shows a web page in a WebView, with a header title and a three-dot menu to share the page or
 * open it in a browser. newInstance stores the page data as JSON in the arguments, onCreate parses
 * it back, and onCreateView sets up the WebView and loads the URL with the app query suffix. The
 * lifecycle callbacks pause and resume the WebView and its timers and tear it down in onDestroy.
 * The menu reads the WebView's current URL when an item is clicked, so it reflects navigation
 * inside the page.
 */
package radio.app.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import kotlin.jvm.JvmStatic
import radio.app.R
import radio.app.databinding.FragmentWebViewBinding
import radio.app.helpers.LogHelper
import radio.app.models.WebViewData

/**
 * Argument key under which newInstance stores the page data as JSON.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WebViewFragment : Fragment() {
    private var _binding: FragmentWebViewBinding? = null
    /**
     * Returns null rather than throwing, which is why the code below uses safe calls on it.
     */
    private val binding get() = _binding
    private lateinit var root: View
    /**
     * Assigned in onCreateView once page data is present; onPause, onResume and onDestroy all use
     * it.
     */
    private lateinit var webView: WebView
    private var webViewData: WebViewData? = null
    private val TAG = LogHelper.makeLogTag(WebViewFragment::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is missing, getString gives null and Gson returns null, so webViewData
            // stays null.
            webViewData = Gson().fromJson(it.getString(ARG_PARAM1), WebViewData::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)
        root = binding!!.root

        // Without page data the bare layout is returned and no WebView setup happens.
        if (webViewData == null) {
            return root
        }

        if (binding != null){
            webView = binding!!.webView
        }

        // The title text is made visible only when the page reports a non-null title; otherwise a
        // fixed fallback text is set. Both branches reveal the menu button, so it appears only
        // after the first title event.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (title != null) {
                    binding?.root?.findViewById<TextView>(R.id.header_text_title)?.visibility = View.VISIBLE
                    binding?.root?.findViewById<TextView>(R.id.header_text_title)?.text = title
                }
                else{
                    binding?.root?.findViewById<TextView>(R.id.header_text_title)?.text = "Pagina web"
                }
                root.findViewById<View>(R.id.menu_three_dots).visibility = View.VISIBLE
            }
        }

        // Both settings are set before loadUrl, so the first page load already has them.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        if (webViewData!!.url != null) {
            // The suffix is added once: a url ending in /news becomes .../news?app=1, and one that
            // already ends in ?app=1 is kept as it is.
            webView.loadUrl(webViewData?.url!!.removeSuffix("?app=1") + "?app=1")
            // Logs the stored URL, not the one with the suffix that was loaded.
            LogHelper.d(TAG, "url in webview is ${webViewData?.url!!}")
        }

        root.findViewById<View>(R.id.menu_three_dots).setOnClickListener { view: View ->
            showWebViewMenu(view)
        }

        return root
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers to restart them.
        webView.onPause()
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        webView.resumeTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The blank page replaces the content before loading is stopped and the WebView destroyed;
        // the WebView must not be used after destroy.
        webView.loadUrl("about:blank")
        webView.stopLoading()
        webView.destroy()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param webViewData Data of the page to show.
         * @return A new instance of fragment WebViewFragment.
         */
        @JvmStatic
        fun newInstance(webViewData: WebViewData) =
            WebViewFragment().apply {
                // Stored as a JSON string so that onCreate can rebuild the object with Gson.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, Gson().toJson(webViewData))
                }
            }
    }

    private fun showWebViewMenu(view: View) {
        //Creating the instance of PopupMenu
        val popup = PopupMenu(requireContext(), view)

        //Inflating the Popup using xml file
        popup.inflate(R.menu.webview_menu)

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { item ->

            var url = webView.url

            if (url == null) {
                url = "";
            }

            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "http://" + url;
            }

            val browserIntent: Intent

            // The listener returns true for the two handled items to consume the click, and false
            // for any other.
            when (item.itemId){
                R.id.menu_share -> {
                    val sharingIntent: Intent = Intent()
                    sharingIntent.action = Intent.ACTION_SEND
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
                    sharingIntent.type = "text/plain"
                    // A missing share target is caught and only logged.
                    try {
                        startActivity(sharingIntent)
                    } catch (ignored: ActivityNotFoundException) {
                        LogHelper.d(TAG, "WebView -> Share url error.")
                    }
                    true
                }
                R.id.menu_open_in_browser -> {
                    // Opens the same scheme-prefixed URL outside the app.
                    browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(browserIntent)
                    true
                }
                else -> false
            }

        }

        // Shown only after the menu is inflated and the listener registered.
        popup.show() //showing popup menu
    }
}
