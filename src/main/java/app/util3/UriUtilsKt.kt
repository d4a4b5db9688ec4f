package app.util3

import android.net.Uri
import android.text.TextUtils
import java.net.IDN

/**
 * Applies Unicode to a Uri authority.
 */
private fun Uri.toUnicodeAuthority(): String? {
    val host = host
    // Without a host there is no IDN conversion, and the authority is returned still encoded.
    if (TextUtils.isEmpty(host)) {
        // There is no host, just use the encodedAuthority.
        return encodedAuthority
    }

    val unicodeHost = IDN.toUnicode(host)

    val userInfo = userInfo
    val hasUserInfo = !TextUtils.isEmpty(userInfo)
    val port = port
    // Uri.port returns -1 when no port is given.
    val hasPort = port != -1

    if (!hasUserInfo && !hasPort) {
        // There is no userInfo or port, just use the unicode version of the host.
        return unicodeHost
    }

    val sb = StringBuilder()
    if (hasUserInfo) {
        // We should not use encodedAuthority here because it may be encoded.
        // Use encoded userInfo if the decoded value has invalid chars.
        if (hasNoReplacementChar(userInfo)) {
            sb.append(userInfo).append('@')
        } else { // Use encodedUserInfo.
            sb.append(encodedUserInfo).append('@')
        }
    }
    sb.append(unicodeHost)
    if (port > -1) {
        sb.append(":").append(port)
    }

    return sb.toString()
}

private fun hasNoReplacementChar(urlPart: String?): Boolean {
    // Null counts as having a replacement char, so null parts fall back to encoded or are left
    // unchanged.
    return urlPart != null && urlPart.indexOf('\uFFFD') <= -1
}


/**
 * Normalizes a string URL, showing its authority in unicode form.
 * @return The normalized url, or null if the string is null.
 */
fun String?.normalizeUrl(): String? {
    return if (this == null) null
    else Uri.parse(this).normalizeUri()
}

/**
 * Returns the host in unicode form.
 */
fun String.getUnicodeHost(): String? {
    val host = getHost()
    return if (host.isNullOrEmpty()) null
    else IDN.toUnicode(host)
}

fun Uri.normalizeUri(): String {
    // Opaque uris such as mailto have no authority, so only the scheme-specific part and fragment
    // are rebuilt.
    if (isOpaque) {
        val path = StringBuilder(scheme!!).append(":")
        if (hasNoReplacementChar(schemeSpecificPart)) {
            path.append(schemeSpecificPart)
        } else {
            path.append(encodedSchemeSpecificPart)
        }
        val fragment = fragment
        if (!TextUtils.isEmpty(fragment)) {
            path.append("#")
            if (hasNoReplacementChar(fragment)) {
                path.append(fragment)
            } else { // Use encodedFragment.
                path.append(encodedFragment)
            }
        }
        return path.toString()
    }
    // Use the decoded parts where they contain no invalid characters,
    // and the unicode form of the authority.
    val normalized = buildUpon()
    // Bypass invalid characters in query parameter.
    if (hasNoReplacementChar(query)) normalized.encodedQuery(query)
    // Bypass invalid characters in fragment.
    if (hasNoReplacementChar(fragment)) normalized.encodedFragment(fragment)
    // Bypass invalid characters in path.
    if (hasNoReplacementChar(path)) normalized.encodedPath(path)
    // Set last so the unicode host replaces the authority copied by buildUpon.
    normalized.encodedAuthority(this.toUnicodeAuthority())

    return normalized.build().toString()
}

fun Uri.toAsciiAuthority(): String {
    val host = host
    // Host-less uris keep their decoded authority, or an empty string.
    if (host.isNullOrEmpty()) return authority ?: ""
    val asciiHost = IDN.toASCII(host)
    val userInfo = userInfo
    val port = port
    // The ASCII host alone when there is neither userInfo nor a port; otherwise the encoded
    // userInfo and the port go around it, in the encoded form of an authority.
    if (userInfo.isNullOrEmpty() && port < 0) return asciiHost
    val info = if (!userInfo.isNullOrEmpty()) {
        "$encodedUserInfo@"
    } else ""
    return info + asciiHost + if (port < 0) "" else ":$port"
}

fun String.getHost(): String? = Uri.parse(this).host

/**
 * Uris with no host come back unchanged.
 */
fun Uri.encodeHost(): Uri = host?.let {  buildUpon().encodedAuthority(toAsciiAuthority()).build() } ?: this

fun String.toEncodedUrl(): String = Uri.parse(this).encodeHost().toString()
