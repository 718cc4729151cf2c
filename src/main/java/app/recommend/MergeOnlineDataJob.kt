/*
 * Inserts the day's recommended pictures into an online list. The unchanged items come back when
 * there is no pending token, when the network is not ready within 3 seconds, or when no
 * recommendations are returned. An empty list gives an empty result.
 */
package app.recommend

import app.remoteconfig.RemoteConfig
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.model.LibraryData

/**
 * 在线列表合并工具
 *
 * 推荐开关打开时，把推荐列表插入到在线列表中
 */
class MergeOnlineDataJob(
    private val items: List<LibraryData>,
    private val category: CategoryBean
) {

    suspend fun mergeOnlineData(): List<LibraryData> {
        if (RecommendManager.pendingToken == null) {
            return items
        }

        // 检查推荐远端开关（最多等待 3 秒）
        val isNetworkReady = RecommendManager.awaitNetworkReady(timeoutMs = 3000L)

        if (!isNetworkReady) {
            return items
        }

        if(items.isEmpty()){
            return emptyList()
        }
        RecommendManager.checkAndGenerateToken()

        // 获取推荐列表
        val recommendList = RecommendManager.getRecommendList()

        if (recommendList.isNullOrEmpty()) {
            return items
        }

        // 0 = 头部插入, 非 0 = 插在最后一个 cornerMarker == 0 的条目之后
        val item = items.toMutableList()
        val recommendItems = LibraryData.toLibraryData(category, recommendList)
        if (RemoteConfig.recommendSort != 0) {
            // indexOfLast gives -1 when no item has cornerMarker 0, so index + 1 is 0 and the
            // recommendations go to the head; with markers [1,0,0,1] they go in at index 3.
            val index = items.indexOfLast { libraryData -> libraryData.colorBean.cornerMarker == 0 }
            item.addAll(index + 1, recommendItems)
        } else {
            item.addAll(0, recommendItems)
        }

        return item
    }
}
