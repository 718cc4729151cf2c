/*
 * Declares no members of its own and inherits all behaviour from ImageTarget.
 */
package com.dravavo.dns;

public final class DrawableViewTarget extends ImageTarget {
}
