package com.melnelia.framework

import androidx.activity.ComponentActivity

/**
 * Base of the app's activities: a ComponentActivity, so Compose content, view models and the
 * lifecycle observers hang off it.
 */
open class ActivityBase : ComponentActivity()
