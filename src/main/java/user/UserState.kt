package user

import app.startup.AppConfig
import util.DateUtils

object UserState {
    /** True on the day the app was installed. */
    val isFirstDay: Boolean
        get() = DateUtils.daysBetween(AppConfig.getStartInfo().installTime, System.currentTimeMillis()) == 0
}
