package utils

/** The ads flags from the remote config and the interstitial's alternation. */
class AdsManager {
    /** A flag of exactly 1 shows the main screen's banner; the 2 bit, the player's interstitial. */
    data class Ads(val unity: Int = 0, val start: Int = 0)

    var ads: Ads? = null
    var unityLoaded = false
    var showCount = 0

    companion object {
        @JvmStatic
        fun shouldShow(flag: Int, place: Int): Boolean = flag and place != 0
    }
}
