package app.purchase

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the "restore purchases" tips text is showing; the settings page's close action hides it. */
val restorePurchasesTipsVisible = MutableStateFlow(false)

fun closeRestorePurchasesTipsText() {
    restorePurchasesTipsVisible.value = false
}
