/*
 * Supplies one of three record sources on each call, chosen by the constructor key. The
 * constructor is private, so the three companion instances are the only ones.
 */
package app.recommend

import app.context.AppContextHolder
import app.remoteconfig.RemoteConfig
import app.storage.PrefsStore

class RecordSourceProvider : () -> Any {

    private val selectDat: Int

    private constructor(key:Int){
        this.selectDat = key
    }

    /**
     * Keys 0 and 2 build a new PrefsStore on every call. The return type is Any, so callers must
     * cast the result.
     */
    override fun invoke(): Any = when (selectDat) {
        0 -> PrefsStore(AppContextHolder.getContext(), "for_you_record")
        1 -> RemoteConfig.shared
        else -> PrefsStore(AppContextHolder.getContext(), "recommend_record")
    }

    companion object {
        val forYouRecordSupplier = RecordSourceProvider(0)
        val sharedSupplier = RecordSourceProvider(1)
        val recommendRecordSupplier = RecordSourceProvider(2)
    }

}
