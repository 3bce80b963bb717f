/*
 * Dispatches incoming calls by message name to ProcessFunction objects held in a map that
 * TBaseProcessor consults. getProcessMap adds the ackedAppend handler under the key "ackedAppend",
 * which must match the name Client passes to sendBase. The protected constructor lets a subclass
 * supply a map with its own entries. Any "ackedAppend" entry already in that map is replaced by
 * put.
 */
package com.nhncorp.nelo2.thrift;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseProcessor;
import org.apache.thrift.TProcessor;

public class ThriftNeloEventServer$Processor<I extends ThriftNeloEventServer$Iface> extends TBaseProcessor<I> implements TProcessor
{
    public ThriftNeloEventServer$Processor(final I iface) {
        super(iface, getProcessMap(new HashMap<String, ProcessFunction<I, ? extends TBase>>()));
    }
    
    protected ThriftNeloEventServer$Processor(final I iface, final Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
        super(iface, getProcessMap(processMap));
    }
    
    private static <I extends ThriftNeloEventServer$Iface> Map<String, ProcessFunction<I, ? extends TBase>> getProcessMap(final Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
        processMap.put("ackedAppend", new ThriftNeloEventServer$Processor$ackedAppend<>());
        return processMap;
    }
}
