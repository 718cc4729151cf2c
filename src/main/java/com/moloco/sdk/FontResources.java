/*
 * Exposes the R.font ids inter_regular and montserrat_bold as static int fields.
 */
package com.moloco.sdk;

public abstract class FontResources {

  public static int inter_regular = R.font.inter_regular;

  public static int montserrat_bold = R.font.montserrat_bold;
}
