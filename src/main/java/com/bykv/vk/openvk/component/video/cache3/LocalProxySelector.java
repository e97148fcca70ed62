/*
 * ProxySelector installed process-wide by install. URIs aimed exactly at the stored host and port
 * get a direct connection, and everything else, including failure reports, goes to the selector
 * captured when the instance was built.
 */
package com.bykv.vk.openvk.component.video.cache3;

import app.measurement.StringDecoder;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

class LocalProxySelector extends ProxySelector {
    private static final List<Proxy> noProxy = Collections.singletonList(Proxy.NO_PROXY);
    private final ProxySelector defaultSelector;
    private final String host;
    private final int port;

    private LocalProxySelector(final String host,final int port) {
        // Captured at construction, so repeated install calls nest selectors, each delegating to
        // the one installed before it.
        defaultSelector = ProxySelector.getDefault();
        this.host = host;
        this.port = port;
    }

    // Connections to the local proxy itself bypass any proxy; everything else uses the previous selector.
    @Override
    public List<Proxy> select(final URI uri) {
        if (uri == null) {
            // Null is rejected with IllegalArgumentException, as the ProxySelector contract
            // requires.
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Host compares case-insensitively. uri.getPort() is -1 when the URI has no explicit port,
        // so such URIs never match and go to the delegate.
        if (host.equalsIgnoreCase(uri.getHost()) && port == uri.getPort()) {
            return noProxy;
        }
        return defaultSelector.select(uri);
    }

    @Override
    public void connectFailed(final URI uri,final SocketAddress sa,final IOException ioe) {
        defaultSelector.connectFailed(uri, sa, ioe);
    }

    public static void install(final String host,final int port) {
        ProxySelector.setDefault(new LocalProxySelector(host, port));
    }

}
