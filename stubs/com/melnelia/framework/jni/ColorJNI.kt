// Stand-in for the app's native library ColorJNI (not available here): the real methods return the
// ThinkingData app id and server URL, the AppsFlyer dev key and the picture archive text from native
// code. This stand-in holds none of them and returns empty strings.
package com.melnelia.framework.jni

object ColorJNI {
    @JvmStatic
    fun thinkingDataId(): String = ""

    @JvmStatic
    fun thinkingDataUrl(): String = ""

    @JvmStatic
    fun appFlyerId(): String? = ""

    @JvmStatic
    fun zipText(): String = ""
}
