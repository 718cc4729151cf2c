/*
 * Copies sixteen drawable resource ids from R.drawable into static int fields, one per icon, so
 * callers can reach them through this holder class, which cannot be instantiated because it is
 * abstract.
 */
package com.moloco.sdk;

public abstract class DrawableResources {
    /**
     * Each value is read once when this class is initialized; the fields are not final, so an
     * assignment anywhere changes what every later reader sees.
     */
    public static int ic_round_close_24 = R.drawable.ic_round_close_24;
    public static int ic_round_replay_24 = R.drawable.ic_round_replay_24;
    public static int ic_round_skip_next_24 = R.drawable.ic_round_skip_next_24;
    public static int ic_round_volume_off_24 = R.drawable.ic_round_volume_off_24;
    public static int ic_round_volume_up_24 = R.drawable.ic_round_volume_up_24;
    public static int moloco_close = R.drawable.moloco_close;
    public static int moloco_privacy = R.drawable.moloco_privacy;
    public static int moloco_replay = R.drawable.moloco_replay;
    public static int moloco_skip = R.drawable.moloco_skip;
    public static int moloco_star = R.drawable.moloco_star;
    public static int moloco_twotone_pause_24 = R.drawable.moloco_twotone_pause_24;
    public static int moloco_twotone_play_arrow_24 = R.drawable.moloco_twotone_play_arrow_24;
    public static int moloco_twotone_volume_off_24 = R.drawable.moloco_twotone_volume_off_24;
    public static int moloco_twotone_volume_up_24 = R.drawable.moloco_twotone_volume_up_24;
    public static int moloco_volume_off = R.drawable.moloco_volume_off;
    public static int moloco_volume_on = R.drawable.moloco_volume_on;
}
