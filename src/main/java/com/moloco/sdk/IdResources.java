/*
 * Exposes R.id.moloco_fullscreen_ad_view_id as a static int field, copied at class load.
 */
package com.moloco.sdk;

public abstract class IdResources {

  public static int moloco_fullscreen_ad_view_id= R.id.moloco_fullscreen_ad_view_id;
}
