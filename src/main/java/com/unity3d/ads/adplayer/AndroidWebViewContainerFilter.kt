package com.unity3d.ads.adplayer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes upstream values through a filtering collector before they reach the downstream collector.
class AndroidWebViewContainerFilter<T>(
    private val unsafeTransform: Flow<T>
): Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // A new wrapper is built per collect call, so separate collections never share collector
        // state.
        unsafeTransform.collect(AndroidWebViewContainerFilterCollector(collector))
    }
}
