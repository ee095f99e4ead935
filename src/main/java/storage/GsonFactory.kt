package storage

import com.google.gson.Gson

object GsonFactory : () -> Any {
    /**
     * The result is not cached here; each invoke calls n_2() again.
     */
    override fun invoke(): Any {
        return Gson()
    }
}
