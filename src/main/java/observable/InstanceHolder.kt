/*
 * An empty singleton object with no members or state.
 */
package observable

object InstanceHolder
