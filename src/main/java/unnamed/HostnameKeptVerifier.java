/*
 * Certificate hostname verifier that checks the server certificate against the name given by a
 * HostnameKeptResolver, when one is available, instead of the connection host.
 */
package unnamed;

import javax.net.ssl.SSLException;

import jp.quatenex.toybox.common.net.HostnameKeptResolver;

import org.apache.http.conn.ssl.AbstractVerifier;

public final class HostnameKeptVerifier extends AbstractVerifier {
    private final HostnameKeptResolver resolver;
    
    public HostnameKeptVerifier(HostnameKeptResolver _resolver) {
        resolver = _resolver;
    }

    @Override
    public final void verify(String host, String[] cns, String[] subjectAlts) throws  SSLException {
        String resolvedHostname = null;
        if (resolver != null) {
            resolvedHostname = resolver.getHostname();
            // A null resolver, or a null or empty resolved name, falls back to the connection
            // host. For example, when connecting by IP with the resolver returning a name, the
            // certificate is checked against that name.
            if (resolvedHostname == null || resolvedHostname.length() <= 0) {
                resolvedHostname = host;
            }
        } else {
            resolvedHostname = host;
        }
        // Passing false lets a wildcard certificate name also match deeper subdomains.
        verify(resolvedHostname, cns, subjectAlts, false);
    }
}
