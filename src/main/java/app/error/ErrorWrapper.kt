/*
 * Wraps an error type, a numeric code and an optional message as an IOException. Equality, hashing
 * and toString are value-based over those three fields only.
 */
package app.error

import java.io.IOException

class ErrorWrapper(val type: ErrorType, val errorCode: Int, val errorMsg: String?) : IOException() {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is ErrorWrapper) return false
        return type == obj.type &&
               errorCode == obj.errorCode &&
               errorMsg == obj.errorMsg
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = result * 31 + errorCode
        // A null message contributes 0 to the hash, matching equals, where two null messages are
        // equal.
        result = result * 31 + (errorMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorWrapper(type=" + type + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ")"
    }
}
