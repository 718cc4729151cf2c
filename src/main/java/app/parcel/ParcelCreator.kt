/*
 * Implements one Parcelable.Creator whose kind, fixed at construction, selects which of 30 types
 * createFromParcel rebuilds and which typed array newArray allocates. Most kinds hand the Parcel
 * to the target class's own constructor. The kinds that read fields here must read them in the
 * same order they were written, because a Parcel is read sequentially. For any given kind, both
 * methods must name the same type.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.model.DailyData
import com.melnelia.faircolor.model.LibraryData
import com.melnelia.faircolor.model.MyGalleryData
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import com.google.android.exoplayer2.metadata.flac.VorbisComment
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.metadata.id3.ChapterFrame
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.InternalFrame
import com.google.android.exoplayer2.metadata.id3.MlltFrame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.gms.fido.fido2.api.common.zzax
import com.google.android.gms.fido.fido2.api.common.zzay
import com.google.android.gms.fido.u2f.api.common.ErrorCode
import com.google.firebase.messaging.n_2

/**
 * Kinds 0 to 28 each select a specific type. Any other value, including a negative one, falls
 * through to PrivFrame in both methods.
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {

    override fun createFromParcel(parcel: Parcel): Any? {
        return when(kind){
            0 -> {
                // The content constructor reads its share of the parcel first. effectId, arguments
                // and textures are read after it, in that order.
                val content = ShareCameraEffectContent(parcel)
                content.effectId = parcel.readString()
                // A no-argument SessionConfig supplies an empty, writable Bundle. The parcelled
                // arguments are copied into it before a new CameraEffectArguments is built from
                // it.
                val argumentsBuilder = SessionConfig()
                val arguments = parcel.readParcelable<CameraEffectArguments>(CameraEffectArguments::class.java.classLoader)
                // A null arguments entry leaves that bundle empty instead of failing.
                if (arguments != null) {
                    argumentsBuilder.metaData.putAll(arguments.b)
                }
                content.arguments = CameraEffectArguments(argumentsBuilder)
                val texturesBuilder = n_2()
                val textures = parcel.readParcelable<CameraEffectTextures>(CameraEffectTextures::class.java.classLoader)
                // Textures follow the same copy-into-builder pattern, and a null entry leaves
                // texturesBuilder unchanged.
                if (textures != null) {
                    texturesBuilder.a.putAll(textures.b)
                }
                content.textures = CameraEffectTextures(texturesBuilder)
                content
            }
            1 -> ShareHashtag(parcel)
            2 -> ShareLinkContent(parcel)
            3 -> ShareMediaContent(parcel)
            4 -> ShareMessengerURLActionButton(parcel)
            5 -> SharePhoto(parcel)
            6 -> SharePhotoContent(parcel)
            7 -> ShareStoryContent(parcel)
            8 -> ShareVideo(parcel)
            9 -> ShareVideoContent(parcel)
            10 -> {
                val value = parcel.readString()
                // A zzax thrown while converting the string is rethrown unchecked, so a bad value
                // aborts unmarshalling with a RuntimeException.
                try {
                    zzay.zza(value)
                } catch (e: zzax) {
                    throw RuntimeException(e)
                }
            }
            11 -> ErrorCode.toErrorCode(parcel.readInt())
            // Kinds 12 to 14 share one layout: a string, then a ColorBean, then a
            // ColorAttributeEntity. Each is read in that order by its own CREATOR.
            12 -> DailyData(parcel.readString(), ColorBean.CREATOR.createFromParcel(parcel), ColorAttributeEntity.CREATOR.createFromParcel(parcel))
            13 -> LibraryData(parcel.readString(), ColorBean.CREATOR.createFromParcel(parcel), ColorAttributeEntity.CREATOR.createFromParcel(parcel))
            14 -> MyGalleryData(parcel.readString(), ColorBean.CREATOR.createFromParcel(parcel), ColorAttributeEntity.CREATOR.createFromParcel(parcel))
            15 -> {
                // The string is read before the int, although the constructor takes them in the
                // opposite order. The !! throws NullPointerException if the parcel held a null
                // string.
                val value = parcel.readString()!!
                val controlCode = parcel.readInt()
                AppInfoTable(controlCode, value)
            }
            16 -> EventMessage(parcel)
            17 -> PictureFrame(parcel)
            18 -> VorbisComment(parcel)
            19 -> IcyHeaders(parcel)
            20 -> IcyInfo(parcel)
            21 -> ApicFrame(parcel)
            22 -> BinaryFrame(parcel)
            23 -> ChapterFrame(parcel)
            24 -> ChapterTocFrame(parcel)
            25 -> CommentFrame(parcel)
            26 -> GeobFrame(parcel)
            27 -> InternalFrame(parcel)
            28 -> MlltFrame(parcel)
            else -> PrivFrame(parcel)
        }
    }

    /**
     * Each branch mirrors createFromParcel for the same kind. For example, kind 10 allocates zzay
     * and kind 11 ErrorCode, matching the conversions above.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when(kind){
            0 -> arrayOfNulls<ShareCameraEffectContent>(size)
            1 -> arrayOfNulls<ShareHashtag>(size)
            2 -> arrayOfNulls<ShareLinkContent>(size)
            3 -> arrayOfNulls<ShareMediaContent>(size)
            4 -> arrayOfNulls<ShareMessengerURLActionButton>(size)
            5 -> arrayOfNulls<SharePhoto>(size)
            6 -> arrayOfNulls<SharePhotoContent>(size)
            7 -> arrayOfNulls<ShareStoryContent>(size)
            8 -> arrayOfNulls<ShareVideo>(size)
            9 -> arrayOfNulls<ShareVideoContent>(size)
            10 -> arrayOfNulls<zzay>(size)
            11 -> arrayOfNulls<ErrorCode>(size)
            12 -> arrayOfNulls<DailyData>(size)
            13 -> arrayOfNulls<LibraryData>(size)
            14 -> arrayOfNulls<MyGalleryData>(size)
            15 -> arrayOfNulls<AppInfoTable>(size)
            16 -> arrayOfNulls<EventMessage>(size)
            17 -> arrayOfNulls<PictureFrame>(size)
            18 -> arrayOfNulls<VorbisComment>(size)
            19 -> arrayOfNulls<IcyHeaders>(size)
            20 -> arrayOfNulls<IcyInfo>(size)
            21 -> arrayOfNulls<ApicFrame>(size)
            22 -> arrayOfNulls<BinaryFrame>(size)
            23 -> arrayOfNulls<ChapterFrame>(size)
            24 -> arrayOfNulls<ChapterTocFrame>(size)
            25 -> arrayOfNulls<CommentFrame>(size)
            26 -> arrayOfNulls<GeobFrame>(size)
            27 -> arrayOfNulls<InternalFrame>(size)
            28 -> arrayOfNulls<MlltFrame>(size)
            else -> arrayOfNulls<PrivFrame>(size)
        }
    }
}
