package com.soltenix.live.models

// Every field has a default, so Gson builds these through their no-argument constructors and a
// field missing from the feed keeps its default.

/** A channel in a list; [formats] names each format the player can open, by index. */
data class ChannelItem(val slug: String = "", val name: String = "", val formats: List<String> = emptyList())

/** One playable link of a channel: "url|Header=value&..." in [link], type 3 is DASH with DRM. */
data class StreamLink(val title: String? = null, val link: String = "", val type: Int = 0, val api: String = "")

/** A channel in one format, with its streams. */
data class Channel(val name: String = "", val streamUrls: List<StreamLink> = emptyList())

/** A slide of the home feed: an image that opens the channel [channel]. */
data class Slide(val image: String = "", val channel: String = "")

data class Home(val slides: List<Slide> = emptyList(), val channels: List<ChannelItem> = emptyList())

data class Cat(val name: String = "")
