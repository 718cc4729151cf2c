/*
 * Packs many orderings into one Comparator whose kind, fixed at construction, picks the rule; a
 * and b are cast to the type that rule expects, so a mismatched element throws ClassCastException.
 * Some kinds delegate to static compare methods of other classes and others compare fields
 * directly. Kinds 12 and 16 build further n_2 instances of kind 15 and 16 to pick each list's
 * maximum. Several rules sort in descending order by comparing b against a.
 */
package io.bidmachine.media3.exoplayer.upstream

import com.smaato.sdk.core.csm.Network
import com.smaato.sdk.core.mvvm.model.csm.CsmRemoteSource

import app.sorted.OrderChain
import app.sorted.OrderChainStart

import io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData
import io.bidmachine.media3.extractor.text.webvtt.WebvttCueInfo
import io.bidmachine.media3.ui.j0_2

import java.io.File
import java.util.Collections
import java.util.Comparator

import app.stats.StatEntry

import app.player.TrackFormat

import app.entries.NamedEntry

import app.ranking.RankedItem
import app.ranking.TimedItem

import app.tracks.RankedTrack
import app.tracks.TrackOption
import app.tracks.TrackSelector
import app.tracks.VideoTrack

import app.crash.data.CrashReport
import app.crash.guard.CrashGuard
import app.crash.sort.ReportSorter

// Each kind selects one of the comparators merged into this class.
class n_2(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(
        a: Any?,
        b: Any?
    ): Int {
        when (kind) {
            0 -> return SlidingPercentile.a(
                a as p_2,
                b as p_2
            )

            1 -> return io.bidmachine.media3.extractor.text.cea.c_2.a(
                a as io.bidmachine.media3.extractor.text.cea.c_2,
                b as io.bidmachine.media3.extractor.text.cea.c_2
            )

            2 -> return io.bidmachine.media3.extractor.text.webvtt.d_2.a(
                a as io.bidmachine.media3.extractor.text.webvtt.d_2,
                b as io.bidmachine.media3.extractor.text.webvtt.d_2
            )

            3 -> return io.bidmachine.media3.extractor.text.webvtt.h.a(
                a as WebvttCueInfo,
                b as WebvttCueInfo
            )

            4 -> return j0_2.a(a as j0_2, b as j0_2)
            5 -> return j0_2.b(a as j0_2, b as j0_2)
            6 -> return SlowMotionData.Segment.a(
                a as SlowMotionData.Segment,
                b as SlowMotionData.Segment
            )

            7 -> return Integer.compare(
                (a as RankedItem).item.order,
                (b as RankedItem).item.order
            )

            8 -> return java.lang.Long.compare(
                (a as TimedItem).timestamp,
                (b as TimedItem).timestamp
            )

            // Descending by score: scores 3 and 7 give 7 − 3 = 4, so the 7 sorts first.
            9 -> return (b as TrackFormat).score - (a as TrackFormat).score
            // -1 sorts before every other value and two -1s tie; other values ascend by
            // difference, e.g. 3 against 8 gives -5.
            10 -> {
                val ia = a as Int
                val ib = b as Int
                if (ia == -1) {
                    if (ib == -1) {
                        return 0
                    } else {
                        return -1
                    }
                }
                return if (ib == -1) {
                    1
                } else {
                    ia - ib
                }
            }

            // Every pair counts as equal, so a stable sort keeps the input order.
            11 -> {
                val ordering = TrackSelector.valueOrder
                return 0
            }

            // Compares each list's best track under kind 15 first, then the list sizes, then each
            // list's kind-16 maximum under kind 16; an empty list makes Collections.max throw
            // NoSuchElementException.
            12 -> {
                val ca = a as List<VideoTrack>
                val cb = b as List<VideoTrack>
                return OrderChain.fromResult(
                    VideoTrack.compareTracks(
                        Collections.max(
                            ca,
                            n_2(15)
                        ),
                        Collections.max(
                            cb,
                            n_2(15)
                        )
                    )
                )
                .compareInts(ca.size, cb.size)
                .compareWith(
                    Collections.max(
                        ca,
                        n_2(16)
                    ),
                    Collections.max(
                        cb,
                        n_2(16)
                    ),
                    n_2(16)
                )
                .result()
            }

            // Each list's maximum is found by RankedTrack's natural ordering, so its elements must
            // be Comparable; an empty list throws.
            13 -> return (Collections.max(a as List<RankedTrack>) as RankedTrack).compareWith(
                Collections.max(b as List<RankedTrack>) as RankedTrack
            )

            // Only the first option of each list decides the order; an empty list throws
            // IndexOutOfBoundsException.
            14 -> return (a as List<TrackOption>)[0].compareWith(
                (b as List<TrackOption>)[0]
            )

            15 -> return VideoTrack.compareTracks(
                a as VideoTrack,
                b as VideoTrack
            )

            16 -> {
                val od = a as VideoTrack
                val d = b as VideoTrack
                // The order for rate and for the second pixel comparison is chosen from a alone:
                // valueOrder when a is within limits and supported, its reverse otherwise. The
                // first pixel comparison instead uses the reversed order when a's settings prefer
                // the lowest, else noOrder.
                val g = if (od.withinLimits && od.supported) {
                    TrackSelector.valueOrder
                } else {
                    TrackSelector.valueOrder.reverse()
                }
                return OrderChainStart.active.compareWith(
                    od.pixels,
                    d.pixels,
                    if (od.settings.preferLowest) TrackSelector.valueOrder.reverse() else TrackSelector.noOrder
                )
                    .compareWith(
                        od.rate,
                        d.rate,
                        g
                    )
                    .compareWith(
                        od.pixels,
                        d.pixels,
                        g
                    )
                    .result()
            }

            17 -> return CsmRemoteSource.a(
                a as Network,
                b as Network
            )

            18 -> return (a as StatEntry).index - (b as StatEntry).index
            // Ascending by weight; Float.compare puts NaN after every other value and -0.0 before
            // 0.0.
            19 -> return java.lang.Float.compare(
                (a as StatEntry).weight,
                (b as StatEntry).weight
            )

            20 -> {
                // The result stays 0 if CrashGuard disables ReportSorter or if the comparison
                // throws and is handed to CrashGuard. Worked cases: a without a timestamp gives -1
                // even when b also lacks one, and a with one against b without gives 1.
                val da = a as CrashReport
                val db = b as CrashReport
                var result = 0
                if (!CrashGuard.isDisabled(
                        ReportSorter::class.java
                    )
                ) {
                    try {
                        // Reports without a timestamp first, then newest first.
                        val first = da.timestamp
                        result = if (first == null) {
                            -1
                        } else {
                            val second = db.timestamp
                            if (second != null) second.compareTo(first) else 1
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handle(
                            ReportSorter::class.java,
                            th
                        )
                    }
                }
                return result
            }

            // Newest file first; File.lastModified returns 0 for a missing file, so such files
            // sort last.
            21 -> return java.lang.Long.compare(
                (b as File).lastModified(),
                (a as File).lastModified()
            )

            22 -> return (a as NamedEntry).key.compareTo(
                (b as NamedEntry).key
            )

            else -> {
                // Kinds not listed above, including negative ones, use the kind-20 timestamp rule
                // without CrashGuard, so any exception propagates to the caller.
                val da = a as CrashReport
                val db = b as CrashReport
                val first = da.timestamp
                return if (first == null) {
                    -1
                } else {
                    val second = db.timestamp
                    if (second != null) second.compareTo(first) else 1
                }
            }
        }
    }
}
