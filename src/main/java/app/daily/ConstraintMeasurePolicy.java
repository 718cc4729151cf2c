/*
 * Measure policy for a constraint layout in which layoutType picks only the placement object that
 * is returned. Every branch reads two state values, then passes the incoming constraints, the
 * layout direction, the constraint set and the measurables to measurer.g. It unpacks the returned
 * long into width and height and hands both to MeasureScope.J1 together with a placement object.
 * That placement object is built from the same measurer and measurables list that produced the
 * size.
 */
package app.daily;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer;

import app.category.ui.PlacementBlock;
import app.colordetail.MeasurerPlacementLambda;
import app.gallery.PlacementAction;
import app.screens.ConstraintPlacementLambda_2;
import app.screens.PlacementLambda_2;
import app.screens.PlacementLambda_3;

import java.util.List;

public final class ConstraintMeasurePolicy implements MeasurePolicy {
    /**
     * Picks the placement class: 0 PlacementLambda, 1 ConstraintPlacementLambda, 2
     * ConstraintPlacementLambda_2, 3 PlacementLambda_3, 4 PlacementLambda_2, 5 PlacementBlock, 6
     * MeasurerPlacementLambda, and any other value, including negatives, PlacementAction.
     */
    public final int layoutType;
    public final MutableState stateA;
    public final Measurer measurer;
    public final ConstraintSetForInlineDsl constraintSet;
    public final MutableState stateB;

    public ConstraintMeasurePolicy(MutableState stateA, Measurer measurer, ConstraintSetForInlineDsl constraintSet, MutableState stateB, int layoutType) {
        this.layoutType = layoutType;
        this.stateA = stateA;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        this.stateB = stateB;
    }

    // The measured size is packed as width in the high 32 bits and height in the low 32 bits.
    @Override
    public final MeasureResult c(MeasureScope scope, List measurables, long constraints) {
        // All eight branches run the same steps in the same order and differ only in the placement
        // object, so a change to measuring has to be made in every branch.
        switch (this.layoutType) {
            case 0: {
                // Reading stateA inside measure and discarding the value records a Compose
                // snapshot read, so a later change to stateA makes this layout measure again.
                this.stateA.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintSetForInlineDsl constraintSet = this.constraintSet;
                Measurer measurer = this.measurer;
                // The layout direction is taken from the scope on each pass, so a change of
                // direction reaches measurer.g at the next measure.
                long size = measurer.g(constraints, layoutDirection, constraintSet, measurables);
                // stateB is read only after measurer.g returns, but its read is still recorded, so
                // a change to it also triggers a new measure; the value itself is discarded.
                this.stateB.getValue();
                // Example: a packed size of (500L << 32) | 300 gives width 500 through the shift,
                // and height 300 through the low-32-bit mask 4294967295L, which is 0xFFFFFFFF.
                int width = (int)(size >> 32);
                int height = (int)(size & 4294967295L);
                // The placement object is built from the same measurer and measurables list that
                // produced this size.
                return MeasureScope.J1(scope, width, height, new PlacementLambda(measurer, measurables));
            }
            case 1: {
                this.stateA.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintSetForInlineDsl constraintSet = this.constraintSet;
                Measurer measurer = this.measurer;
                long size = measurer.g(constraints, layoutDirection, constraintSet, measurables);
                this.stateB.getValue();
                int width = (int)(size >> 32);
                int height = (int)(size & 4294967295L);
                return MeasureScope.J1(scope, width, height, new ConstraintPlacementLambda(measurer, measurables));
            }
            case 2: {
                this.stateA.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintSetForInlineDsl constraintSet = this.constraintSet;
                Measurer measurer = this.measurer;
                long size = measurer.g(constraints, layoutDirection, constraintSet, measurables);
                this.stateB.getValue();
                int width = (int)(size >> 32);
                int height = (int)(size & 4294967295L);
                return MeasureScope.J1(scope, width, height, new ConstraintPlacementLambda_2(measurer, measurables));
            }
            case 3: {
                this.stateA.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintSetForInlineDsl constraintSet = this.constraintSet;
                Measurer measurer = this.measurer;
                long size = measurer.g(constraints, layoutDirection, constraintSet, measurables);
                this.stateB.getValue();
                int width = (int)(size >> 32);
                int height = (int)(size & 4294967295L);
                return MeasureScope.J1(scope, width, height, new PlacementLambda_3(measurer, measurables));
            }
            case 4: {
                this.stateA.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintSetForInlineDsl constraintSet = this.constraintSet;
                Measurer measurer = this.measurer;
                long size = measurer.g(constraints, layoutDirection, constraintSet, measurables);
                this.stateB.getValue();
                int width = (int)(size >> 32);
                int height = (int)(size & 4294967295L);
                return MeasureScope.J1(scope, width, height, new PlacementLambda_2(measurer, measurables));
            }
            case 5: {
                this.stateA.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintSetForInlineDsl constraintSet = this.constraintSet;
                Measurer measurer = this.measurer;
                long size = measurer.g(constraints, layoutDirection, constraintSet, measurables);
                this.stateB.getValue();
                int width = (int)(size >> 32);
                int height = (int)(size & 4294967295L);
                return MeasureScope.J1(scope, width, height, new PlacementBlock(measurer, measurables));
            }
            case 6: {
                this.stateA.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintSetForInlineDsl constraintSet = this.constraintSet;
                Measurer measurer = this.measurer;
                long size = measurer.g(constraints, layoutDirection, constraintSet, measurables);
                this.stateB.getValue();
                int width = (int)(size >> 32);
                int height = (int)(size & 4294967295L);
                return MeasureScope.J1(scope, width, height, new MeasurerPlacementLambda(measurer, measurables));
            }
            // Reached for layoutType 7 and above and for any negative value, so an out-of-range
            // type measures with PlacementAction instead of failing.
            default: {
                this.stateA.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintSetForInlineDsl constraintSet = this.constraintSet;
                Measurer measurer = this.measurer;
                long size = measurer.g(constraints, layoutDirection, constraintSet, measurables);
                this.stateB.getValue();
                int width = (int)(size >> 32);
                int height = (int)(size & 4294967295L);
                return MeasureScope.J1(scope, width, height, new PlacementAction(measurer, measurables));
            }
        }
    }
}
