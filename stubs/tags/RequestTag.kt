// Stand-in for the request tag type of the com.drake.net network library, which is not served:
// a value (e.g. a download id) put on an okhttp3.Request so a running call can be found and cancelled.
package tags

class RequestTag(@JvmField val value: Any?)
