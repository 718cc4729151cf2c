package app.base

import app.mvi.ViewAction

/** Base of the screen actions; the subclasses give their own equality and text. */
abstract class ResetHelper : ViewAction {
    abstract override fun toString(): String
    abstract override fun hashCode(): Int
    abstract override fun equals(other: Any?): Boolean
}
