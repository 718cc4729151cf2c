package app.render

import android.view.View

/** The GL thread's link back to its view: a new EGL context is announced by posting to [view]. */
class ViewAction(val view: View)
