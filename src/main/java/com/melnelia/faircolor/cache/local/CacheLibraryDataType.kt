package com.melnelia.faircolor.cache.local

import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.reflect.TypeToken

// 内部缓存拾色库
class CacheLibraryDataType: TypeToken<List<ColorBean>>()
