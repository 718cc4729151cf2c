@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.colordialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.res2.DimenRes
import app.res2.DrawableIds
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * Content of the gift dialog's constraint layout: background, confirm button,
 * cancel button and the animated gift image.
 */
class GiftDialogContent(
    private val visibilityTrigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val showContent: MutableState<Boolean>,
    private val showCancel: MutableState<Boolean>,
    private val onConfirm: () -> Unit,
    private val onCancelClick: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    visibilityTrigger.value = Unit
    // Captured before reset so the check at the end can tell whether this pass changed the layout
    // helpers.
    val previousHelpersHashCode = scope.helpersHashCode
    scope.reset()
    with(scope) {
      val (backgroundRef, confirmRef, imageRef, cancelRef) = createRefs()
      val buttonTop = dimensionResource(DimenRes.gift_dialog_button_top)
      val cancelTop = dimensionResource(DimenRes.gift_dialog_cancel_top)
      val imageBottom = dimensionResource(DimenRes.gift_dialog_img_bottom)
      // Horizontal line at half the parent's height; the gift image is constrained against it.
      val centerGuideline = createGuidelineFromTop(0.5f)

      // Fades in after 500 ms over 500 ms, so it is fully visible at 1000 ms, in step with the
      // confirm button.
      AnimatedVisibility(
          visible = showContent.value,
          modifier = Modifier.constrainAs(backgroundRef, ParentConstraints),
          enter = fadeIn(tween(durationMillis = 500, delayMillis = 500)),
      ) {
        GiftDialogBackground()
      }

      AnimatedVisibility(
          visible = showContent.value,
          modifier =
              Modifier.constrainAs(
                  confirmRef,
                  remember(backgroundRef, buttonTop) {
                    // Remembered on its keys so recompositions reuse one constraint object; only a
                    // new reference or offset builds another.
                    BelowReferenceConstraints(backgroundRef, buttonTop)
                  },
              ),
          enter =
              fadeIn(tween(durationMillis = 500, delayMillis = 500)) +
                  scaleIn(tween(durationMillis = 500, delayMillis = 500)),
      ) {
        GiftConfirmButton(onConfirm)
      }

      // Shown without delay once showCancel turns true, which the callback passed to f_2.b does.
      AnimatedVisibility(
          visible = showCancel.value,
          modifier =
              Modifier.constrainAs(
                  cancelRef,
                  remember(confirmRef, cancelTop) { CancelButtonConstraints(confirmRef, cancelTop) },
              ),
          enter = fadeIn(tween(durationMillis = 500, delayMillis = 0)),
      ) {
        GiftCancelButton(onCancelClick)
      }

      // Frames of the gift animation
      val frames = remember {
        // Indices run 0 to 34, 35 frames in all.
        intArrayOf(
            DrawableIds.gift_00,
            DrawableIds.gift_01,
            DrawableIds.gift_02,
            DrawableIds.gift_03,
            DrawableIds.gift_04,
            DrawableIds.gift_05,
            DrawableIds.gift_06,
            DrawableIds.gift_07,
            DrawableIds.gift_08,
            DrawableIds.gift_09,
            DrawableIds.gift_10,
            DrawableIds.gift_11,
            DrawableIds.gift_12,
            DrawableIds.gift_13,
            DrawableIds.gift_14,
            DrawableIds.gift_15,
            DrawableIds.gift_16,
            DrawableIds.gift_17,
            DrawableIds.gift_18,
            DrawableIds.gift_19,
            DrawableIds.gift_20,
            DrawableIds.gift_21,
            DrawableIds.gift_22,
            DrawableIds.gift_23,
            DrawableIds.gift_24,
            DrawableIds.gift_25,
            DrawableIds.gift_26,
            DrawableIds.gift_27,
            DrawableIds.gift_28,
            DrawableIds.gift_29,
            DrawableIds.gift_30,
            DrawableIds.gift_31,
            DrawableIds.gift_32,
            DrawableIds.gift_33,
            DrawableIds.gift_34,
        )
      }
      val imageModifier =
          Modifier.size(dimensionResource(DimenRes.gift_dialog_img_size))
              .constrainAs(
                  imageRef,
                  remember(centerGuideline, imageBottom) {
                    ImageConstraints(centerGuideline, imageBottom)
                  },
              )
      // The callback is remembered so the same instance is passed on every recomposition.
      f_2.b(
          imageModifier,
          frames,
          0,
          0.3f,
          -1,
          23,
          34,
          null,
          remember { { showCancel.value = true } },
          false,
          false,
      )
    }
    // onLayoutChanged runs only when the helpers changed, and through SideEffect after the
    // composition is applied rather than during it.
    if (scope.helpersHashCode != previousHelpersHashCode) {
      SideEffect(onLayoutChanged)
    }
  }
}
