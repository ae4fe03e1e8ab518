package radio.app.ui.components

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Delay in milliseconds.
 */
private const val DELAY_MS = 500
