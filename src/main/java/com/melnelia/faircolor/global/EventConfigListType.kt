/*
 * Captures the full List<EventConfig> type so Gson can deserialize a JSON array into typed
 * entries.
 */
package com.melnelia.faircolor.global

import com.melnelia.faircolor.bean.event.EventConfig
import com.google.gson.reflect.TypeToken

class EventConfigListType: TypeToken<List<EventConfig>>()
