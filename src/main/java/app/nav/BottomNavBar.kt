/*
 * Draws the bottom navigation bar. BottomNavBar reads the current route from the NavController's
 * back stack and lays out one clickable column per tab, each with an icon and a label, inside
 * BottomNavSurface. BottomNavSurface is a shadowed Surface that holds a gradient Row. A tab counts
 * as selected only when its route equals the current route. Taps do not call the controller; they
 * pass the route to RouteNavigator, so the highlight moves only once the back stack entry changes.
 */
package app.nav

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.colordetail2.ResourceImage
import app.colordetail2.SelectableText
import app.gesture.boxShadow
import app.gesture.clickableWithDelay
import app.res2.DimenRes
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Observes the back stack entry as state, so this recomposes after any navigation and the
 * highlight follows it, not only taps made here.
 */
@Composable
fun BottomNavBar(navController: NavController, tabs: Array<BottomNavTab>) {
    // 当前活动路由
    val navBackStackEntry = navController.currentBackStackEntryAsState().value
    // Null while the back stack is empty; then no tab route matches and no tab is highlighted.
    val currentRoute = navBackStackEntry?.destination?.route
    // The shadow and the clip use the same rounded-top shape, so the shadow outline matches the
    // clipped corners. The elevation dimension is used both as the blur radius and as the Surface
    // elevation.
    BottomNavSurface(
        modifier = Modifier.boxShadow(
            blurRadius = dimensionResource(DimenRes.bottom_nav_elevation).value,
            color = Color(0xFFBBF0D7),
            shape = RoundedCornerShape(
                dimensionResource(DimenRes.bottom_nav_round),
                dimensionResource(DimenRes.bottom_nav_round)
            ),
        )
            .fillMaxWidth()
            // 定义导航的高度
            .height(dimensionResource(DimenRes.bottom_nav_height))
            // 设置上方圆角
            .clip(
                RoundedCornerShape(
                    dimensionResource(DimenRes.bottom_nav_round),
                    dimensionResource(DimenRes.bottom_nav_round)
                )
            ),
        backgroundColor = AppColors.primaryGreen,
        elevation = dimensionResource(DimenRes.bottom_nav_elevation),
    ) {
        // Runs in the RowScope supplied by BottomNavSurface, which is what makes weight available
        // below.
        tabs.forEach { tab ->
            val isSelected = currentRoute == tab.route


            // Keyed on currentRoute as well as tab, so the lambda compares against the latest
            // route. With tab alone as the key it would keep the route from its first composition
            // and could re-send a request for a tab that is already selected.
            val stabilizedOnClick =
                remember(tab, currentRoute) { // 依赖于选中状态 currentRoute
                    {
                        if (currentRoute != tab.route) { // 仅在当前标签未选中时导航
                            RouteNavigator.navigateToRoute(tab.route)
                        }
                    }
                }

            // weight(1f) gives each tab an equal share of the width; with four tabs, each takes a
            // quarter.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickableWithDelay(
                        onClick = stabilizedOnClick,
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 加载适当的图标资源
                ResourceImage(
                    resId = tab.iconRes,
                    modifier = Modifier.size(dimensionResource(DimenRes.bottom_nav_icon_size)),
                    failResId = tab.tintRes,
                    load = isSelected,
                )

                // 文本标签的 Composable
                SelectableText(
                    text = stringResource(tab.labelRes), // 使用可组合加载字符串资源
                    isSelected = isSelected,
                    selectedStyle = AppTypography.bottomNavMediumTextStyle,
                    unselectedStyle = AppTypography.bottomNavTextStyle,
                )
            }
        }
    }
}

/**
 * contentColor defaults to whatever contentColorFor pairs with backgroundColor, and elevation
 * becomes the Surface's shadow elevation.
 */
@Composable
fun BottomNavSurface(
    modifier: Modifier = Modifier, // 修改器始终放在首位
    backgroundColor: Color, // 背景色始终放在第二位
    contentColor: Color = contentColorFor(
        backgroundColor
    ), // 内容颜色允许从背景色推断，但放在其后以遵循约定
    elevation: Dp, // 阴影元素（高/低）属于视觉属性
    content: @Composable RowScope.() -> Unit // 可组合的槽内容始终放在最后
) {
    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        shadowElevation = elevation

    ) {
        // The gradient is drawn over the Surface color and inside the clip. selectableGroup marks
        // the tabs as one group for accessibility.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.greenGradient)
                .selectableGroup(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
