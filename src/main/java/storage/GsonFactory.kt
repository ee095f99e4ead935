package storage

import com.google.gson.Gson

object GsonFactory : () -> Any {
    /**
     * The result is not cached here; each invoke builds a new Gson.
     */
    override fun invoke(): Any {
        return Gson()
    }
}
