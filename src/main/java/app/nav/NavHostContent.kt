package app.nav

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.cachedebug.CacheDebugPanel
import app.colordialog.ComposeContentLambda

/**
 * 底部导航栏内容
 */
fun bottomBarContent(navController: NavHostController): @Composable () -> Unit = {
    BottomNavBar(navController, BottomNavTab.entries.toTypedArray())
}

/**
 * 主界面内容：脚手架与缓存调试面板
 */
fun navHostContent(navController: NavHostController): @Composable () -> Unit = {
    Scaffold(content = ComposeContentLambda(navController, 1))
    CacheDebugPanel(null)
}
