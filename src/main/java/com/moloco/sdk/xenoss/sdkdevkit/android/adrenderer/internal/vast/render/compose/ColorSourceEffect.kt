package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.runtime.DisposableEffectResult
import app.colordetail2.LibraryColorDisposable
import app.colorsource.parcel.CategoryInfo
import app.colorsource.parcel.ColorReportHelper
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

/**
 * A measured thumbnail of [data] entering composition (ColorDetailImage): a Library category whose
 * load time was not reported yet starts its timing, counting this picture among those still
 * loading (ImageLoadOptions counts it off). Leaving composition runs [LibraryColorDisposable].
 */
fun ColorSourceEffect(data: ColorSourceData, detail: ColorDetail, enabled: Boolean): DisposableEffectResult {
    if (enabled && data.causeAnalysis == "Library" && !ColorReportHelper.shouldReport(data.contentInfo)) {
        synchronized(ColorReportHelper.categoryLoads) {
            ColorReportHelper.categoryLoads.getOrPut(data.contentInfo) { CategoryInfo(data.contentInfo ?: "", System.currentTimeMillis()) }
                .imageList.add(detail.paintId)
        }
    }
    return LibraryColorDisposable(data, detail, enabled)
}
