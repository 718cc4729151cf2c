package com.melnelia.faircolor.event

import androidx.annotation.Keep

// 产品列表改变
@Keep
class ProductsChangeEvent
