package app.color.data

import res.R

/**
 * How the regions of the chosen colour group are marked on the canvas. id is the value stored under
 * "winter_shadow_area_type" (SettingsPrefs maps it back); colorResId is its swatch: the mosaic picture (drawable) for the mosaic styles, the colour for the others.
 */
enum class HighlightStyle(val id: Int, val colorResId: Int) {
    MOSAIC_BLUE(1, R.drawable.highlight_mosaic_blue),
    MOSAIC_GREY(2, R.drawable.highlight_mosaic_grey),
    COLOR_BLUR(3, R.color.highlight_color_blur),
    COLOR_GREY(4, R.color.highlight_color_grey);

    companion object
}
