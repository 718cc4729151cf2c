package rating

import app.context.AppContextHolder
import app.storage.AnalyticsLogger

/** 별점 기록용 인스턴스를 만드는 팩토리입니다. */
object RatingRecordFactory : () -> AnalyticsLogger {
    // 별점 기록의 이름입니다.
    private const val LOG_NAME = "rating_record"

    /**
     * Every call builds a new logger; nothing is cached.
     */
    override fun invoke(): AnalyticsLogger {
        // Reads the app context at call time.
        return AnalyticsLogger(AppContextHolder.getContext(), LOG_NAME)
    }
}
