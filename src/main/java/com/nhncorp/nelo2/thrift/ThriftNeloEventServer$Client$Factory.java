/*
 * Creates Client objects for code written against TServiceClientFactory. The one-protocol
 * getClient reads and writes through that protocol, and the two-protocol form hands separate input
 * and output protocols to the matching Client constructor.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

public class ThriftNeloEventServer$Client$Factory implements TServiceClientFactory<ThriftNeloEventServer$Client>
{
    public ThriftNeloEventServer$Client$Factory() {
        super();
    }
    
    @Override
    public ThriftNeloEventServer$Client getClient(final TProtocol prot) {
        return new ThriftNeloEventServer$Client(prot);
    }
    
    @Override
    public ThriftNeloEventServer$Client getClient(final TProtocol iprot, final TProtocol oprot) {
        return new ThriftNeloEventServer$Client(iprot, oprot);
    }
}
