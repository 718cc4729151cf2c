package com.melnelia.faircolor.cache.local

import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.reflect.TypeToken

// 内置使用assets本地资源缓存每日推荐
class LoadAssetsCacheDailyDataType: TypeToken<List<ColorBean>>()
