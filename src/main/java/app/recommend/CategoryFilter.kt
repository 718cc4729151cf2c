/*
 * When ForYouManager.isEnabled(timestamp) is true, removes the first category whose name contains
 * "For You" in any letter case and keeps it in ForYouManager.category; otherwise the given list is
 * returned as is.
 */
package app.recommend

import com.melnelia.faircolor.bean.CategoryBean

class CategoryFilter {

    constructor(timestamp: Long, categoryList:List<CategoryBean>){
        this.timestamp = timestamp
        this.categoryList = categoryList
    }

    private val timestamp:Long
    private val categoryList:List<CategoryBean>

    suspend fun filter():List<CategoryBean>{
        if (!ForYouManager.isEnabled(timestamp)) return categoryList
        val list = ArrayList(categoryList)
        // The original list's indices stay valid only because the loop stops right after its one
        // removal. Null names never match. Example: ["Hot", "for you", "New"] returns ["Hot",
        // "New"].
        for (i in categoryList.indices) if (list[i].categoryName?.contains("For You", true) == true) {
            ForYouManager.category = list[i]
            list.removeAt(i)
            break
        }
        return list
    }
}
