/*
 * Two choices, ABORT_TRANSACTION and SKIP_ELEMENT, with no fields or behaviour.
 */
package app.parse;

public enum ParseAction {
   ABORT_TRANSACTION,
   SKIP_ELEMENT;
}
