package com.melnelia.faircolor.cache.local

import com.melnelia.faircolor.bean.InitBean
import com.google.gson.reflect.TypeToken

// 内置使用assets本地资源缓存app信息
class LoadAssetsCacheInitDataType: TypeToken<InitBean>()
