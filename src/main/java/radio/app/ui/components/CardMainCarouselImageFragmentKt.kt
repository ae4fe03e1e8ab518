@file:JvmName("CardMainCarouselImageFragmentKt")

package radio.app.ui.components

/**
 * Same literals that CardMainCarouselImageFragment writes and reads inline. Keep both in step.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
