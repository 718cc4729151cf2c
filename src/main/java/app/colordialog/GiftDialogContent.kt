/*
 * Builds the gift dialog: GiftDialog holds the show flags and callbacks and, inside a
 * ConstraintLayout, builds a GiftDialogContent whose invoke constrains a dimmed text card, a
 * confirm button, a cancel link and a frame-by-frame gift image. The content flag turns true just
 * after the first composition, which fades in the card and button. The image loop sets the cancel
 * flag once its first pass ends. Confirm and cancel both clear the caller's visible flag, which
 * drops the dialog and all its remembered state. The suppression gives the file access to internal
 * ConstraintLayoutScope members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.colordialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import app.colordetail2.loadPainter
import app.gesture.clickableWithDelay
import app.res2.StringIds
import app.theme.AppColors
import app.util.AdCallbacks
import kotlinx.coroutines.delay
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
    // The trigger state uses a never-equal policy, so each write counts as a change even though
    // the value is always Unit.
    visibilityTrigger.value = Unit
    // Keep the old helpers hash before reset() clears the scope, so that after the refs and
    // constraints are rebuilt the comparison below can tell whether the layout changed.
    val previousHelpersHashCode = scope.helpersHashCode
    scope.reset()
    with(scope) {
      val (backgroundRef, confirmRef, imageRef, cancelRef) = createRefs()
      val buttonTop = dimensionResource(DimenRes.gift_dialog_button_top)
      val cancelTop = dimensionResource(DimenRes.gift_dialog_cancel_top)
      val imageBottom = dimensionResource(DimenRes.gift_dialog_img_bottom)
      // This guideline sits at half the layout height; the gift image's bottom is anchored to it.
      val centerGuideline = createGuidelineFromTop(0.5f)

      // The background fades in over 500 ms after a 500 ms delay, counted from the moment
      // showContent turns true.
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
                    BelowReferenceConstraints(backgroundRef, buttonTop)
                  },
              ),
          enter =
              fadeIn(tween(durationMillis = 500, delayMillis = 500)) +
                  scaleIn(tween(durationMillis = 500, delayMillis = 500)),
      ) {
        GiftConfirmButton(onConfirm)
      }

      // The cancel link has no enter delay because showCancel only turns true after the gift's
      // first pass has already played.
      AnimatedVisibility(
          visible = showCancel.value,
          modifier =
              Modifier.constrainAs(
                  cancelRef,
                  remember(confirmRef, cancelTop) { ConstrainStartLambda(confirmRef, cancelTop.value) },
              ),
          enter = fadeIn(tween(durationMillis = 500, delayMillis = 0)),
      ) {
        GiftCancelButton(onCancelClick)
      }

      // Frames of the gift animation
      val frames = remember {
        // There are 35 frames, at indices 0 to 34. They are remembered once, so the animation
        // effect keyed on this array is not restarted by recomposition.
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
                    GiftImageConstraints(centerGuideline, imageBottom)
                  },
              )
      // With loopFrom 23, one pass of frames 0 to 34 takes about 1.4 s at 40 ms per step. After
      // that, frames 23 to 34 repeat, 12 frames or about 480 ms per loop.
      FrameAnimation(
          imageModifier,
          frames,
          23,
          remember { { showCancel.value = true } },
      )
    }
    // Only when the rebuilt constraints hash differently is the callback run, and SideEffect runs
    // it after this composition is applied.
    if (scope.helpersHashCode != previousHelpersHashCode) {
      SideEffect(onLayoutChanged)
    }
  }
}

/** Bottom of the gift image on [anchor] (the middle line), [margin] above it, centred across. */
private class GiftImageConstraints(private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor, private val margin: Dp) :
    (ConstrainScope) -> Unit {
  override fun invoke(it: ConstrainScope) {
    it.start.linkTo(it.parent.start)
    it.end.linkTo(it.parent.end)
    it.bottom.linkTo(anchor, margin)
  }
}

/** The dialog's text card: title and body (GiftDialogContent2). */
@Composable
private fun AnimatedVisibilityScope.GiftDialogBackground() {
  Box(
      Modifier.fillMaxSize().background(Color(0xE6000000)),
      contentAlignment = Alignment.Center,
  ) {
    GiftDialogContent2()
  }
}

@Composable
private fun AnimatedVisibilityScope.GiftConfirmButton(onConfirm: () -> Unit) {
  // Keyed on onConfirm, so a new callback builds a new button.
  val button = remember(onConfirm) { AnimatedGiftButton(onConfirm) }
  with(button) { invoke() }
}

@Composable
private fun GiftCancelButton(onCancel: () -> Unit) {
  // The padding is half of the cancel-top dimension.
  Text(
      stringResource(StringIds.dialog_color_cancel),
      Modifier.padding(dimensionResource(DimenRes.gift_dialog_cancel_top) / 2).clickableWithDelay { onCancel() },
      style = TextStyle(AppColors.grayAlt, AdCallbacks.toSp(dimensionResource(DimenRes.gift_dialog_cancel_text_size))),
  )
}

/**
 * Plays [frames] once, then repeats the tail from [loopFrom] to the last frame; [onFirstEnd] runs
 * when the first pass ends.
 */
@Composable
private fun FrameAnimation(modifier: Modifier, frames: IntArray, loopFrom: Int, onFirstEnd: () -> Unit) {
  // Holds the index of the frame now shown. Each change recomposes the Image below.
  var index by remember { mutableIntStateOf(0) }
  LaunchedEffect(frames) {
    while (true) {
      delay(40)
      // Reaching index 34 jumps back to loopFrom rather than 0. onFirstEnd runs at every such
      // wrap, but GiftDialog's callback only sets a flag to true, so later wraps change nothing.
      if (index == frames.lastIndex) {
        if (loopFrom >= 0) onFirstEnd()
        index = loopFrom
      } else {
        index++
      }
    }
  }
  Image(loadPainter(frames[index]), null, modifier)
}

/**
 * The reward gift over the colouring page: the gift opens, the title and the "watch a video"
 * button fade in, and a cancel link follows once the gift has opened. The button hides the dialog
 * and runs [onConfirm] (the rewarded video); cancel only hides it.
 */
@Composable
fun GiftDialog(visible: MutableState<Boolean>, onConfirm: () -> Unit) {
  // Returning early drops the remembered states below, so the next time the dialog is shown both
  // flags start at false and the enter animations play again.
  if (!visible.value) return
  val showContent = remember { mutableStateOf(false) }
  val showCancel = remember { mutableStateOf(false) }
  // The never-equal policy makes every write of Unit register as a change.
  val trigger = remember { mutableStateOf(Unit, neverEqualPolicy()) }
  // The flag is set in an effect, after the first composition, so AnimatedVisibility sees a change
  // from false to true and plays its enter transitions.
  LaunchedEffect(Unit) { showContent.value = true }
  // Confirm hides the dialog first, then runs the caller's action. Cancel only hides it.
  val confirm = remember(onConfirm) { { visible.value = false; onConfirm() } }
  val cancel = remember { { visible.value = false } }
  Box(Modifier.fillMaxSize().clickableWithDelay {}) {
    ConstraintLayout(Modifier.fillMaxSize()) {
      // A new content object is built on each recomposition and invoked at once. Its layout-change
      // callback does nothing here.
      GiftDialogContent(trigger, this, {}, showContent, showCancel, confirm, cancel)()
    }
  }
}
