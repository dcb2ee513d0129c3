/*
 * Accepts only requests whose encoded path exactly equals one of two proxy paths; query strings
 * play no part, and a trailing slash breaks the match.
 */
package com.priberix.wms.httpsecure

import okhttp3.Request

class ProxyPathFilter : RequestFilter {

    private val proxyPaths = setOf("/app/proxy","/app/os/proxy")

    override fun filter(request: Request): Boolean {
        val path = request.url.encodedPath
        return proxyPaths.contains(path)
    }
}
