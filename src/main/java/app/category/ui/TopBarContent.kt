package app.category.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.actions.ScreenAction
import app.colordetail2.ResourcePainters
import app.gallery.ConstrainMargins
import app.gallery.ConstrainOffsets
import app.gesture.simpleClickable
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppTypography

/**
 * The [TopBarContent] class
 *
 * 顶部内容
 */
class TopBarContent(
    private val action: Int,
    private val isLoading: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val refresh: () -> Unit,
    @Suppress("UNUSED_PARAMETER") private val state: Int
) : (Composer, Int) -> Unit {

    // 回调函数
    var callback: (() -> Unit)? = null

    /**
     * Each composition resets the constraint scope and builds fresh references for the title and
     * the settings icon. refresh runs only when scope.b after the children are declared differs
     * from its value before the reset. Because it is wrapped in SideEffect, it runs after the
     * composition is applied, not during it.
     */
    @Composable
    override fun invoke(composer: Composer, state: Int) {
        // 打开标志位
        isLoading.value = Unit

        // This value is read before reset() so it can be compared once the new constraints have
        // been added.
        val c = scope.b
        // 重置约束布局
        scope.reset()

        // 创建引用
        val text = scope.createRef()
        val settingIcon = scope.createRef()

        // 创建外边距
        val dim = dimensionResource(DimenRes.library_title_top)
        val horizontal = dimensionResource(DimenRes.library_title_start)

        // An action of 0 shows the app-name title with a settings icon that sends
        // ScreenAction(17). Any other value shows the gallery title, and the icon sends
        // ScreenAction(25).
        if (action == 0) {
            // 创建文本约束
            val col = TitleConstraints(
                titleTop = dim.value, titleStart = horizontal.value
            )
            //标题
            Text(
                modifier = with(scope) { Modifier.constrainAs(text, col) },
                text = stringResource(StringIds.app_name_abbreviations),
                style = AppTypography.titleStyle
            )
            // 设置按钮
            Image(
                modifier = with(scope) {
                    // constrainAs is applied before size, so the icon's placement is set before
                    // its size is fixed.
                    Modifier
                        .constrainAs(settingIcon, SettingIconConstraints(
                            titleTop = dim.value,
                            titleStart = horizontal.value
                        ))
                }
                    .size(dimensionResource(DimenRes.library_setting_icon_size))
                    .simpleClickable(onClick = ScreenAction(17)),
                painter = ResourcePainters.loadPainter(DrawableIds.icon_setting),
                contentDescription = null
            )
            // 若约束变化
            if (scope.b != c) {
                // 执行回调
                SideEffect(refresh)
            }
        } else {
            //标题
            Text(
                modifier = with(scope) {
                    Modifier.constrainAs(text, ConstrainMargins(dim.value, horizontal.value))
                },
                text = stringResource(StringIds.my_gallery),
                style = AppTypography.titleStyle
            )
            // 设置按钮
            Image(
                modifier = with(scope) {
                    // In this branch simpleClickable comes before constrainAs, the reverse of the
                    // order in the first branch.
                    Modifier
                        .simpleClickable(onClick = ScreenAction(25))
                        .constrainAs(settingIcon, ConstrainOffsets(dim.value, horizontal.value))
                }
                    .size(dimensionResource(DimenRes.library_setting_icon_size)),
                painter = ResourcePainters.loadPainter(DrawableIds.icon_setting),
                contentDescription = null
            )
            // 若约束变化
            if (scope.b != c) {
                // 执行回调
                SideEffect(refresh)
            }
        }
    }
}
