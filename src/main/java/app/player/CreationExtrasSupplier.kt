/*
 * Adapts an activity into a no-argument function whose invoke returns, via getExtras, the
 * activity's default view model creation extras.
 */
package app.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(val activity: ComponentActivity, val kind: Int) : () -> CreationExtras {

    fun getExtras(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }

    override fun invoke(): CreationExtras {
        return getExtras()
    }
}
