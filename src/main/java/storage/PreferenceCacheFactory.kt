/*
 * Builds one storage object per kind: kind 0 gives a LocalStore made from the component's lazily
 * held preferences and Gson plus its context, and any other kind opens the shared preferences file
 * "pref".
 */
package storage

import data.LocalStore

class PreferenceCacheFactory(private val component: StorageComponent, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> LocalStore(this.component.preferences.value, this.component.gson.value, this.component.context)
            else -> this.component.context.getSharedPreferences("pref", 0)
        } as Any
    }
}
