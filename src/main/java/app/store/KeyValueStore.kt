/*
 * Keeps shared values in one map and reads them back, checked against the class the caller
 * expects. getValue is synchronized on KeyValueStore.
 */
package app.store

object KeyValueStore {

    /**
     * 共享参数
     */
    val values = HashMap<String, Any?>()

    /**
     * 获取值
     *
     * @param key  key
     * @param type 类型
     * @return 值
     */
    @Synchronized
    fun getValue(key: String, type: Class<*>): Any? {
        if (values.containsKey(key)) {
            val value: Any? = values[key]
            if (value != null) {
                // Primitive classes match their boxed values, and other types need the exact
                // class. A stored 5L asked for as long returns it, but asked for as int it throws.
                if (!(value is Long && type == Long::class.javaPrimitiveType ||
                            value is Float && type == Float::class.javaPrimitiveType ||
                            value is Boolean && type == Boolean::class.javaPrimitiveType ||
                            value is Int && type == Int::class.javaPrimitiveType ||
                            value is String && String::class.java == type ||
                            value.javaClass == type)
                ) {
                    throw IllegalArgumentException("Default and storage type are not same")
                }
                return value
            }
        }
        // A missing key and a stored null both return null.
        return null
    }
}
