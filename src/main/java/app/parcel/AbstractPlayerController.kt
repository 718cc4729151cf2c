/*
 * Provides player-control helpers, list accessors and a chained DNS lookup, all built around one
 * mutable payload field. The payload's expected type depends on the method that reads it: a Window
 * for the timeline queries, a List for getItems, isStatic and toString, a Bundle for
 * SharePhotoItem, or another controller for the DNS fallback. The player methods cast this to
 * PlayerImpl, so they throw ClassCastException when the instance is not one. The seek helpers work
 * out a target window and position and pass them to the abstract seekTo, which subclasses
 * implement. setMediaSource rebuilds the playlist, queues message 17 on the internal player's
 * handler and finishes with updatePlaybackInfo.
 */
package app.parcel

import android.os.Bundle

import app.sorted.Alignments

import java.net.InetAddress
import java.net.MalformedURLException
import java.net.UnknownHostException
import java.util.Arrays

import billing.BillingCallback

import keyframe.Keyframe

import lookup.LookupLogger
import lookup.LookupStatus

import util.BooleanResult

import playback.PlayerCommands
import playback.PlayerImpl
import playback.Window
import playback.MediaSource
import playback.ShuffleOrder
import playback.PlaylistMessage
import playback.IllegalPlaylistException

import animation.PlayerListener

import okhttp3.Dns

abstract class AbstractPlayerController : PlayerListener, Dns , PlayerCommands {
    /**
     * Picks the default payload in the one-argument constructor and the toString format. It is a
     * val, so it is fixed once the object is built.
     */
    val kind: Int
    /**
     * Untyped and reassignable. Each cast below assumes the type its method needs, so storing the
     * wrong type only shows up as a ClassCastException when that method runs.
     */
    var payload: Any?

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 3 starts with no payload, kind 5 with a new Window that the timeline queries pass
        // to getWindow, and every other kind with an empty Bundle.
        payload = when (kind) {
            3 -> null
            5 -> Window()
            else -> Bundle()
        }
    }

    override fun getItems(): List<*> {
        // The non-null cast fails when payload is null as well as when it is not a List.
        return payload as List<*>
    }

    override fun isStatic(): Boolean {
        val items = payload as List<*>
        // && binds tighter than ||, so this reads as empty || (one item && that item is static).
        // An empty list counts as static, a single item defers to its Keyframe, and two or more
        // items never do.
        return items.isEmpty() || items.size == 1 && (items[0] as Keyframe).isStatic()
    }

    fun getContentPosition(): Long{
        val player: PlayerImpl = this as PlayerImpl
        val timeline = player.currentTimeline()
        // On an empty timeline the value -9223372036854775807L is returned as is. Otherwise the
        // current window's durationUs is converted with BooleanResult.usToMs, for example 5000000
        // becomes 5000.
        return if (timeline.isEmpty()) -9223372036854775807L else BooleanResult.usToMs(timeline.getWindow(player.currentWindowIndex(), payload as Window, 0L).durationUs)
    }

    fun isTrackSelected(index: Int) : Boolean {
        val player = this as PlayerImpl
        player.verifyApplicationThread()
        return player.availableCommands.flags.flagArray.get(index)
    }

    /**
     * The Dynamic, Live and Seekable checks share one pattern: false on an empty timeline without
     * touching payload, else the flag of the current window, read with payload as the Window
     * argument.
     */
    fun isCurrentWindowDynamic() : Boolean{
        val player = this as PlayerImpl
        val timeline = player.currentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(player.currentWindowIndex(), payload as Window, 0L).isDynamic
    }

    fun isCurrentWindowLive() : Boolean {
        val player = this as PlayerImpl
        val timeline = player.currentTimeline()
        return (!timeline.isEmpty() && timeline.getWindow(player.currentWindowIndex(), payload as Window, 0L).isLive())
    }

    fun isCurrentWindowSeekable() : Boolean {
        val player = this as PlayerImpl
        val timeline = player.currentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(player.currentWindowIndex(), payload as Window, 0L).isSeekable
    }

    fun isPlaying () : Boolean {
        val player = this as PlayerImpl
        // Playing needs playback state 3, playWhenReady set and a suppressionReason of 0. Any
        // other combination falls through to false.
        if (player.playbackState() == 3 && player.playWhenReady()) {
            player.verifyApplicationThread()
            if (player.playbackInfo.suppressionReason == 0) {
                return true
            }
        }
        return false
    }

    /** Records whether the lookup found addresses and, when it found none, asks the next resolver.  */
    @Throws(MalformedURLException::class, UnknownHostException::class)
    fun lookupWithFallback(hostname: String, networkResponse: BillingCallback?): List<InetAddress> {
        val result = this.lookup(hostname)

        // A status is recorded on every attempt, including each nested fallback, so one call can
        // log several Error entries before a Success.
        BillingCallback.record(getLogger(),
            if (result.isEmpty()) LookupStatus.Error else LookupStatus.Success
        )
        // The chain ends with an empty list when payload is null. A payload that is neither null
        // nor a controller throws ClassCastException.
        return if (result.isEmpty()) {
            (payload as AbstractPlayerController?)?.lookupWithFallback(hostname, networkResponse) ?: emptyList()
        } else {
            result
        }
    }

    fun seekBack (){
        val player = this as PlayerImpl
        player.verifyApplicationThread()
        // The increment is negated here, and seekBy clamps the result at 0.
        seekBy(-player.seekBackIncrementMs, 11)
    }

    fun seekForward() {
        val player = this as PlayerImpl
        player.verifyApplicationThread()
        seekBy(player.seekForwardIncrementMs, 12)
    }

    fun seekToNext() {
        val player = this as PlayerImpl
        // Does nothing while the timeline is empty or an ad is playing.
        if (player.currentTimeline().isEmpty() || player.isPlayingAd()) {
            return
        }
        val timeline = player.currentTimeline()
        val nextIndex = if (timeline.isEmpty()) {
            -1
        } else {
            val windowIndex = player.currentWindowIndex()
            player.verifyApplicationThread()
            val repeatMode = player.repeatMode
            // Repeat mode 1 counts as 0 when stepping to another window
            val mode = if (repeatMode == 1) 0 else repeatMode
            player.verifyApplicationThread()
            timeline.nextWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
        }
        val hasNext = nextIndex != -1
        // The next index is looked up again below with the same inputs, so hasNext only gates this
        // branch and the second lookup picks the target.
        if (hasNext) {
            val nextTimeline = player.currentTimeline()
            val nextWindowIndex = if (nextTimeline.isEmpty()) {
                -1
            } else {
                val windowIndex = player.currentWindowIndex()
                player.verifyApplicationThread()
                val repeatMode = player.repeatMode
                val mode = if (repeatMode == 1) 0 else repeatMode
                player.verifyApplicationThread()
                nextTimeline.nextWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
            }
            if (nextWindowIndex != -1) {
                // If stepping lands on the current window, seekTo is told the current item is
                // repeating.
                if (nextWindowIndex == player.currentWindowIndex()) {
                    seekTo( player.currentWindowIndex(), -9223372036854775807L, true)
                } else {
                    seekTo( nextWindowIndex, -9223372036854775807L, false)
                }
            }
        } else if (isCurrentWindowLive() && isCurrentWindowDynamic()) {
            // With no next window, a current window that is both live and dynamic is sought again
            // at that position value instead of nothing happening.
            seekTo( player.currentWindowIndex(), -9223372036854775807L, false)
        }
    }

    fun seekBy(offsetMs: Long, command: Int) {
        val player = this as PlayerImpl
        val targetMs = player.currentPosition() + offsetMs
        val durationMs = player.duration()
        // Clamps the target to the range 0 to duration. The upper bound is skipped when the
        // duration equals -9223372036854775807L. Example: position 5000 with offset -10000 gives
        // 0, and position 58000 with offset 15000 and duration 60000 gives 60000.
        val positionMs = Math.max(if (durationMs != -9223372036854775807L) Math.min(targetMs, durationMs) else targetMs, 0L)
        seekTo(player.currentWindowIndex(), positionMs, false)
    }

    fun seekToPrevious() {
        val player = this as PlayerImpl
        if (player.currentTimeline().isEmpty() || player.isPlayingAd()) {
            return
        }
        val timeline = player.currentTimeline()
        val previousIndex = if (timeline.isEmpty()) {
            -1
        } else {
            val windowIndex = player.currentWindowIndex()
            player.verifyApplicationThread()
            val repeatMode = player.repeatMode
            val mode = if (repeatMode == 1) 0 else repeatMode
            player.verifyApplicationThread()
            timeline.previousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
        }
        val hasPrevious = previousIndex != -1
        // Live windows that cannot be sought only ever jump to a previous window, and do nothing
        // when there is none. Other windows use the 3-second rule below.
        if (isCurrentWindowLive() && !isCurrentWindowSeekable()) {
            if (hasPrevious) {
                val previousTimeline = player.currentTimeline()
                val previousWindowIndex = if (previousTimeline.isEmpty()) {
                    -1
                } else {
                    val windowIndex = player.currentWindowIndex()
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    val mode = if (repeatMode == 1) 0 else repeatMode
                    player.verifyApplicationThread()
                    previousTimeline.previousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                }
                if (previousWindowIndex != -1) {
                    if (previousWindowIndex == player.currentWindowIndex()) {
                        seekTo( player.currentWindowIndex(), -9223372036854775807L, true)
                    } else {
                        seekTo( previousWindowIndex, -9223372036854775807L, false)
                    }
                }
            }
        } else {
            if (hasPrevious) {
                val positionMs = player.currentPosition()
                player.verifyApplicationThread()
                // Within the first 3 s the previous window is chosen instead of restarting this one
                if (positionMs <= 3000L) {
                    val previousTimeline = player.currentTimeline()
                    val previousWindowIndex = if (previousTimeline.isEmpty()) {
                        -1
                    } else {
                        val windowIndex = player.currentWindowIndex()
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyApplicationThread()
                        previousTimeline.previousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                    }
                    if (previousWindowIndex == -1) {
                        return
                    }
                    if (previousWindowIndex == player.currentWindowIndex()) {
                        seekTo( player.currentWindowIndex(), -9223372036854775807L, true)
                        return
                    }
                    seekTo( previousWindowIndex, -9223372036854775807L, false)
                    return
                }
            }
            // Reached when there is no previous window or more than 3000 ms have played. Example:
            // at 2500 ms with a previous window it steps back, while at 4000 ms it restarts the
            // current window at 0.
            seekTo( player.currentWindowIndex(), 0L, false)
        }
    }

    override fun toString(): String {
        // Kind 2 gives "values=[...]" built from the list payload, or an empty string when the
        // list is empty. Other kinds use the default Object text.
        return when(kind){
            2 -> {
                val result = StringBuilder()
                val items = payload as List<*>
                if (!items.isEmpty()) {
                    result.append("values=")
                    result.append(Arrays.toString(items.toTypedArray()))
                }
                result.toString()
            }
            else -> super.toString()
        }
    }

    fun setMediaSource(mediaSource: MediaSource) {
        val immutableList = Alignments.of(mediaSource)
        val player = this as PlayerImpl
        player.verifyApplicationThread()
        val e = player.createMediaSources(immutableList)
        player.verifyApplicationThread()
        player.currentWindowIndexInternal()
        player.currentPosition()
        player.pendingOperationAcks++
        val holders = player.mediaSourceHolders
        // Old holders are removed before the new ones are added at index 0, so the source replaces
        // the playlist rather than being appended to it.
        if (!holders.isEmpty()) {
            player.removeMediaSourceHolders(holders.size)
        }
        val w = player.addMediaSourceHolders(0, e)
        val b0 = ShuffleOrder(holders, player.shuffleOrder)
        val isEmpty = b0.isEmpty()
        val windowCount = b0.windowCount
        // Throws IllegalPlaylistException when the timeline has windows yet reports a windowCount
        // of -1 or lower.
        if (!isEmpty && -1 >= windowCount) {
            throw IllegalPlaylistException()
        }
        val startIndex = b0.firstWindowIndex(player.shuffleModeEnabled)
        val n0 = player.maskTimelineAndPosition(player.playbackInfo, b0, player.periodPositionOrMaskWindowPosition(b0, startIndex, -9223372036854775807L))
        var t0 = n0.playbackState
        // A known start index sets state 2 when it lies inside a non-empty timeline and state 4
        // otherwise, while state 1 is kept. Example: windowCount 3 and startIndex 0 give 2, and an
        // empty b0 gives 4.
        if (startIndex != -1 && t0 != 1) {
            t0 = if (!b0.isEmpty() && startIndex < windowCount) 2 else 4
        }
        val f = n0.copyWithPlaybackState(t0)
        val startPositionUs = BooleanResult.msToUs(-9223372036854775807L)
        val shuffleOrder = player.shuffleOrder
        // sendToTarget queues the message on the internal player's handler, so the internal player
        // takes the new holders, shuffle order and start position after this method returns.
        player.internalPlayer.handler.obtainMessage(17, PlaylistMessage(w, shuffleOrder, startIndex, startPositionUs)).sendToTarget()
        // The discontinuity flag is set only when the first period uid changes and the previous
        // timeline was not empty.
        player.updatePlaybackInfo(f, 0, 1, false, !player.playbackInfo.periodId.periodUid.equals(f.periodId.periodUid) && !player.playbackInfo.timeline.isEmpty(), 4, player.currentPositionUs(f), -1, false)
    }
    abstract fun getLogger(): LookupLogger
    abstract fun setTitle(title: String)
    abstract fun release()
    abstract fun setPlayWhenReady(playWhenReady: Boolean)
    /**
     * The next and previous helpers pass -9223372036854775807L as positionMs instead of a concrete
     * time, so implementations must accept that value.
     */
    abstract fun seekTo(windowIndex: Int,
                        positionMs: Long,
                        isRepeatingCurrentItem: Boolean)
}
