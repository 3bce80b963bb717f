/*
 * Reads and writes the result struct of the ackedAppend call with the Thrift standard scheme. read
 * loops to STOP, maps field 0 of type I32 to an EventStatus and skips all other fields. write
 * emits success only when it is set. Unlike the argument scheme, neither direction calls validate.
 */
package unnamed;

import com.nhncorp.nelo2.thrift.EventStatus;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer$ackedAppend_result;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

/**
 * Field 0 (success) is the status as an i32; an unknown value leaves success unset.
 */
public final class ackedAppendResultStandardScheme extends StandardScheme<ThriftNeloEventServer$ackedAppend_result>
{
    @Override
    public void read(final TProtocol iprot, final ThriftNeloEventServer$ackedAppend_result struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            final TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // Field 0 is the return-value slot of a Thrift result struct.
            if (field.id == 0 && field.type == TType.I32) {
                struct.success = EventStatus.findByValue(iprot.readI32());
            } else {
                // Any other id, or a field 0 of another type, is skipped whole.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(final TProtocol oprot, final ThriftNeloEventServer$ackedAppend_result struct) throws TException {
        oprot.writeStructBegin(ThriftNeloEventServer$ackedAppend_result.getStructDesc());
        // Without a set success, the output holds only the stop marker.
        if (struct.isSetSuccess()) {
            oprot.writeFieldBegin(ThriftNeloEventServer$ackedAppend_result.getFieldDesc());
            // The enum goes out as its numeric value, the same i32 form that read accepts.
            oprot.writeI32(struct.success.getValue());
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
