/*
 * Reads and writes the argument struct of the ackedAppend call with the Thrift standard scheme.
 * read walks the fields until STOP, decodes field 1 as a ThriftNeloEvent, skips everything else,
 * then validates. write validates first and emits evt only when it is non-null.
 */
package unnamed;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer$ackedAppend_args;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

/**
 * Field 1 (evt) is the event struct; other fields are skipped.
 */
public final class ackedAppendArgsStandardScheme extends StandardScheme<ThriftNeloEventServer$ackedAppend_args>
{
    @Override
    public void read(final TProtocol iprot, final ThriftNeloEventServer$ackedAppend_args struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            // Each field header gives an id and a type. A STOP type marks the end of the struct.
            final TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // The id and the type must both match. A field 1 of any other type is skipped, not
            // misread.
            if (field.id == 1 && field.type == TType.STRUCT) {
                struct.evt = new ThriftNeloEvent();
                struct.evt.read(iprot);
            } else {
                // skip consumes the whole value of the given type, so unknown fields don't throw
                // the stream out of position.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Validation runs only after every field has been read.
        struct.validate();
    }

    @Override
    public void write(final TProtocol oprot, final ThriftNeloEventServer$ackedAppend_args struct) throws TException {
        // Validation comes before anything is written, so a struct that fails writes nothing from
        // this method.
        struct.validate();
        oprot.writeStructBegin(ThriftNeloEventServer$ackedAppend_args.getStructDesc());
        // A null evt writes no field, only the stop marker.
        if (struct.evt != null) {
            oprot.writeFieldBegin(ThriftNeloEventServer$ackedAppend_args.getFieldDesc());
            struct.evt.write(oprot);
            oprot.writeFieldEnd();
        }
        // STOP is written even when no field was, so the reader's loop still ends.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
