/*
 * Holds seven ComposableLambdaImpl singletons. Each is built from its own integer, one screen body
 * from ComposableScreen, and false. As static finals they are created once, when the class is
 * initialized, and every reader shares the same instances.
 */
package app.splash;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ScreenComposables {

    /**
     * Each of the seven integers differs from the others. Keep them distinct if you add or edit an
     * entry, and pair each with exactly one ComposableScreen body.
     */
    public static final ComposableLambdaImpl noAnimLambda =
            new ComposableLambdaImpl(1597661624, ComposableScreen.noAnimScreen, false);

    public static final ComposableLambdaImpl colorDetailLambda =
            new ComposableLambdaImpl(-2042001734, ComposableScreen.colorDetailScreen, false);

    public static final ComposableLambdaImpl colorFilterLambda =
            new ComposableLambdaImpl(508368817, ComposableScreen.colorFilterScreen, false);

    public static final ComposableLambdaImpl styleLambda =
            new ComposableLambdaImpl(1730971442, ComposableScreen.styleScreen, false);

    public static final ComposableLambdaImpl browserLambda =
            new ComposableLambdaImpl(-1341393229, ComposableScreen.browserScreen, false);

    public static final ComposableLambdaImpl titleUrlLambda =
            new ComposableLambdaImpl(-118790604, ComposableScreen.titleUrlScreen, false);

    public static final ComposableLambdaImpl defaultLambda =
            new ComposableLambdaImpl(1103812021, ComposableScreen.defaultScreen, false);
}
