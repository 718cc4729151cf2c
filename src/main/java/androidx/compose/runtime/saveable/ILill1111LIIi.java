/*
 * Disposable-effect body that registers one key's SaveableStateRegistryWrapper with a
 * SaveableStateHolderImpl. invoke checks the key against the holder's IliiL1LliI1i scatter map,
 * removes it from the holder's I11iLlLIiIi1l map, stores key to wrapper in the scatter map, and
 * returns an onDispose handle built from the same holder, key and wrapper.
 */
package androidx.compose.runtime.saveable;

import androidx.collection.MutableScatterMap;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class ILill1111LIIi implements Function1 {
    public final SaveableStateHolderImpl I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;
    public final SaveableStateRegistryWrapper ILIi1L11I1l;

    public ILill1111LIIi(SaveableStateHolderImpl saveableStateHolderImpl, Object obj, SaveableStateRegistryWrapper saveableStateRegistryWrapper) {
        this.I11iLlLIiIi1l = saveableStateHolderImpl;
        this.IliiL1LliI1i = obj;
        this.ILIi1L11I1l = saveableStateRegistryWrapper;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        SaveableStateHolderImpl saveableStateHolderImpl = this.I11iLlLIiIi1l;
        Object obj2 = this.IliiL1LliI1i;
        MutableScatterMap mutableScatterMap = saveableStateHolderImpl.IliiL1LliI1i;
        // When i1iL1ILlll1lL is true for the key, the IllegalArgumentException is thrown before
        // either map is touched, so a rejected duplicate leaves the holder unchanged and the first
        // wrapper stays registered.
        if (mutableScatterMap.i1iL1ILlll1lL(obj2)) {
            throw new IllegalArgumentException("Key " + obj2 + " was used multiple times ");
        }
        saveableStateHolderImpl.I11iLlLIiIi1l.remove(obj2);
        SaveableStateRegistryWrapper saveableStateRegistryWrapper = this.ILIi1L11I1l;
        mutableScatterMap.ilLLiIilIIl(obj2, saveableStateRegistryWrapper);
        // The handle receives the exact wrapper stored above, so disposal can act on this key's
        // entry.
        return new SaveableStateHolderImpl$SaveableStateProvider$lambda$0$1$0$$inlined$onDispose$1(saveableStateHolderImpl, obj2, saveableStateRegistryWrapper);
    }
}
