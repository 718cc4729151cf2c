package app.colordetail2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable

/**
 * A page's top bar ([HeaderBar]) whose back icon runs [onBack] and then goes back (the activity's
 * back dispatcher pops the nav host).
 */
@Composable
fun TitleBar(titleRes: Int, onBack: () -> Any) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    HeaderBar(titleRes) { onBack(); backDispatcher?.onBackPressed() }
}
