/*
 * Suspends while the view model loads paint resources for `colorId` and `paintSource`.
 */
package app.color.ui

internal suspend fun ColorSaveCoroutine(viewModel: PaintViewModel, colorId: String, paintSource: String) { viewModel.loadPaintResources(colorId, paintSource) }
