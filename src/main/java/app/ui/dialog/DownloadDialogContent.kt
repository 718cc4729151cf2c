/*
 * Draws the download dialog body: a close icon above a gray row holding two equal tiles, with the
 * image tile on the left and the video tile on the right. Each tile's DownloadState and progress
 * come from the caller. Writes to them recompose the tile, such as the EventPayload results that
 * ProgressCollector stores. While a tile's state is not CompletedState, a shaded overlay covers
 * the tile. The overlay holds a ring driven by ProgressFraction, topped by a percentage or a
 * result icon. A tile's click is handed to a StoragePermissionAction built from the view model and
 * that tile's state.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.colordetail.ColorDetailViewModel
import app.editor.CompletedState
import app.editor.DownloadState
import app.editor.InProgressState
import app.editor.SaveFailed
import app.gesture.clickableWithDelay
import app.util.AdCallbacks
import app.gesture.pressScaleClickable
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.resource.ResourceUtils
import app.theme.AppColors
import app.theme.AppTypography
import app.colordetail2.loadPainter
import app.colordetail.StoragePermissionAction

/**
 * Download dialog: shows image and video download progress side by side.
 */
@Composable
fun DownloadDialogContent(
	showDialog: MutableState<Boolean>,
	viewModel: ColorDetailViewModel,
	imageState: MutableState<DownloadState>,
	imageProgress: State<Number>,
	videoState: MutableState<DownloadState>,
	videoProgress: State<Number>
) {
	Column(modifier = Modifier.fillMaxWidth()) {

		// Tint Unspecified keeps the drawable's own colors. Tapping only writes false to
		// showDialog. Nothing in this composable sets it back to true, so reopening is up to
		// whoever owns that state.
		Icon(
			painter = loadPainter(DrawableIds.icon_close),
			contentDescription = null,
			modifier = Modifier
				.align(Alignment.End)
				.padding(
					top = dimensionResource(DimenRes.delete_dialog_icon_margin),
					end = dimensionResource(DimenRes.delete_dialog_icon_margin)
				)
				.size(dimensionResource(DimenRes.delete_dialog_icon_size))
				.pressScaleClickable(onClick = { showDialog.value = false }),
			tint = Color.Unspecified
		)

		// The background is applied before the padding. The gray rounded panel therefore spans the
		// full width, and the padding insets the tiles inside it. The same padding value also sets
		// the gap between the two tiles.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(dimensionResource(DimenRes.download_dialog_height))
				.background(
					color = AppColors.grayAlt,
					shape = RoundedCornerShape(dimensionResource(DimenRes.continue_dialog_round))
				)
				.padding(dimensionResource(DimenRes.download_dialog_item_padding)),
			horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.download_dialog_item_padding)),
			verticalAlignment = Alignment.Top
		) {
			// weight(1f) on both tiles splits the row width equally. clip comes before background
			// so the white fill gets the rounded corners. The cast lets the DownloadState holder
			// be passed where MutableState<Any> is expected. The image tile passes 1 to
			// StoragePermissionAction, and the video tile passes 2.
			Box(
				modifier = Modifier
					.fillMaxHeight()
					.weight(1f)
					.clip(RoundedCornerShape(dimensionResource(DimenRes.continue_dialog_round)))
					.background(AppColors.white, RectangleShape)
					.clickableWithDelay(onClick = StoragePermissionAction(viewModel, imageState as MutableState<Any>, 1)),
				contentAlignment = Alignment.TopStart
			) {
				// The icon and label are the Box's first child, so they are drawn first. The
				// overlay below paints over them whenever it is present.
				Column(
					modifier = Modifier.fillMaxSize(),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Image(
						painter = loadPainter(DrawableIds.icon_download_image),
						modifier = Modifier.size(dimensionResource(DimenRes.download_dialog_image_size)),
						contentDescription = null
					)
					Text(
						text = stringResource(StringIds.dialog_download_image),
						style = TextStyle(
							color = AppColors.black,
							fontSize = AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.download_dialog_text_size)),
							fontWeight = FontWeight.Normal,
							fontFamily = AppTypography.rubikFontFamily
						)
					)
				}
				// Once the state becomes CompletedState, the whole overlay disappears and leaves
				// the plain tile. Every other state, SaveFailed included, keeps the shade.
				if (imageState.value !is CompletedState) {
					Box(
						modifier = Modifier
							.fillMaxSize()
							.background(AppColors.shadow, RectangleShape),
						contentAlignment = Alignment.Center
					) {
						// remember is keyed only on the progress State object, so one
						// ProgressFraction survives recompositions. It holds the state objects
						// themselves and reads their current values each time the indicator calls
						// it, so new progress still shows. Kind 0 is passed here.
						CircularProgressIndicator(
							progress = remember(imageProgress) { ProgressFraction(imageState, imageProgress, 0) },
							modifier = Modifier.size(dimensionResource(DimenRes.download_dialog_item_size)),
							color = AppColors.white,
							strokeWidth = dimensionResource(DimenRes.download_dialog_progress_stroke_width),
							strokeCap = StrokeCap.Butt,
							gapSize = 0.dp
						)
						// The percentage truncates, so a progress value of 37.9 shows as 37%.
						if (imageState.value is InProgressState) {
							Text(
								text = "${imageProgress.value.toInt()}%",
								style = TextStyle(
									color = AppColors.white,
									fontSize = AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.download_dialog_text_size)),
									fontWeight = FontWeight.Bold,
									fontFamily = AppTypography.dinFontFamily
								)
							)
						} else {
							// This branch is reached for any non-completed state other than
							// InProgressState. SaveFailed gets the fail icon, and every other such
							// state gets the done icon. Either icon sits over a full ring, because
							// ProgressFraction returns 1f outside InProgressState.
							Icon(
								painter = loadPainter(
									if (imageState.value is SaveFailed) DrawableIds.icon_download_fail
									else DrawableIds.icon_download_done
								),
								contentDescription = null,
								modifier = Modifier.size(dimensionResource(DimenRes.download_dialog_progress_icon_size)),
								tint = AppColors.white
							)
						}
					}
				}
			}

			// This tile mirrors the image tile but is wired to videoState and videoProgress, with
			// 2 passed to StoragePermissionAction.
			Box(
				modifier = Modifier
					.fillMaxHeight()
					.weight(1f)
					.clip(RoundedCornerShape(dimensionResource(DimenRes.continue_dialog_round)))
					.background(AppColors.white, RectangleShape)
					.clickableWithDelay(onClick = StoragePermissionAction(viewModel, videoState as MutableState<Any>, 2)),
				contentAlignment = Alignment.TopStart
			) {
				Column(
					modifier = Modifier.fillMaxSize(),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Image(
						painter = loadPainter(DrawableIds.icon_download_video),
						modifier = Modifier.size(dimensionResource(DimenRes.download_dialog_image_size)),
						contentDescription = null
					)
					Text(
						text = stringResource(StringIds.dialog_download_video),
						style = TextStyle(
							color = AppColors.black,
							fontSize = AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.download_dialog_text_size)),
							fontWeight = FontWeight.Normal,
							fontFamily = AppTypography.rubikFontFamily
						)
					)
				}
				if (videoState.value !is CompletedState) {
					Box(
						modifier = Modifier
							.fillMaxSize()
							.background(AppColors.shadow, RectangleShape),
						contentAlignment = Alignment.Center
					) {
						// This is the same keyed remember as the image ring, here built with kind
						// 1.
						CircularProgressIndicator(
							progress = remember(videoProgress) { ProgressFraction(videoState, videoProgress, 1) },
							modifier = Modifier.size(dimensionResource(DimenRes.download_dialog_item_size)),
							color = AppColors.white,
							strokeWidth = dimensionResource(DimenRes.download_dialog_progress_stroke_width),
							strokeCap = StrokeCap.Butt,
							gapSize = 0.dp
						)
						if (videoState.value is InProgressState) {
							Text(
								text = "${videoProgress.value.toInt()}%",
								style = TextStyle(
									color = AppColors.white,
									fontSize = AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.download_dialog_text_size)),
									fontWeight = FontWeight.Bold,
									fontFamily = AppTypography.dinFontFamily
								)
							)
						} else {
							Icon(
								painter = loadPainter(
									if (videoState.value is SaveFailed) DrawableIds.icon_download_fail
									else DrawableIds.icon_download_done
								),
								contentDescription = null,
								modifier = Modifier.size(dimensionResource(DimenRes.download_dialog_progress_icon_size)),
								tint = AppColors.white
							)
						}
					}
				}
			}
		}
	}
}
