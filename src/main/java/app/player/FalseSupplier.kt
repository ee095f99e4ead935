package app.player

/** Function that always returns false. */
val FalseSupplier: () -> Boolean = { false }
