/*
 * Routes one parsed String to an InLine.Builder setter chosen by the selector, so the parser can
 * use one Consumer class for the ad title, the description and the ad serving id.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.InLine;

// Sets one InLine.Builder property, chosen by selector.
public final class InLineBuilderConsumer implements Consumer
{
    public final int           selector;
    public final InLine.Builder builder;

    public InLineBuilderConsumer(final InLine.Builder builder, final int n) {
        this.selector = n;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object o) {
        // Only 0 and 1 are matched exactly; 2 and every other value set the ad serving id.
        switch (this.selector) {
            case 0: {
                this.builder.setAdTitle((String) o);
                return;
            }
            case 1: {
                this.builder.setDescription((String) o);
                return;
            }
            default: {
                this.builder.setAdServingId((String) o);
                return;
            }
        }
    }
}
