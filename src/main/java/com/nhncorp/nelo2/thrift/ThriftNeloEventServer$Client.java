/*
 * Makes the ackedAppend call from the caller's side. ackedAppend first writes the request with
 * send_ackedAppend, then blocks in recv_ackedAppend until the reply is decoded. The send half
 * wraps the event in an ackedAppend_args, and the receive half fills an ackedAppend_result. The
 * two halves must therefore run in that order on the same protocol pair.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TProtocol;

public class ThriftNeloEventServer$Client extends TServiceClient implements ThriftNeloEventServer$Iface
{
    public ThriftNeloEventServer$Client(final TProtocol prot) {
        // The single protocol serves as both the input and the output side.
        super(prot, prot);
    }
    
    public ThriftNeloEventServer$Client(final TProtocol iprot, final TProtocol oprot) {
        super(iprot, oprot);
    }
    
    @Override
    public EventStatus ackedAppend(final ThriftNeloEvent evt) throws TException {
        this.send_ackedAppend(evt);
        return this.recv_ackedAppend();
    }
    
    public void send_ackedAppend(final ThriftNeloEvent evt) throws TException {
        final ThriftNeloEventServer$ackedAppend_args args = new ThriftNeloEventServer$ackedAppend_args();
        args.setEvt(evt);
        this.sendBase("ackedAppend", args);
    }
    
    public EventStatus recv_ackedAppend() throws TException {
        final ThriftNeloEventServer$ackedAppend_result result = new ThriftNeloEventServer$ackedAppend_result();
        this.receiveBase(result, "ackedAppend");
        if (result.isSetSuccess()) {
            return result.success;
        }
        // A reply with no success value ends in this exception, with type code 5, instead of
        // returning null.
        throw new TApplicationException(5, "ackedAppend failed: unknown result");
    }
}
