/*
 * Defines ZERO as 0 and calls AppConfig.getInstance() when this class initializes.
 */
package app.defaults;

import app.startup.AppConfig;

public abstract class DefaultValues
{
   public static final int ZERO;

   static {
      ZERO = 0;
      AppConfig.getInstance().getClass();
   }
}
