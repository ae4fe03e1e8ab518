package radio.app.models

/**
 * The page WebViewFragment opens, handed to it as JSON.
 */
class WebViewData {
    var url: String? = null
}
