// Stand-in for the Facebook SDK's Validate (not available here), under the shrunk name the app
// calls: L = notNull.
package com.facebook.internal

object g1_2 {
    @JvmStatic
    fun L(arg: Any?, name: String) {
        if (arg == null) throw NullPointerException("Argument '$name' cannot be null")
    }
}
