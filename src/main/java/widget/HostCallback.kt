package widget

/** Marks an object that stands for its host activity, such as app.player.MainActivityHolder. */
interface HostCallback
