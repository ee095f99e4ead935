package utils

import android.util.Log
import android.util.Pair
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.util.MimeTypes
import org.xmlpull.v1.XmlPullParser

/**
 * A DASH parser for local ClearKey playback: a ContentProtection element that names no DRM system
 * (such as the plain "mp4protection" one) gets ClearKey scheme data, so the ClearKey session
 * manager finds a scheme to open. [sessionId] names this parser's sessions in logs.
 */
class CustomDashManifestParser(val sessionId: String) : DashManifestParser() {
    override fun parseContentProtection(xpp: XmlPullParser): Pair<String, DrmInitData.SchemeData> {
        val parsed = super.parseContentProtection(xpp)
        if (parsed.second != null) return parsed
        Log.d("CustomDashManifestParser", "$sessionId: ClearKey scheme for ${parsed.first}")
        val data = PsshAtomUtil.buildPsshAtom(C.CLEARKEY_UUID, null)
        return Pair(parsed.first, DrmInitData.SchemeData(C.CLEARKEY_UUID, MimeTypes.VIDEO_MP4, data))
    }
}
