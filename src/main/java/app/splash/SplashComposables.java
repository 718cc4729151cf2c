/*
 * Holds one static ComposableLambdaImpl, built once from a fixed integer,
 * ColorStateListSaver.MAP_SAVER and false.
 */
package app.splash;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SplashComposables {
    public static final ComposableLambdaImpl mapLambda = new ComposableLambdaImpl(
            2084692152,
            ColorStateListSaver.MAP_SAVER,
            false
    );
}
