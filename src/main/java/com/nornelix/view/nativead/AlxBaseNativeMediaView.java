/*
 * Abstract base for native ad media views: subclasses hold and display an AlxMediaContent, redraw
 * on refresh, and react to the visibility callbacks inherited from AlxBaseAdView, with a
 * caller-set listener kept for them.
 */
package com.nornelix.view.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dravavo.internal.MediaViewEventListener;
import com.nornelix.api.nativead.AlxMediaContent;
import com.nornelix.view.AlxBaseAdView;

    public abstract class AlxBaseNativeMediaView extends AlxBaseAdView {
        public AlxBaseNativeMediaView(Context context) {
            super(context);
        }

        public AlxBaseNativeMediaView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public AlxBaseNativeMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
        public abstract void setMediaContent(AlxMediaContent mediaContent);

        public abstract AlxMediaContent getMediaContent();

        /**
         * Default body is empty, so the scale type is ignored unless a subclass overrides this.
         */
        public void setImageScaleType(ImageView.ScaleType scaleType) {
        }
        public abstract void refresh();
        /**
         * Redeclared abstract, so each concrete subclass must supply visibility handling.
         */
        @Override
        public abstract void onViewVisible();
        @Override
        public abstract void onViewHidden() ;
        
        /**
         * Stays null until setEventListener is called.
         */
        protected MediaViewEventListener eventListener;

        public void setEventListener(MediaViewEventListener listener) {
            this.eventListener = listener;
        }
    }
