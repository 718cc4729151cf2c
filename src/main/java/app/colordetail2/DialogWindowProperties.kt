/*
 * Holds the window settings for a dialog: four values come from the constructor and the rest are
 * fixed fields set to constants. equals and hashCode use the same seven fields, so instances that
 * compare equal also hash alike. Since the fixed fields are the same in every instance, only
 * direction, focusable and clippingEnabled can make two instances unequal.
 */
package app.colordetail2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.SecureFlagPolicy

/**
 * 自定义对话框窗口属性类
 *
 * 功能说明：
 * - 定义对话框的内容位置
 * - 控制对话框的显示行为（点击外部关闭等）
 * - 管理对话框的视觉效果（背景颜色等）
 * - 支持对话框的布局配置和动画时长设置
 *
 * @param direction 对话框内容的显示位置
 * @param decorFitsSystemWindows 是否适配系统窗口装饰
 * @param focusable 是否可聚焦，默认true，允许对话框获得焦点
 * @param clippingEnabled 是否启用裁剪，默认true，允许窗口裁剪
 */
class DialogWindowProperties(
    val direction: ContentPosition,
    val decorFitsSystemWindows: Boolean = false,
    val focusable: Boolean = true,
    val clippingEnabled: Boolean = true
) {
    /** 点击外部是否关闭，默认true */
    val dismissOnClickOutside: Boolean = true

    /** 是否使用默认宽度，默认true，使用平台默认宽度 */
    val platformDefaultWidth: Boolean = true

    /** 容器背景颜色，默认为未指定 */
    val containerColor = Color.Unspecified

    /** 边框颜色，与容器背景颜色相同 */
    val borderColor: Color = containerColor

    /** 是否为对话框后的内容添加模糊效果，默认false */
    val dimBehind = false

    /** 动画时长（毫秒），默认500毫秒 */
    val animationDuration: Int = 500

    /** 安全策略，默认继承窗口级别设置 */
    val securePolicy = SecureFlagPolicy.Inherit

    /**
     * 判断两个窗口属性对象是否相等
     *
     * 功能说明：
     * - 比较所有关键属性
     * - 注意：不比较 containerColor、borderColor、decorFitsSystemWindows 和 dimBehind
     *
     * @param other 要比较的另一个对象
     * @return 如果两个对象相等返回true，否则返回false
     */
    override fun equals(other: Any?): Boolean {
        // Checks go from identity to type and then field by field, returning false at the first
        // mismatch.
        if (this === other) return true
        if (other !is DialogWindowProperties) return false
        if (focusable != other.focusable) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (clippingEnabled != other.clippingEnabled) return false
        if (direction != other.direction) return false
        if (platformDefaultWidth != other.platformDefaultWidth) return false
        if (animationDuration != other.animationDuration) return false
        return securePolicy == other.securePolicy
    }

    /**
     * 计算对象的哈希码
     *
     * 功能说明：
     * - 基于所有关键属性计算哈希码
     * - 确保与 equals 方法的一致性
     *
     * @return 对象的哈希码
     */
    override fun hashCode(): Int {
        // Boolean hash codes are 1231 for true and 1237 for false, so focusable and
        // clippingEnabled both true give 31 × 1231 + 1231 = 39392 after the next line.
        var result = focusable.hashCode()
        result = 31 * result + clippingEnabled.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + platformDefaultWidth.hashCode()
        // animationDuration is an Int and is added as it is, here 500.
        result = 31 * result + animationDuration
        result = 31 * result + securePolicy.hashCode()
        return result
    }
}
