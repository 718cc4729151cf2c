/*
 * Wraps a route string in a NavRequest and offers it on the channel inherited from BaseNavigator;
 * whoever collects that channel performs the navigation.
 */
package app.nav

import app.navigation.BaseNavigator
import app.navigation.NavRequest

/**
 * 通过通道发送路由导航请求的单例
 */
object RouteNavigator : BaseNavigator() {

    /**
     * 导航到指定路由
     */
    fun navigateToRoute(route: String) {
        val navRequest = NavRequest(route, null, true, false, true, true, true) // 创建导航请求
        val channel = this.channel
        if (channel != null)  // 检查通道是否存在
        {
            if (!channel.isClosedForSend) {  // 通道未关闭时才发送
                // Does not suspend; if the channel cannot accept the request, it is dropped and
                // the failure result is ignored.
                channel.trySend(navRequest)
            }
        }
    }
}
