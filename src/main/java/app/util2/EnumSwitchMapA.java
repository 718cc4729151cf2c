package app.util2;

// Ordinal-indexed lookup table for switches over Mode.
public abstract class EnumSwitchMapA {
   public static final int[] $SwitchMap$app$util2$Mode;

   static {
      int[] map = new int[Mode.values().length];
      try {
         // Ordinal 1 maps to case 1; every other ordinal stays 0, the default branch.
         map[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$app$util2$Mode = map;
   }
}
