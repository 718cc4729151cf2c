/*
 * Names of VAST ad playback and interaction tracking events.
 */
package app.async;

public enum VastEvent {
    creativeView,
    start, firstQuartile, midpoint, thirdQuartile, complete,
    mute, unmute, skip, pause, rewind, resume, fullscreen, expand, collapse,
    acceptInvitation, close
}
