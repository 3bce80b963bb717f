/*
 * Server-side handler for the "ackedAppend" message. The library decodes the request into the
 * fresh args from getEmptyArgsInstance. getResult passes its evt, null if none arrived, to the
 * service implementation and wraps the returned status in a result. Because isOneway is false,
 * that result goes back as a reply, which recv_ackedAppend decodes on the client.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TException;

public class ThriftNeloEventServer$Processor$ackedAppend<I extends ThriftNeloEventServer$Iface> extends ProcessFunction<I, ThriftNeloEventServer$ackedAppend_args>
{
    public ThriftNeloEventServer$Processor$ackedAppend() {
        super("ackedAppend");
    }
    
    @Override
    public ThriftNeloEventServer$ackedAppend_args getEmptyArgsInstance() {
        return new ThriftNeloEventServer$ackedAppend_args();
    }
    
    @Override
    protected boolean isOneway() {
        return false;
    }
    
    @Override
    public ThriftNeloEventServer$ackedAppend_result getResult(final I iface, final ThriftNeloEventServer$ackedAppend_args args) throws TException {
        final ThriftNeloEventServer$ackedAppend_result result = new ThriftNeloEventServer$ackedAppend_result();
        // If the implementation returns null, success stays unset, and the client's
        // recv_ackedAppend then throws instead of returning a status.
        result.success = iface.ackedAppend(args.evt);
        return result;
    }
}
