/*
 * Captures the full List<RevenueConfig> type so Gson can deserialize a JSON array into typed
 * entries.
 */
package com.melnelia.faircolor.global

import com.melnelia.faircolor.bean.revenue.RevenueConfig
import com.google.gson.reflect.TypeToken

class RevenueConfigListType : TypeToken<List<RevenueConfig>>()
