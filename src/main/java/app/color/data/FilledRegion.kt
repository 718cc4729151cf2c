package app.color.data

/** A filled region: region id, its group's colour, and where it was tapped. */
typealias FilledRegion = com.melnelia.color.model.ColoredInfo
