package controls

/** Counts taps for PlayerTouchListener's third mode; [recentTap] is true within a tap sequence. */
abstract class TapController {
    @JvmField
    var lastTapTime = 0L

    @JvmField
    var recentTap = false

    abstract fun onTap()
}
