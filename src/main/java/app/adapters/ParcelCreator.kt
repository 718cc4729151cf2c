/*
 * Rebuilds parcelled objects of thirty types through one Parcelable.Creator, with the int variant
 * choosing the type. createFromParcel and newArray share the same numbering: 0 to 28 each name one
 * type, and any other value falls to GameRequestContent. An instance must therefore be built with
 * the variant matching what was written. Most variants hand the parcel to the type's own Parcel
 * constructor. The rest read fields inline, and those reads must follow the writer's order
 * exactly: a Parcel carries no field names, and a misordered read hands every later field the
 * wrong value.
 */
package app.adapters

import android.media.MediaDescription
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver

import coil.memory.MemoryCache.Key

import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.explorestack.iab.vast.processor.VastAd
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.Profile
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeDrawable.SavedState
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.google.firebase.messaging.RemoteMessage

import java.util.LinkedHashMap

import app.receiver.ResultReceiverInterface
import app.receiver.ResultReceiverProxy
import app.receiver.ResultReceiverStub

class ParcelCreator(val variant: Int) : Parcelable.Creator<Any?> {

    override fun createFromParcel(parcel: Parcel): Any? {
        when (this.variant) {
            0 -> {
                val downloadRequest = DownloadRequest(parcel)
                return downloadRequest
            }

            1 -> {
                val streamKey = StreamKey(parcel)
                return streamKey
            }

            2 -> {
                return MediaItem(parcel)
            }

            3 -> {
                // Converts a framework MediaDescription into a MediaDescriptionCompat. A null
                // result from the framework creator returns null at once.
                val description = MediaDescription.CREATOR.createFromParcel(parcel) ?: return null

                val mediaId = android.support.v4.media.g.g(description)
                val title = android.support.v4.media.g.i(description)
                val subtitle = android.support.v4.media.g.h(description)
                val descriptionText = android.support.v4.media.g.c(description)
                val icon = android.support.v4.media.g.e(description)
                val iconUri = android.support.v4.media.g.f(description)
                var extras = android.support.v4.media.g.d(description)
                if (extras != null) {
                    android.support.v4.media.session.g.a(extras)
                    // isEmpty forces the Bundle to unparcel its contents. If they hold a
                    // Parcelable class this process cannot load, BadParcelableException is thrown
                    // here and the extras are dropped, instead of failing later on first access.
                    try {
                        extras.isEmpty()
                    } catch (_: BadParcelableException) {
                        extras = null
                    }
                }

                // The media URI may travel inside extras under MEDIA_URI. It is only looked up
                // when extras survived the check above.
                var mediaUri: Uri? = null
                if (extras != null) {
                    mediaUri = extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI") as Uri?
                }

                // A non-null mediaUri means extras is non-null, which the !! relies on. Extras
                // holding exactly the flag and the URI become null; otherwise both helper keys are
                // removed. For example, {MEDIA_URI, NULL_BUNDLE_FLAG} becomes null, while
                // {MEDIA_URI, k} becomes {k}.
                if (mediaUri != null) {
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        && extras.size() == 2
                    ) {
                        extras = null
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }

                // With no URI in extras, the value comes from h.a(description) instead.
                if (mediaUri == null) {
                    mediaUri = android.support.v4.media.h.a(description)
                }

                val mediaDescriptionCompat = MediaDescriptionCompat(
                    mediaId, title, subtitle, descriptionText, icon, iconUri, extras, mediaUri
                )
                mediaDescriptionCompat.k = description
                return mediaDescriptionCompat
            }

            4 -> {
                return MediaMetadataCompat(parcel)
            }

            5 -> {
                // Reads an int, then a float; the writer must use the same order.
                val i = parcel.readInt()
                val f = parcel.readFloat()
                return RatingCompat(i, f)
            }

            6 -> {
                // Reads fifteen constructor arguments in the written order. Booleans travel as
                // ints, with any nonzero int meaning true, and both strings may be null.
                return ColorAttributeEntity(
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                )
            }

            7 -> {
                return VastAd(parcel)
            }

            8 -> {
                // Requirements travel as a single int.
                val requirements = Requirements(parcel.readInt())
                return requirements
            }

            9 -> {
                // readStrongBinder may return null, which is passed to zzd unchanged.
                val binder = parcel.readStrongBinder()
                return zzd(binder)
            }

            10 -> {
                val accessToken = AccessToken(parcel)
                return accessToken
            }

            11 -> {
                return AuthenticationToken(parcel)
            }

            12 -> {
                return AuthenticationTokenClaims(parcel)
            }

            13 -> {
                return AuthenticationTokenHeader(parcel)
            }

            14 -> {
                // Three ints and four strings come from the parcel. The last three constructor
                // arguments are fixed as null, null and false, so no parcelled value reaches them.
                return FacebookRequestError(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    null,
                    null,
                    false,
                )
            }

            15 -> {
                return ParcelableResourceWithMimeType<Parcelable>(parcel)
            }

            16 -> {
                val profile = Profile(parcel)
                return profile
            }

            17 -> {
                val binderWrapper = BinderWrapper(parcel)
                return binderWrapper
            }

            18 -> {
                // The layout is the count, then all keys, then all values. Both arrays are sized
                // from the count first, because readIntArray and readBooleanArray fill an existing
                // array and throw when the stored length differs. A count of 3 reads three keys,
                // then three booleans, which put pairs by index.
                val size = parcel.readInt()
                val parcelableSparseBooleanArray = ParcelableSparseBooleanArray(size)
                val keys = IntArray(size)
                val values = BooleanArray(size)
                parcel.readIntArray(keys)
                parcel.readBooleanArray(values)
                for (i in 0 until size) {
                    parcelableSparseBooleanArray.put(keys[i], values[i])
                }

                return parcelableSparseBooleanArray
            }

            19 -> {
                // Uses the same count, keys, values layout as the sparse boolean case, but with
                // int values.
                val size = parcel.readInt()
                val parcelableSparseIntArray = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                parcel.readIntArray(keys)
                parcel.readIntArray(values)
                for (i in 0 until size) {
                    parcelableSparseIntArray.put(keys[i], values[i])
                }

                return parcelableSparseIntArray
            }

            20 -> {
                var bundle: Bundle? = null
                // validateObjectHeader returns the end offset of this object, and each field
                // header is then read in turn. Field 2 becomes the Bundle and any other field id
                // is skipped. If field 2 is absent, RemoteMessage gets null; if it appears twice,
                // the last one wins.
                val end = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    val fieldId = SafeParcelReader.getFieldId(header)
                    if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header)
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header)
                    }
                }

                // ensureAtEnd checks that the loop stopped exactly at end, so a field that overran
                // the object is reported instead of being passed on.
                SafeParcelReader.ensureAtEnd(parcel, end)
                return RemoteMessage(bundle)
            }

            21 -> {
                val resultReceiver = ResultReceiver()
                val strongBinder = parcel.readStrongBinder()
                val code = ResultReceiverStub.CODE
                var receiverInterface: ResultReceiverInterface? = null
                // A null binder leaves the interface null. Otherwise queryLocalInterface returns
                // the object itself when it lives in this process and implements
                // ResultReceiverInterface, so calls stay direct. A binder from another process is
                // wrapped in a ResultReceiverProxy instead.
                if (strongBinder != null) {
                    val localInterface = strongBinder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
                    receiverInterface = if (localInterface != null && localInterface is ResultReceiverInterface) {
                        localInterface
                    } else {
                        val proxy = ResultReceiverProxy()
                        proxy.remote = strongBinder
                        proxy
                    }
                }

                resultReceiver.b = receiverInterface
                return resultReceiver
            }

            22 -> {
                val drmInitData = DrmInitData(parcel)
                return drmInitData
            }

            23 -> {
                // Reads thirteen values in fixed order: ints into b, c, d, f and g, a string into
                // h, ints into i, k, m, n, o and p, and finally an int read as the boolean l.
                val savedState =
                    SavedState()
                savedState.d = 255
                savedState.f = -1
                savedState.b = parcel.readInt()
                savedState.c = parcel.readInt()
                savedState.d = parcel.readInt()
                savedState.f = parcel.readInt()
                savedState.g = parcel.readInt()
                savedState.h = parcel.readString()
                savedState.i = parcel.readInt()
                savedState.k = parcel.readInt()
                savedState.m = parcel.readInt()
                savedState.n = parcel.readInt()
                savedState.o = parcel.readInt()
                savedState.p = parcel.readInt()
                savedState.l = parcel.readInt() != 0
                return savedState
            }

            24 -> {
                // The layout is the key string, a pair count, then that many key and value
                // strings, so a count of 2 reads four strings. The LinkedHashMap is presized to
                // the count and keeps the pairs in parcel order. Any null string throws
                // NullPointerException through !!.
                val readString = parcel.readString()!!
                val readInt = parcel.readInt()
                val linkedHashMap = LinkedHashMap<String, String>(readInt)
                for (i2 in 0 until readInt) {
                    val readString2 = parcel.readString()!!
                    val readString3 = parcel.readString()!!
                    linkedHashMap[readString2] = readString3
                }

                return Key(
                    readString,
                    linkedHashMap
                )
            }

            25 -> {
                val wrappedParcelable = WrappedParcelable(parcel)
                return wrappedParcelable
            }

            26 -> {
                val appGroupCreationContent = AppGroupCreationContent(parcel)
                return appGroupCreationContent
            }

            27 -> {
                val cameraEffectArguments = CameraEffectArguments(parcel)
                return cameraEffectArguments
            }

            28 -> {
                val cameraEffectTextures = CameraEffectTextures(parcel)
                return cameraEffectTextures
            }

            else -> {
                val gameRequestContent = GameRequestContent(parcel)
                return gameRequestContent
            }
        }
    }

    /**
     * Parcel calls this with the stored element count when reading a typed array. The variant must
     * pick the same type as createFromParcel does for it, and every slot starts null.
     */
    override fun newArray(size: Int): Array<Any?> {
        // Kotlin arrays are invariant, so the typed array is handed back as Array<Any?>.
        return (when (this.variant) {
            0 -> {
                arrayOfNulls<DownloadRequest>(size)
            }

            1 -> {
                arrayOfNulls<StreamKey>(size)
            }

            2 -> {
                arrayOfNulls<MediaItem>(size)
            }

            3 -> {
                arrayOfNulls<MediaDescriptionCompat>(size)
            }

            4 -> {
                arrayOfNulls<MediaMetadataCompat>(size)
            }

            5 -> {
                arrayOfNulls<RatingCompat>(size)
            }

            6 -> {
                arrayOfNulls<ColorAttributeEntity>(size)
            }

            7 -> {
                arrayOfNulls<VastAd>(size)
            }

            8 -> {
                arrayOfNulls<Requirements>(size)
            }

            9 -> {
                arrayOfNulls<zzd>(size)
            }

            10 -> {
                arrayOfNulls<AccessToken>(size)
            }

            11 -> {
                arrayOfNulls<AuthenticationToken>(size)
            }

            12 -> {
                arrayOfNulls<AuthenticationTokenClaims>(size)
            }

            13 -> {
                arrayOfNulls<AuthenticationTokenHeader>(size)
            }

            14 -> {
                arrayOfNulls<FacebookRequestError>(size)
            }

            15 -> {
                arrayOfNulls<ParcelableResourceWithMimeType<*>>(size)
            }

            16 -> {
                arrayOfNulls<Profile>(size)
            }

            17 -> {
                arrayOfNulls<BinderWrapper>(size)
            }

            18 -> {
                arrayOfNulls<ParcelableSparseBooleanArray>(size)
            }

            19 -> {
                arrayOfNulls<ParcelableSparseIntArray>(size)
            }

            20 -> {
                arrayOfNulls<RemoteMessage>(size)
            }

            21 -> {
                arrayOfNulls<ResultReceiver>(size)
            }

            22 -> {
                arrayOfNulls<DrmInitData>(size)
            }

            23 -> {
                arrayOfNulls<SavedState>(size)
            }

            24 -> {
                arrayOfNulls<Key>(size)
            }

            25 -> {
                arrayOfNulls<WrappedParcelable>(size)
            }

            26 -> {
                arrayOfNulls<AppGroupCreationContent>(size)
            }

            27 -> {
                arrayOfNulls<CameraEffectArguments>(size)
            }

            28 -> {
                arrayOfNulls<CameraEffectTextures>(size)
            }

            else -> {
                arrayOfNulls<GameRequestContent>(size)
            }
        }) as Array<Any?>
    }
}
