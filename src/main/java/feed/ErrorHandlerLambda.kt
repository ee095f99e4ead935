/*
 * Acts as a two-argument lambda chosen by kind. Kinds 0 to 4 read the arguments as a c_2 and a
 * Throwable and report the error to the owner, and any other kind folds a context element against
 * the owner, taken as the collecting CoroutineContext.
 */
package feed

import data.Failure
import data.Idle
import data.Loading
import w1.c_2
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ErrorHandlerLambda(
    val owner: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0, 1, 2, 3, 4 -> {
                handleError(first as c_2, second as Throwable)
                Unit
            }
            else -> {
                // Context fold that checks a flow emission comes from the collecting coroutine
                val count = (first as Number).toInt()
                val element = second as CoroutineContext.Element
                val key = element.key
                val collectElement = (owner as CoroutineContext)[key]
                // For the job key the emitting job must be the collecting one; kotlinx's own check
                // also climbs scope coroutines' parents, which has no public API.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    val emissionJob = element as Job?
                    if (emissionJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emissionJob + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // When both jobs are null, the check passes without counting the element.
                    if (collectJob != null) count + 1 else count
                } else {
                    if (element !== collectElement) Int.MIN_VALUE else count + 1
                }
            }
        }
    }

    /**
     * Prints the stack trace first. Kinds 0 and 3 post Failure to a CatsViewModel and kinds 1 and
     * 2 to a ChannelsViewModel. Any other kind expects an UpdateViewModel, so a mismatched owner
     * throws ClassCastException.
     */
    fun handleError(scope: c_2, e: Throwable) {
        e.printStackTrace()
        when (kind) {
            0 -> (owner as CatsViewModel).state.postValue(Failure(errorCode(e)))
            1 -> (owner as ChannelsViewModel).state.postValue(Failure(errorCode(e)))
            2 -> (owner as ChannelsViewModel).state.postValue(Failure(errorCode(e)))
            3 -> (owner as CatsViewModel).state.postValue(Failure(errorCode(e)))
            else -> {
                val viewModel = owner as UpdateViewModel
                // Only a Loading update state is reset to Idle; any other state is left unchanged.
                if (viewModel.updateState.value is Loading) {
                    viewModel.updateState.postValue(Idle)
                }
            }
        }
    }
}
