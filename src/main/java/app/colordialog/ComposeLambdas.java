/*
 * Two ComposableLambdaImpl wrappers are built once in the static initializer and shared by every
 * reader. Each wraps the singleton INSTANCE of a GiftDialogContent class with a fixed integer and
 * a false flag.
 */
package app.colordialog;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdas {
    public static final ComposableLambdaImpl firstLambda;
    public static final ComposableLambdaImpl secondLambda;

    static {
        GiftDialogContent2 content = GiftDialogContent2.INSTANCE;
        firstLambda = new ComposableLambdaImpl(822025890, content, false);
        GiftDialogContent3 content2 = GiftDialogContent3.INSTANCE;
        secondLambda = new ComposableLambdaImpl(-644126266, content2, false);
    }
}
