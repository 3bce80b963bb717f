/*
 * Contract implemented by Client and invoked by Processor$ackedAppend on servers.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TException;

public interface ThriftNeloEventServer$Iface
{
    EventStatus ackedAppend(final ThriftNeloEvent evt) throws TException;
}
