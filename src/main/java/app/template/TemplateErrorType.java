/*
 * Six error categories; ordinals follow the declaration order, so reordering them changes the
 * ordinal values.
 */
package app.template;

public enum TemplateErrorType {
    MISSING_TEMPLATE,
    MISSING_VALUE,
    MISSING_VARIABLE,
    TYPE_MISMATCH,
    INVALID_VALUE,
    DEPENDENCY_FAILED;
}
