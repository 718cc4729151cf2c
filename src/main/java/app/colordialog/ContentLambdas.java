/*
 * Builds one ComposableLambdaImpl around WaveProgressBackground.INSTANCE in the static initializer
 * and shares it through contentLambda.
 */
package app.colordialog;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ContentLambdas {
    public static final ComposableLambdaImpl contentLambda;

    static {
        WaveProgressBackground content = WaveProgressBackground.INSTANCE;
        contentLambda = new ComposableLambdaImpl(-702230220, content, false);
    }
}
