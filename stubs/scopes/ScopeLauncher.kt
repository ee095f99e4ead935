// Stand-in for the scope launcher of the com.drake.net library, which is not served: starts a w1.c_2
// scope tied to a ViewModel (cancelled when it is cleared) and returns it so errorHandler can be set.
package scopes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import w1.c_2

object ScopeLauncher {
    @JvmStatic
    fun launch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): c_2 =
        c_2(viewModel.viewModelScope.coroutineContext[Job]).start(block)
}
