package androidx.media3.common;

import android.adservices.adselection.AdSelectionOutcome;
import android.graphics.Bitmap;
import android.media.AudioProfile;
import android.media.MediaFormat;
import android.media.MediaParser;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackMetrics;
import android.os.Bundle;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;

import java.lang.reflect.Constructor;
import java.util.UUID;

/**
 * One class implementing several small media callbacks, with the int given to the constructor
 * choosing the branch a shared method takes. apply converts between Bundles and objects such as
 * timeline windows, periods, formats, track selections, track groups and cues; evaluate and
 * getConstructor each pick one of two helpers by mode; the other interface methods ignore the
 * mode. Static helpers cast Objects to platform media types or read single fields from MediaParser
 * and DRM data.
 */
public final class IlLL11iiiIlLL_2 implements ListenerSet.Event, IL1ILLiIilil.II1IlLi1iL_2, CacheKeyFactory, ListenerSet.IterationFinishedEvent, BitmapFactoryImageDecoder.BitmapDecoder, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate {
    public final int I11iLlLIiIi1l;

    public IlLL11iiiIlLL_2(int i) {
        this.I11iLlLIiIi1l = i;
    }

    /**
     * Each static cast throws ClassCastException if obj is of another type, while a null obj
     * passes through as null.
     */
    public static AdSelectionOutcome IIILLlIi1IilI(Object obj) {
        return (AdSelectionOutcome) obj;
    }

    public static MediaParser.InputReader ILill1111LIIi(Object obj) {
        return (MediaParser.InputReader) obj;
    }

    /**
     * These field readers dereference their argument, so a null trackData or seekPoint throws
     * NullPointerException.
     */
    public static MediaFormat II1IlLi1iL(MediaParser.TrackData trackData) {
        return trackData.mediaFormat;
    }

    public static AudioProfile IlLL11iiiIlLL(Object obj) {
        return (AudioProfile) obj;
    }

    /**
     * The time is returned as stored, in microseconds, with no unit change.
     */
    public static long i1iL1ILlll1lL(MediaParser.SeekPoint seekPoint) {
        return seekPoint.timeMicros;
    }

    public static PlaybackMetrics.Builder iLIIIIilI1ilI(Object obj) {
        return (PlaybackMetrics.Builder) obj;
    }

    public static UUID iLIIL1IiL1i(android.media.DrmInitData.SchemeInitData schemeInitData) {
        return schemeInitData.uuid;
    }

    /**
     * Ignores the mode: any instance used as a ListenerSet.Event calls onRenderedFirstFrame on
     * each listener it is given.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    public static MediaMetricsManager iLlll1lIIL(Object obj) {
        return (MediaMetricsManager) obj;
    }

    public static android.media.DrmInitData iilLiILi(MediaParser.TrackData trackData) {
        return trackData.drmInitData;
    }

    @Override // androidx.media3.common.IL1ILLiIilil.II1IlLi1iL_2
    public Object apply(Object obj) {
        // Modes 1 to 9 and 26 convert Bundles to objects or back, with 4 and 5, and 6 and 7,
        // pairing toBundle with fromBundle; 25 hands a Track to Mp4Extractor; every other mode, 0
        // included, falls to the default and casts obj to CuesWithTiming, so a mismatched mode
        // fails with ClassCastException.
        switch (this.I11iLlLIiIi1l) {
            case 1:
                return Timeline.Window.fromBundle((Bundle) obj);
            case 2:
                return Timeline.Period.fromBundle((Bundle) obj);
            case 3:
                return Format.fromBundle((Bundle) obj);
            case 4:
                return ((TrackSelectionOverride) obj).toBundle();
            case 5:
                return TrackSelectionOverride.fromBundle((Bundle) obj);
            case 6:
                return ((Tracks.Group) obj).toBundle();
            case 7:
                return Tracks.Group.fromBundle((Bundle) obj);
            case 8:
                return Cue.fromBundle((Bundle) obj);
            // Cues have two bundle forms: mode 9 builds the binder-based one and mode 26 the
            // serializable one, while mode 8 reads a Bundle back.
            case 9:
                return ((Cue) obj).toBinderBasedBundle();
            case 25:
                return Mp4Extractor.i1lLLiILI((Track) obj);
            case 26:
                return ((Cue) obj).toSerializableBundle();
            default:
                return CuesWithTimingSubtitle.i1lLLiILI((CuesWithTiming) obj);
        }
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.i1lLLiILI(dataSpec);
    }

    @Override // androidx.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public Bitmap decode(byte[] bArr, int i) {
        // The int is passed before the byte array, reversing this method's own argument order.
        return BitmapFactoryImageDecoder.Factory.i1lLLiILI(i, bArr);
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Mode 23 uses the Id3Decoder test; any other mode uses the Mp3Extractor one, and all five
        // ints are passed on in their given order.
        switch (this.I11iLlLIiIi1l) {
            case 23:
                return Id3Decoder.i1lLLiILI(i, i2, i3, i4, i5);
            default:
                return Mp3Extractor.i1iL1ILlll1lL(i, i2, i3, i4, i5);
        }
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        // Mode 21 returns DefaultExtractorsFactory.i1iL1ILlll1lL's constructor and any other mode
        // IIILLlIi1IilI's; which class each supplies is decided by those helpers.
        switch (this.I11iLlLIiIi1l) {
            case 21:
                return DefaultExtractorsFactory.i1iL1ILlll1lL();
            default:
                return DefaultExtractorsFactory.IIILLlIi1IilI();
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        // Ignores the mode: the listener and the FlagSet gathered during the iteration go straight
        // to DefaultAnalyticsCollector.i1i1ilL.
        DefaultAnalyticsCollector.i1i1ilL((AnalyticsListener) obj, flagSet);
    }
}
