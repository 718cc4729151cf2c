/*
 * Holds one composable lambda, built once when the class loads, that wraps
 * WatermarkAlignment.instance.
 */
package app.painting;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PaintingComposables {
    public static final ComposableLambdaImpl paintingShowLambda = new ComposableLambdaImpl(1650451955, WatermarkAlignment.instance, false);
}
