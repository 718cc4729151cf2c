/*
 * Intents that carry no data are singleton objects; only group selection carries a value, a group
 * that may be null.
 */
package paintstate

import app.color.data.ColorGroupInfo
import paintintent.PaintIntent

object LoadPaintIntent : PaintIntent()
object ReloadPaintIntent : PaintIntent()
object CaptureIntent : PaintIntent()
object PauseIntent : PaintIntent()
object ResetIntent : PaintIntent()
object HintIntent : PaintIntent()
object ZoomHintIntent : PaintIntent()
object PopupHintIntent : PaintIntent()
object GiftHintIntent : PaintIntent()
object RateIntent : PaintIntent()
object CloseIntent : PaintIntent()
class SelectGroupIntent(val colorGroup: ColorGroupInfo?) : PaintIntent()
