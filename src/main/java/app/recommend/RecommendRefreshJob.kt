/*
 * Picks today's recommendations from the stored full list. It decodes "recommend_list", shuffles
 * it and draws pictures until RemoteConfig.recommendNum unplayed ones are found. It then saves the
 * remainder back, publishes today's list in memory and under "recommend_today_list", and logs an
 * event when the pool runs out.
 */
package app.recommend

import android.os.Bundle
import tracking.AnalyticsFacade
import app.colorcache.ColorRepository
import app.remoteconfig.RemoteConfig
import app.storage.AnalyticsLogger
import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.reflect.TypeToken

/**
 * 刷新今日推荐列表
 *
 * 打乱全量推荐列表，从中依次取出未开始且未玩过的图作为今日推荐，更新剩余列表和今日列表
 */
suspend fun refreshRecommendList() {
    // 加载全量列表
    val recommendAll = RecommendManager.store.getString(
        "recommend_list",
        null
    )

    // Missing or unreadable JSON gives an empty list, which takes the branch that clears today's
    // list.
    val list = if (!recommendAll.isNullOrEmpty()) {
        try {
            AnalyticsLogger.gson.value.fromJson<List<ColorBean>>(
                recommendAll,
                object : TypeToken<List<ColorBean>>() {
                }.type
            ).toList()
        } catch (e: Exception) {
            emptyList()
        }
    } else {
        emptyList()
    }
    // 剩余的候选列表
    val unusedList = list.toMutableList()

    if (unusedList.isNotEmpty()) {
        unusedList.shuffle()
        // 依次取出候选，收集未开始且未玩过的图，直到达到今日推荐数量或候选用完
        val todayRecommendList = mutableListOf<ColorBean>()
        var exhausted = false
        var count = 0
        // Each drawn picture leaves the pool whether kept or not, so played ones are dropped for
        // good. With recommendNum 3 and shuffled pool [p,q,r,s,t] where q was played, it keeps p,
        // r, s and leaves [t].
        while (!exhausted && count < RemoteConfig.recommendNum) {
            val bean = unusedList.removeFirstOrNull()
            if (bean != null) {
                val attribute = ColorRepository.getOrCreateAttribute(bean.paintId)
                if (attribute.progress == 0 && !attribute.hadPlay) {
                    todayRecommendList.add(bean)
                    count++
                }
                continue
            }
            exhausted = true
        }
        RecommendManager.store.putList("recommend_list", unusedList)
        RecommendManager.recommendList = todayRecommendList
        RecommendManager.store.putList("recommend_today_list", todayRecommendList)

        // Fires in the refresh that drains the pool; later refreshes read an empty list, take the
        // else branch and do not fire again.
        if(unusedList.isEmpty()){
            val slot = Bundle().apply {
                this.putString("oldpic_date", RecommendManager.store.getString("recommend_token", null))
                this.putInt("oldpic_use_num", RecommendManager.store.getInt("recommend_total", 0))
            }
            AnalyticsFacade.trackEveryTime(slot, "oldpic_useup")
        }

    } else {
        // "recommend_list" is not rewritten here; only today's list is cleared, in memory and in
        // the store.
        RecommendManager.recommendList = emptyList()
        RecommendManager.store.putList("recommend_today_list", emptyList<ColorBean>())
    }
}
