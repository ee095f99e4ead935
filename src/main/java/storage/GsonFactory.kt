package storage

import J4.n_2

object GsonFactory : () -> Any {
    /**
     * The result is not cached here; each invoke calls n_2() again.
     */
    override fun invoke(): Any {
        return n_2()
    }
}
