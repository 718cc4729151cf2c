/*
 * Exposes R.bool.isTablet as a static int, copied at class initialization.
 */
package com.moloco.sdk;

public abstract class BooleanResources {

  public static int isTablet = R.bool.isTablet;
}
