package app.recorder

import app.colordetail.ColorDetailViewModel

/** The finished page that asked for the video; it is told how the save ended. */
class RecordSession(val value: ColorDetailViewModel)
