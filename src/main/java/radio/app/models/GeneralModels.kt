/*
 * Declares one top-level mutable property that stays null until assigned.
 */
package radio.app.models

var recommended: Recommended? = null
