/*
 * Shows drawables in the ImageView held by ViewTarget when a load starts, fails or finishes, and
 * when a resource is set directly. Each method reads the inherited view field and does nothing
 * when that field is null.
 */
package com.dravavo.dns;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ImageViewTarget extends ViewTarget {
    @Override
    public final void onResourceReady(Drawable drawable) {
        // The superclass hook runs first. The view is then cleared to null before the new drawable
        // is set.
        super.onResourceReady(drawable);
        View view = this.view;
        if (view != null) {
            ((ImageView) view).setImageDrawable(null);
        }
        View view2 = this.view;
        if (view2 != null) {
            ((ImageView) view2).setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        View view = this.view;
        if (view != null) {
            ((ImageView) view).setImageDrawable(null);
        }
        View view2 = this.view;
        if (view2 != null) {
            ((ImageView) view2).setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        View view = this.view;
        if (view != null) {
            ((ImageView) view).setImageDrawable(null);
        }
        View view2 = this.view;
        if (view2 != null) {
            ((ImageView) view2).setImageDrawable(drawable);
        }
    }

    @Override
    public final void setResource(Object resource) {
        // The cast throws ClassCastException for any resource that is not a Drawable. Unlike the
        // callbacks, no clearing step comes before setting it.
        Drawable drawable2 = (Drawable) resource;
        View view = this.view;
        if (view != null) {
            ((ImageView) view).setImageDrawable(drawable2);
        }
    }

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }
}
