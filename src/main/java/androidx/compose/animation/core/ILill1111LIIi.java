/*
 * Runs one of several Function1 bodies, picked by an integer kind fixed at construction, over two
 * stored objects whose real types depend on that kind. Kind 0 handles an animation frame: it reads
 * the scope's state value and hands it, together with the scope's other field mapped through the
 * two-way converter's function, to the stored two-argument callback. Every other kind runs as a
 * disposable effect body: it does its setup against the stored transition objects and returns an
 * onDispose object built from the same objects.
 */
package androidx.compose.animation.core;

import animationsupport.TransitionSupport;
import coroutines.Launcher;
import coroutines.StartMode;
import coroutines.TaskScope;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.SnapshotMutableStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared body of several animation and effect callbacks, chosen by kind
public final class ILill1111LIIi implements Function1 {
    /**
     * Selects the branch in invoke; it also determines how the two Object fields must be cast.
     */
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;
    public final Object ILIi1L11I1l;

    public ILill1111LIIi(int kind, Object first, Object second) {
        this.I11iLlLIiIi1l = kind;
        this.IliiL1LliI1i = first;
        this.ILIi1L11I1l = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind outside 0 to 4 falls to the default branch, so a value of 5 or higher behaves
        // like kind 5.
        switch (this.I11iLlLIiIi1l) {
            case 0: {
                Object value = ((SnapshotMutableStateImpl) ((AnimationScope) obj).iilLiILi).getValue();
                ((Function2) this.IliiL1LliI1i).invoke(value, ((TwoWayConverterImpl) ((TwoWayConverter) this.ILIi1L11I1l)).i1iL1ILlll1lL.invoke(((AnimationScope) obj).II1IlLi1iL));
                return Unit.INSTANCE;
            }
            case 1: {
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                TaskScope taskScope = (TaskScope) this.IliiL1LliI1i;
                Transition transition = (Transition) this.ILIi1L11I1l;
                // Starts the animateTo coroutine in the stored scope with the UNDISPATCHED start
                // mode, then returns the dispose handle.
                Launcher.launch(taskScope, null, StartMode.UNDISPATCHED, new Transition$animateTo$1$1$1(transition, null), 1);
                return new Transition$animateTo$lambda$2$0$$inlined$onDispose$1();
            }
            case 2: {
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                InfiniteTransition infiniteTransition = (InfiniteTransition) this.IliiL1LliI1i;
                InfiniteTransition.TransitionAnimationState transitionAnimationState = (InfiniteTransition.TransitionAnimationState) this.ILIi1L11I1l;
                // Hands the animation state to the transition's i1lLLiILI field first, then sets
                // the transition's boolean state to TRUE.
                infiniteTransition.i1lLLiILI.i1iL1ILlll1lL(transitionAnimationState);
                ((SnapshotMutableStateImpl) infiniteTransition.i1iL1ILlll1lL).setValue(Boolean.TRUE);
                return new InfiniteTransitionKt$animateValue$lambda$2$0$$inlined$onDispose$1(infiniteTransition, transitionAnimationState);
            }
            case 3: {
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                TransitionSupport support = TransitionKt.i1lLLiILI;
                ((Transition) this.IliiL1LliI1i).iLIIL1IiL1i.add((Transition) this.ILIi1L11I1l);
                // The child has just been added to the parent's iLIIL1IiL1i list, and the returned
                // handle is built from the same parent and child.
                return new TransitionKt$createChildTransitionInternal$lambda$1$0$$inlined$onDispose$1((Transition) this.IliiL1LliI1i, (Transition) this.ILIi1L11I1l);
            }
            case 4: {
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                TransitionSupport support = TransitionKt.i1lLLiILI;
                // Unlike the neighbouring kinds, this one changes nothing during setup and only
                // returns a handle for the transition and deferred animation.
                return new TransitionKt$createDeferredAnimation$lambda$1$0$$inlined$onDispose$1((Transition) this.IliiL1LliI1i, (Transition.DeferredAnimation) this.ILIi1L11I1l);
            }
            default: {
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                TransitionSupport support = TransitionKt.i1lLLiILI;
                ((Transition) this.IliiL1LliI1i).iLIIIIilI1ilI.add((Transition.TransitionAnimationState) this.ILIi1L11I1l);
                return new TransitionKt$createTransitionAnimation$lambda$1$0$$inlined$onDispose$1((Transition) this.IliiL1LliI1i, (Transition.TransitionAnimationState) this.ILIi1L11I1l);
            }
        }
    }
}
