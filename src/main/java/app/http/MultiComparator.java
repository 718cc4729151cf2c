/*
 * Comparator whose ordering is fixed by an int given at construction: charsets by name, pairs by
 * descending Float, natural order, fields of several model types, group index, constructors by
 * parameter count, an order field, or Scope URIs.
 */
package app.http;

import com.google.android.gms.common.api.Scope;

import app.charsets.CharsetUtils;
import app.color.data.ColorGroupInfo;
import app.compare.Comparisons;
import app.ordering.OrderedItem;

import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.Comparator;

import kotlin.Pair;

// Each kind selects a different ordering.
public final class MultiComparator implements Comparator {
    /**
     * Any value outside 0 to 8 falls into the default branch, which casts both arguments to Scope.
     */
    public final int kind;

    @Override
    public final int compare(Object a, Object b){
        switch (kind){
            case 0: return Comparisons.compareValues(CharsetUtils.nameOf((Charset) a), CharsetUtils.nameOf((Charset) b));
            case 1:
                // The arguments are swapped, b before a, so larger Float values in field c sort
                // first.
                return Comparisons.compareValues((Float) ((Pair) b).c, (Float) ((Pair) a).c);
            case 2:
                return ((Comparable) a).compareTo((Comparable) b);
            case 3:
                return Comparisons.compareValues(((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.b_2) a).a,
                        ((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.b_2) b).a);
            case 4:
                return Comparisons.compareValues(((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.a_2) a).b,
                        ((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.a_2) b).b);
            case 5:
                return Comparisons.compareValues(((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k_2) a).b,
                        ((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k_2) b).b);
            case 6:
                return Comparisons.compareValues(((ColorGroupInfo) a).groupIndex, ((ColorGroupInfo) b).groupIndex);
            case 7:
                // The swapped arguments give the reverse of the order that compareValues yields on
                // the two parameter counts.
                return Comparisons.compareValues(((Constructor) b).getParameterTypes().length, ((Constructor) a).getParameterTypes().length);
            case 8:{
                OrderedItem first = (OrderedItem) a;
                OrderedItem second = (OrderedItem) b;
                // Returns the raw difference, so items with order 2 and 5 give -3 and the lower
                // order sorts first.
                return first.order - second.order;
            }
            default:{
                return ((Scope) a).getScopeUri().compareTo(((Scope) b).getScopeUri());
            }
        }
    }

    public MultiComparator(int kind) {
        this.kind = kind;
    }
}
