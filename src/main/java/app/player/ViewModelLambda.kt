package app.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** Supplies the activity's view model factory (even [kind]) or view model store (odd [kind]). */
class ViewModelLambda(val activity: ComponentActivity, val kind: Int) : () -> Any {

    fun getFactory(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

    fun getStore(): ViewModelStore {
        return activity.viewModelStore
    }

    override fun invoke(): Any {
        // Only 0, 2, 4 and 6 give the factory; every other kind, including 8 or negatives, gives
        // the store.
        return when (kind) {
            0, 2, 4, 6 -> getFactory()
            else -> getStore()
        }
    }
}
