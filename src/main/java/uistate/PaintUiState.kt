/*
 * Gives paintstate.ComposeStateHolder the name PaintUiState in this package.
 */
package uistate

typealias PaintUiState = paintstate.ComposeStateHolder
