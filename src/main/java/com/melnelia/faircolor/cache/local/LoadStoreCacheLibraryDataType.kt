package com.melnelia.faircolor.cache.local

import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.reflect.TypeToken

// 读取store本地缓存拾色库
class LoadStoreCacheLibraryDataType: TypeToken<List<ColorBean>>()
