/*
 * Declares a single back-press callback that implementers answer with a Boolean.
 */
package app.base

interface OnBackPressListener {
    fun handleBackPress(): Boolean
}
