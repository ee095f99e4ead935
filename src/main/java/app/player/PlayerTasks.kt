package app.player

import com.soltenix.live.activities.PlayerActivity
import com.soltenix.live.models.Channel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Suspend blocks that the Java listeners launch; like compiled Kotlin lambdas, their constructors
// end with a Continuation, which Java passes as null.

/** Shows the level overlay at [level], with the volume icons when [volume], else the brightness ones. */
class ShowLevelTask(
    val activity: PlayerActivity,
    val volume: Boolean,
    val level: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showLevelOverlay(activity, volume, level)
}

/** Loads stream [position] of [channel] after a chip was checked. */
class ChannelSwitchTask(
    val activity: PlayerActivity,
    val channel: Channel,
    val position: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadChannelStream(activity, channel, position)
}
