package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.SwitchedTaskFunction

/**
 * Both constructors store text and handler as given, and neither reads marker or kind; those
 * arguments only pick the overload.
 */
class TextAction {
    val text: String
    val onClick: (() -> Unit)?

    constructor(text: String, onClick: SwitchedTaskFunction, marker: Byte) {
        this.text = text
        this.onClick = onClick
    }

    // kind 2 holds a text, any other kind a uri; the click handler is optional for both
    constructor(text: String, onClick: SwitchedTaskFunction?, kind: Int) {
        this.text = text
        this.onClick = onClick
    }
}
