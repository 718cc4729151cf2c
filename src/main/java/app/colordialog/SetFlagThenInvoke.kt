/*
 * Pairs a flag change with an action. SetFlagValueThenInvoke writes the flag before the action
 * runs. InvokeThenClearFlag runs the action first and clears the flag only if the action returns
 * normally.
 */
package app.colordialog

import androidx.compose.runtime.MutableState
import app.nav.LaterRatingAction
import app.reset.ResetHelper

fun SetFlagThenInvoke(
    shouldShowDialog: MutableState<Boolean>
){
    ResetHelper.reset(shouldShowDialog)
    LaterRatingAction()
}

fun SetFlagValueThenInvoke(
    flag: MutableState<Boolean>,
    value: Boolean,
    action: () -> Unit
){
    flag.value = value
    action()
}

fun InvokeThenClearFlag(
    flag: MutableState<Boolean>,
    action: () -> Unit
){
    action()
    flag.value = false
}
