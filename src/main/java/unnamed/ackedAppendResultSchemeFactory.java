package unnamed;

import org.apache.thrift.scheme.SchemeFactory;

/**
 * Hands out the standard scheme that reads and writes ThriftNeloEventServer$ackedAppend_result.
 */
public final class ackedAppendResultSchemeFactory implements SchemeFactory
{
    public ackedAppendResultSchemeFactory(final byte unused) {
    }

    @Override
    public ackedAppendResultStandardScheme getScheme() {
        return new ackedAppendResultStandardScheme();
    }
}
