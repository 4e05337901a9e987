package common

/** The screen's size in pixels, as the current orientation gives it. */
data class ScreenSize(val width: Int, val height: Int)
