/*
 * Runs one of three jobs chosen by mode. Each job casts the four untyped constructor arguments to
 * the types it needs, so an argument set that does not match the mode throws ClassCastException
 * when invoked. Mode 0 looks up an unfilled region around a point on a bitmap and posts the result
 * to a ColorView. Mode 1 runs a Div binding step on a Div2View, and any other mode logs a
 * double-click selection.
 */
package app.color

import android.graphics.Bitmap
import android.graphics.Point
import android.util.SparseArray
import android.view.View

import com.melnelia.color.view.ColorView
import com.yandex.div.core.view2.Div2View

import app.binding.BindingAction

import kotlin.jvm.functions.Function0

import app.model.Replacement

import app.errors.BindingException

import app.selection.SelectionInfo

import app.core.SelectionLogger

import app.tasks.IntArgRunnable

import app.tracking2.AdBundleHelper

import app.fill.FillHelper

/**
 * Runs one of several deferred actions, selected by [mode], on the given arguments.
 */
class ColorDeferredAction (
    private val primary: Any,
    private val secondary: Any,
    private val tertiary: Any,
    private val quaternary: Any,
    private val mode: Int,
) :Function0<Unit> {
    override fun invoke(){
        when (mode){
            0 -> {
                // Stays null when the bitmap is null or the point lies outside it, and the post
                // below then sends 0.
                var getIntProgress: Int? =null
                val pointX = (primary as Point).x
                val pointY = primary.y
                val unfilledMap=tertiary as SparseArray<*>
                val bitmap=secondary as Bitmap?
                if (bitmap != null) {
                    if (FillHelper.isInBounds(bitmap,pointX ,pointY )) {
                        getIntProgress =FillHelper.findUnfilledRegion(pointX,pointY,bitmap,unfilledMap)
                        // Zero means no region was found at the exact point, so a wider search
                        // from the same point is tried with the extra argument 1.
                        if (getIntProgress == 0) {
                            System.currentTimeMillis()
                            getIntProgress = FillHelper.searchUnfilledRegion(pointX,pointY, 1, bitmap, unfilledMap)
                            System.currentTimeMillis()
                        }
                    }
                }
                val view =quaternary as ColorView
                // Posted on every path through mode 0, so the view hears back even when nothing
                // was found.
                view.post(IntArgRunnable(view, getIntProgress?:0, 11))
                return
            }
            1->{
                val divView= primary as Div2View
                val target = secondary as View
                val replacement = tertiary as Replacement
                val action = quaternary as BindingAction
                try {
                    divView.div2Component.D().b(divView.bindingContext, target, replacement.content, action)
                } catch (e: BindingException) {
                    // Only unrecoverable binding errors escape. Recoverable ones are swallowed so
                    // that the a() call below still runs.
                    if (!AdBundleHelper.isRecoverable(e)) {
                        throw e
                    }
                }
                divView.div2Component.D().a()
                return
            }
            else -> {
                val loggerSource = primary as SelectionLogger
                val target = secondary as SelectionInfo
                val info = tertiary as View
                val filter = quaternary as List<*>
                loggerSource.log(target, info, filter, "double_click")
                return
            }
        }

    }
}
