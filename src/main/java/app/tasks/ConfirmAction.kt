package app.tasks

import app.category.ui.LibraryColorAction
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.LibraryData

/** The tap on a library picture: opens it with the source it was shown under. */
class ConfirmAction(
    private val data: LibraryData,
    private val colorSourceSnapshot: ColorSourceData
) : () -> Unit {
    override fun invoke() = LibraryColorAction.action(data, colorSourceSnapshot)
}
