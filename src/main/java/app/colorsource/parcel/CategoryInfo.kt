package app.colorsource.parcel

/**
 * @param name 记录当前统计的名称
 * @param startTime 图库开始加载的时间戳
 * @param imageList 当前页面正在加载的图片 ID 列表
 */
data class CategoryInfo(
    val name: String,
    val startTime: Long,
    val imageList: MutableSet<String> = mutableSetOf()
)
