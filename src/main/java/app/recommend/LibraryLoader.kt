/*
 * Prepares library items for the For You merge. The list comes back untouched when
 * ForYouManager.isEnabled(3000L) is false or no groups can be built. Otherwise a first date is
 * recorded once, groups are built once, and ForYouManager.mergeNewItems produces the result.
 */
package app.recommend

import com.melnelia.faircolor.model.LibraryData

class LibraryLoader {

    private val libraryList:List<LibraryData>
    private val forceRefresh:Boolean

    constructor(libraryList:List<LibraryData>, forceRefresh:Boolean){
        this.libraryList = libraryList
        this.forceRefresh = forceRefresh
    }

    suspend fun load():List<LibraryData>{
        val list = libraryList
        if (!ForYouManager.isEnabled(3000L)) return list
        if (ForYouManager.getFirstDate() == -1L) {
            val firstDate = list.firstOrNull()?.colorBean?.onlineDate ?: return list
            // Example: an onlineDate of 1000 is stored as 1000000, both in memory and in prefs. An
            // empty list or a null date returns early without storing anything, so the next load
            // tries again.
            val newDate = firstDate * 1000
            ForYouManager.firstForYouToNewDate = newDate
            ForYouManager.prefs.putLong("first_for_you_to_new_date", newDate)
        }
        if (ForYouManager.groups.isEmpty()) {
            ForYouManager.groups = ForYouManager.splitIntoGroups()
        }
        if (ForYouManager.groups.isEmpty()) {
            return list
        }
        return if (forceRefresh) {
            // A forced refresh zeroes lastOnlineDate before the same merge runs.
            ForYouManager.lastOnlineDate = 0L
            ForYouManager.mergeNewItems(list)
        }
        else {
            ForYouManager.mergeNewItems(list)
        }
    }
}
