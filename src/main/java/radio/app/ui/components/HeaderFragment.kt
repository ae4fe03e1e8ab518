package radio.app.ui.components

/**
 * These are private, so only this file can see these bundle keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
