/*
 * Maps stored progress entities to MyGalleryData, one per entity, in the same order. Each
 * ColorBean is rebuilt from the entity's stored JSON, and the attribute is fetched or created
 * through ColorRepository.
 */
package app.mapper;

import com.melnelia.faircolor.cache.db.entity.ColorProgressEntity;
import com.melnelia.faircolor.model.MyGalleryData;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.colorcache.ColorRepository;

public final class MyGalleryDataMapper {
    public static List toMyGalleryDataList(List list) {
        // Only null is special-cased; an empty list yields an empty ArrayList.
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
        for (ColorProgressEntity colorProgressEntity : (Iterable<ColorProgressEntity>) list) {
            arrayList.add(new MyGalleryData(colorProgressEntity.getPaintId(), colorProgressEntity.jsonToColorBean(colorProgressEntity.getColorJson()), ColorRepository.INSTANCE.getOrCreateAttribute(colorProgressEntity.getPaintId())));
        }
        return arrayList;
    }
}
