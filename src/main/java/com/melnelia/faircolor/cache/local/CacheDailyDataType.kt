package com.melnelia.faircolor.cache.local

import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.reflect.TypeToken

// 内部缓存每日推荐
class CacheDailyDataType: TypeToken<List<ColorBean>>()
