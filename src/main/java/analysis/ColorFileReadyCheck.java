/*
 * A two-argument function that captures one color id. Its body calls ColorFileManager.unzipSafely
 * and then hasCompleteData for that id, and returns the combined outcome as a Boolean. create and
 * invoke rebuild an instance with the given completion and run the body with Unit.
 */
package analysis;

import app.color.data.ColorFileManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorFileReadyCheck extends cn.i implements Function2 {

    public final String $colorId;

    public ColorFileReadyCheck(String colorId, an.a_2 completion) {
        super(2, completion);
        this.$colorId = colorId;
    }

    @org.jetbrains.annotations.NotNull
    public final an.a_2 create(@Nullable Object value, @NotNull an.a_2 completion) {
        return new ColorFileReadyCheck(this.$colorId, completion);
    }

    @Nullable
    public final Object invoke(@Nullable Object p1, @Nullable Object p2) {
        return ((ColorFileReadyCheck) create(p1, (an.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        bn.a_2 suspended = bn.a_2.COROUTINE_SUSPENDED;
        wm.s_2.b(result);
        wm.k_2 lazyValue = ColorFileManager.COLOR_WINTER_DIR;
        // The && short-circuits: if unzipSafely returns false, hasCompleteData is never called and
        // the result is FALSE. TRUE needs both calls to return true.
        return Boolean.valueOf(ColorFileManager.unzipSafely(this.$colorId) && ColorFileManager.hasCompleteData(this.$colorId));
    }
}
