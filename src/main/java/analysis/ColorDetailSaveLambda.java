/*
 * A two-argument function that stores a newly built detail in the static CacheLimits.latestDetail
 * and then hands a ColorDataIntent to the view model it captured. The constructor keeps four
 * values: the detail factory, the view model, the current detail and the source data. create
 * copies those same four references into a new instance with the given completion. invoke builds
 * an instance that way and runs invokeSuspend with Unit, which returns Unit in a single pass
 * without waiting on any call.
 */
package analysis;

import app.cache.CacheLimits;

import com.melnelia.faircolor.analysis.ColorSourceData;
import com.melnelia.faircolor.model.ColorDetail;

import intent.ColorDataIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorDetailSaveLambda extends cn.i implements Function2 {

    public final Function0 $colorDetailFactory;
    public final ColorDetail $currentDetail;
    public final ColorSourceData $data;
    public final ColorDetailViewModel this$0;

    public ColorDetailSaveLambda(Function0 colorDetailFactory, ColorDetailViewModel viewModel, ColorDetail currentDetail, ColorSourceData data, an.a_2 completion) {
        super(2, completion);
        this.$colorDetailFactory = colorDetailFactory;
        this.this$0 = viewModel;
        this.$currentDetail = currentDetail;
        this.$data = data;
    }

    @org.jetbrains.annotations.NotNull
    public final an.a_2 create(@Nullable Object value, @NotNull an.a_2 completion) {
        return new ColorDetailSaveLambda(this.$colorDetailFactory, this.this$0, this.$currentDetail, this.$data, completion);
    }

    @Nullable
    public final Object invoke(@Nullable Object p1, @Nullable Object p2) {
        // The first argument reaches create, which ignores it. The second is cast unchecked, so
        // anything that is not an an.a_2 throws ClassCastException.
        return ((ColorDetailSaveLambda) create(p1, (an.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        bn.a_2 suspended = bn.a_2.COROUTINE_SUSPENDED;
        wm.s_2.b(result);
        wm.k_2 mainCacheRef = CacheLimits.lazyState;
        // The factory is called on every run, so each run replaces the stored detail. It is stored
        // before the intent so the new value is already in place when handleIntent runs.
        CacheLimits.latestDetail = (ColorDetail) this.$colorDetailFactory.invoke();
        ColorDataIntent intent = new ColorDataIntent(this.$currentDetail, this.$data);
        ColorDetailViewModel viewModel = this.this$0;
        viewModel.handleIntent(intent);
        return Unit.INSTANCE;
    }
}
