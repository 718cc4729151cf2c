package com.melnelia.faircolor.cache.local

import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.reflect.TypeToken

// 内置使用assets本地资源缓存拾色库
class LoadAssetsCacheLibraryDataType: TypeToken<List<ColorBean>>()
