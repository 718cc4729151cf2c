/*
 * Lets a parser hand one parsed attribute value to an Icon.Builder through the Consumer interface,
 * with the selector naming the property to set. Each accept call casts the value: pixel ratio,
 * width and height take a Float, and all other properties take a String.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

// Sets one Icon.Builder property, chosen by selector.
public final class IconBuilderConsumer implements Consumer
{
    /**
     * Values 0 to 7 each pick one setter; 8 and any other value set the offset.
     */
    public final int         selector;
    public final Icon.Builder builder;

    public IconBuilderConsumer(final Icon.Builder builder, final int n) {
        this.selector = n;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.selector) {
            case 0: {
                this.builder.setApiFramework((String) o);
                return;
            }
            // A String or an Integer passed here fails the Float cast, so the caller must already
            // have parsed the attribute into a Float.
            case 1: {
                this.builder.setPxRatio((Float) o);
                return;
            }
            case 2: {
                this.builder.setWidth((Float) o);
                return;
            }
            case 3: {
                this.builder.setHeight((Float) o);
                return;
            }
            case 4: {
                this.builder.setXPosition((String) o);
                return;
            }
            case 5: {
                this.builder.setYPosition((String) o);
                return;
            }
            case 6: {
                this.builder.setProgram((String) o);
                return;
            }
            case 7: {
                this.builder.setDuration((String) o);
                return;
            }
            default: {
                this.builder.setOffset((String) o);
                return;
            }
        }
    }
}
