/*
 * Adds photo fields to a controller whose payload is a Bundle. setPhoto merges photo.b into that
 * Bundle and copies the photo's bitmap, uri, user-generated flag and caption into the fields.
 */
package app.parcel

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

import com.facebook.share.model.SharePhoto

abstract class SharePhotoItem (kind: Int) : AbstractPlayerController(kind){

    var bitmap: Bitmap? = null

    var uri: Uri? = null

    var userGenerated: Boolean = false

    var caption: String? = null

    fun setPhoto(photo: SharePhoto?) {
        // A null photo leaves payload and fields unchanged. Otherwise payload must be a Bundle,
        // which the kind constructor gives for kinds other than 3 and 5.
        if (photo != null) {
            val oldbundle = photo.b
            (payload as Bundle).putAll(oldbundle)
            bitmap = photo.bitmap
            uri = photo.imageUrl
            userGenerated = photo.userGenerated
            caption = photo.caption
        }
    }
}
