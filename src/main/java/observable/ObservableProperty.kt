/*
 * A property delegate that holds a single value and calls beforeChange before each write and
 * afterChange after it. When beforeChange returns false, the write is dropped and afterChange is
 * skipped. Subclasses must supply afterChange.
 */
package observable

import kotlin.reflect.KProperty

abstract class ObservableProperty(initialValue: Any?) : ReadWriteDelegate {

    private var value = initialValue

    open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) = true

    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    open operator fun getValue(thisRef: Any?, property: KProperty<*>) = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
