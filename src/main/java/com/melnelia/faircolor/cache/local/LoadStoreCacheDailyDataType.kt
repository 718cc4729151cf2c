package com.melnelia.faircolor.cache.local

import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.reflect.TypeToken

// 读取store本地缓存每日推荐
class LoadStoreCacheDailyDataType: TypeToken<List<ColorBean>>()
