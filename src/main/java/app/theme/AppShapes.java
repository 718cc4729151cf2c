package app.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;

import app.res.DimenIds;
import app.resource.ResourceUtils;

public abstract class AppShapes {
    /**
     * There are five corner sizes in Material3 Shapes order, from extraSmall to extraLarge. Each
     * dimension is divided by scaleStart; for example, 8 divided by 2 gives 4.
     */
    public static final Shapes shapes = new Shapes(RoundedCornerShapeKt.a(ResourceUtils.getDimensionSafe(DimenIds.dp_4) / ResourceUtils.scaleStart), RoundedCornerShapeKt.a(ResourceUtils.getDimensionSafe(DimenIds.dp_8) / ResourceUtils.scaleStart), RoundedCornerShapeKt.a(ResourceUtils.getDimensionSafe(DimenIds.dp_16) / ResourceUtils.scaleStart), RoundedCornerShapeKt.a(ResourceUtils.getDimensionSafe(DimenIds.dp_24) / ResourceUtils.scaleStart), RoundedCornerShapeKt.a(ResourceUtils.getDimensionSafe(DimenIds.dp_32) / ResourceUtils.scaleStart));
}
