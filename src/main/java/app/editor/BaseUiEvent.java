/*
 * Abstract base that makes its subclasses UiEvent values without adding any members.
 */
package app.editor;

import state.flow.UiEvent;

public abstract class BaseUiEvent implements UiEvent {
}
