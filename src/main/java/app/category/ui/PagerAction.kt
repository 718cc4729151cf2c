/*
 * One Function0 whose fields change role by kind: kinds 0 and 1 read orientation as a
 * CoroutineScope and caption as a PagerState and launch a move to page index, while any other kind
 * reads orientation as a name prefix, caption as a SerialDescriptor and index as an element count,
 * and returns descriptors.
 */
package app.category.ui

import androidx.compose.foundation.pager.PagerState
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import app.gallery.ScrollToPageAction

// kind 0、1：在协程中翻到 index 页；其他：按元素名构建 index 个描述符。
class PagerAction(
    private val kind: Int,
    private val orientation: Any?,
    private val caption: Any?,
    private val index: Int
) : Function0<Any?> {

    /**
     * Argument order differs from the primary constructor; kind moves from last to first.
     */
    constructor(
        scope: CoroutineScope,
        pagerState: PagerState,
        index: Int,
        kind: Int
    ) : this(kind, scope, pagerState, index)

    /**
     * Always builds kind 2, which takes the descriptor branch.
     */
    constructor(
        elementCount: Int,
        enumClassName: String,
        enumDescriptor: SerialDescriptor
    ) : this(2, enumClassName, enumDescriptor, elementCount)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (orientation as CoroutineScope).launch {
                    val pagerState = caption as PagerState
                    // Adjacent pages (distance at most 1, e.g. 3 to 4) animate; farther jumps such
                    // as 3 to 7 scroll at once.
                    if (abs(pagerState.currentPage - index) <= 1) {
                        pagerState.animateScrollToPage(index)
                    } else {
                        pagerState.scrollToPage(index)
                    }
                }
            }

            1 -> {
                (orientation as CoroutineScope).launch { ScrollToPageAction(caption as PagerState, index)() }
            }

            else -> {
                val len = index
                // Each entry is an OBJECT descriptor named prefix.elementName(i), with no child
                // elements.
                return Array(len) { i ->
                    buildSerialDescriptor(
                        orientation as String + "." + (caption as SerialDescriptor).getElementName(i),
                        StructureKind.OBJECT,
                        *arrayOf<SerialDescriptor>()
                    )
                }
            }
        }
        // Kinds 0 and 1 return Unit at once; the page change runs later in the launched coroutine.
        return Unit
    }
}
