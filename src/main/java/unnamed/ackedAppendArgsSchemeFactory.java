package unnamed;

import org.apache.thrift.scheme.SchemeFactory;

/**
 * Hands out the standard scheme that reads and writes ThriftNeloEventServer$ackedAppend_args.
 */
public final class ackedAppendArgsSchemeFactory implements SchemeFactory
{
    public ackedAppendArgsSchemeFactory(final byte unused) {
    }

    @Override
    public ackedAppendArgsStandardScheme getScheme() {
        return new ackedAppendArgsStandardScheme();
    }
}
