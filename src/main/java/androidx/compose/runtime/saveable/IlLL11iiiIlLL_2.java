/*
 * Saver functions for a SaveableStateHolderImpl. Mode 0 builds the saved form: it walks every
 * occupied entry of the holder's scatter map of key to SaveableStateRegistry, asks each registry
 * for its values through IIILLlIi1IilI, writes them into the holder's I11iLlLIiIi1l map, and
 * returns that map, or null when it ends up empty. Any other mode returns its second argument
 * unchanged.
 */
package androidx.compose.runtime.saveable;

import androidx.collection.ScatterMap;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class IlLL11iiiIlLL_2 implements Function2 {
    public final int I11iLlLIiIi1l;

    public IlLL11iiiIlLL_2(int i) {
        this.I11iLlLIiIi1l = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        switch (this.I11iLlLIiIi1l) {
            case 0:
                SaverScope saverScope = (SaverScope) obj;
                SaveableStateHolderImpl saveableStateHolderImpl = (SaveableStateHolderImpl) obj2;
                Map map = saveableStateHolderImpl.I11iLlLIiIi1l;
                ScatterMap scatterMap = saveableStateHolderImpl.IliiL1LliI1i;
                Object[] objArr = scatterMap.i1iL1ILlll1lL;
                Object[] objArr2 = scatterMap.IIILLlIi1IilI;
                long[] jArr = scatterMap.i1lLLiILI;
                // length is jArr.length minus 2, the index of the last control word the loop
                // visits; when it is negative nothing is scanned and the map is returned as it
                // was.
                int length = jArr.length - 2;
                // Walk the occupied slots of the scatter map, eight control bytes per group.
                if (length >= 0) {
                    int i = 0;
                    while (true) {
                        long j = jArr[i];
                        if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                            // i2 is 8 for every word before the last and 7 for the last one: when
                            // i equals length, ~0 is -1 and the shift yields 1, so 8 minus 1 gives
                            // 7.
                            int i2 = 8 - ((~(i - length)) >>> 31);
                            for (int i3 = 0; i3 < i2; i3++) {
                                if ((255 & j) < 128) {
                                    // Keys and registries share one slot index, word index times 8
                                    // plus position; e.g. word 2, position 5 gives slot 21.
                                    int i4 = (i << 3) + i3;
                                    Object obj4 = objArr[i4];
                                    Map savedValues = ((SaveableStateRegistry) objArr2[i4]).IIILLlIi1IilI();
                                    // An empty result removes the key so values from an earlier
                                    // save are not kept; keys in the map but absent from the
                                    // scatter map are left as they are.
                                    if (savedValues.isEmpty()) {
                                        map.remove(obj4);
                                    } else {
                                        map.put(obj4, savedValues);
                                    }
                                }
                                j >>= 8;
                            }
                            // Only the last word has fewer than 8 slots, so a short word means the
                            // scan is done.
                            if (i2 != 8) {
                                break;
                            }
                        }
                        if (i == length) {
                            break;
                        }
                        i++;
                    }
                }
                // Null rather than an empty map is returned when no key has anything to save.
                if (map.isEmpty()) {
                    obj3 = null;
                } else {
                    obj3 = map;
                }
                return obj3;
            default:
                // Identity for any other mode: the SaverScope argument is ignored.
                return obj2;
        }
    }
}
