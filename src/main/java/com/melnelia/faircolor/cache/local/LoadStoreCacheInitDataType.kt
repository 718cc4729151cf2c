package com.melnelia.faircolor.cache.local

import com.melnelia.faircolor.bean.InitBean
import com.google.gson.reflect.TypeToken

// 读取store本地缓存app信息
class LoadStoreCacheInitDataType: TypeToken<InitBean>()
