/*
 * A reusable no-argument action whose only effect is navigating to settings through
 * ColorNavigator.
 */
package app.category.viewmodel

import app.splash.ColorNavigator

class ClearLibraryAction : () -> Unit {
    override fun invoke() {
        ColorNavigator.navigateToSettings()
    }

    companion object {
        val instance = ClearLibraryAction()
    }
}
