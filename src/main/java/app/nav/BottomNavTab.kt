package app.nav

import app.res2.DrawableIds
import app.res2.StringIds

/**
 * The Home screen's tabs, in bar order: the nested nav host's route, the icon and the icon shown
 * while selected, and the label.
 */
enum class BottomNavTab(val route: String, val iconRes: Int, val tintRes: Int, val labelRes: Int) {
    LIBRARY("library", DrawableIds.tab_icon_library_def, DrawableIds.tab_icon_library_selected, StringIds.library),
    DAILY("daily", DrawableIds.tab_icon_daily_def, DrawableIds.tab_icon_daily_selected, StringIds.daily),
    MY_GALLERY("my_gallery", DrawableIds.tab_icon_my_gallery_def, DrawableIds.tab_icon_my_gallery_selected, StringIds.my_gallery)
}
