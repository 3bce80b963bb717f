/*
 * Holds one log event and converts it to and from the Thrift wire format. Callers fill the public
 * members directly or through the chaining setters, and the generic TBase methods (setFieldValue,
 * getFieldValue, isSet, equals, compareTo) reach each member through the _Fields enum. read and
 * write look up the scheme for the protocol in the static schemes map, and the standard scheme
 * walks the members by field id. sendTime is a primitive, so whether it was set is kept in one bit
 * of __isset_bitfield rather than by null; every other member counts as set when it is not null.
 */
package com.nhncorp.nelo2.thrift;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

/**
 * One log event as it travels to the Nelo collector: the project and its version, log type and
 * source, the sending host, the body, the send time and a map of further named fields (log level,
 * error code, device data, custom messages). Strings, the body and field values are sent as they
 * are; an unset (null) member is left out of the message.
 */
@SuppressWarnings( { "serial", "rawtypes", "unchecked" } )
public class ThriftNeloEvent implements Serializable, Cloneable, TBase<ThriftNeloEvent, ThriftNeloEvent._Fields>
{
    // Name written at the start of each struct by write; the descriptors below pair each member's
    // wire name and Thrift type with its field id, 1 to 8, in the order write emits them.
    private static final TStruct STRUCT_DESC = new TStruct("ThriftNeloEvent");
    private static final TField PROJECT_NAME_FIELD_DESC = new TField("projectName", TType.STRING, (short)1);
    private static final TField PROJECT_VERSION_FIELD_DESC = new TField("projectVersion", TType.STRING, (short)2);
    private static final TField LOG_TYPE_FIELD_DESC = new TField("logType", TType.STRING, (short)3);
    private static final TField LOG_SOURCE_FIELD_DESC = new TField("logSource", TType.STRING, (short)4);
    private static final TField HOST_FIELD_DESC = new TField("host", TType.STRING, (short)5);
    // The body is declared as a Thrift string but carries raw bytes; write sends it with
    // writeBinary.
    private static final TField BODY_FIELD_DESC = new TField("body", TType.STRING, (short)6);
    private static final TField SEND_TIME_FIELD_DESC = new TField("sendTime", TType.I64, (short)7);
    private static final TField FIELDS_FIELD_DESC = new TField("fields", TType.MAP, (short)8);

    // Maps a scheme class to its factory; only StandardScheme is registered, so read and write
    // need a protocol whose getScheme() returns StandardScheme.class.
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        schemes.put(StandardScheme.class, new ThriftNeloEventStandardSchemeFactory());
    }

    public String projectName;
    public String projectVersion;
    public String logType;
    public String logSource;
    public String host;
    // setBody wraps the caller's array without copying it, so later changes to that array show up
    // in the event.
    public ByteBuffer body;
    // Zero is a valid time, so a set value is told apart from the default by the send-time bit,
    // not by the value itself.
    public long sendTime;
    // Null until putToFields or a read creates it; a null value inside the map is allowed.
    public Map<String, ByteBuffer> fields;

    // Bit position of the send-time flag in __isset_bitfield; bit 0 gives mask 1.
    private static final int __SENDTIME_ISSET_ID = 0;
    private byte __isset_bitfield = 0;

    public enum _Fields implements TFieldIdEnum {
        PROJECT_NAME((short)1, "projectName"),
        PROJECT_VERSION((short)2, "projectVersion"),
        LOG_TYPE((short)3, "logType"),
        LOG_SOURCE((short)4, "logSource"),
        HOST((short)5, "host"),
        BODY((short)6, "body"),
        SEND_TIME((short)7, "sendTime"),
        FIELDS((short)8, "fields");

        /**
         * Wire name to constant, filled once when the enum loads; findByName returns null for a
         * name that is not in it.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Scans all eight constants; an unknown id, such as one from a newer sender, gives null.
         */
        public static _Fields findByThriftId(int fieldId) {
            for (_Fields field : values()) {
                if (field._thriftId == fieldId) {
                    return field;
                }
            }
            return null;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public String getFieldName() {
            return _fieldName;
        }
    }

    // Read-only per-member metadata registered with Thrift under this class; the body and the
    // field values are marked binary, so they are strings on the wire but held as ByteBuffer.
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.PROJECT_NAME, new FieldMetaData("projectName", (byte)3, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.PROJECT_VERSION, new FieldMetaData("projectVersion", (byte)3, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.LOG_TYPE, new FieldMetaData("logType", (byte)3, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.LOG_SOURCE, new FieldMetaData("logSource", (byte)3, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.HOST, new FieldMetaData("host", (byte)3, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.BODY, new FieldMetaData("body", (byte)3, new FieldValueMetaData(TType.STRING, true)));
        tmpMap.put(_Fields.SEND_TIME, new FieldMetaData("sendTime", (byte)3, new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.FIELDS, new FieldMetaData("fields", (byte)3, new MapMetaData(TType.MAP,
                new FieldValueMetaData(TType.STRING), new FieldValueMetaData(TType.STRING, true))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(ThriftNeloEvent.class, metaDataMap);
    }

    public ThriftNeloEvent() {
    }

    /**
     * Deep copy: the body and every field value get their own buffers.
     */
    public ThriftNeloEvent(ThriftNeloEvent other) {
        // Copying the bit field carries over whether sendTime was set, not just its value.
        __isset_bitfield = other.__isset_bitfield;
        // Strings are immutable, so sharing the references is enough.
        this.projectName = other.projectName;
        this.projectVersion = other.projectVersion;
        this.logType = other.logType;
        this.logSource = other.logSource;
        this.host = other.host;
        if (other.body != null) {
            this.body = TBaseHelper.copyBinary(other.body);
        }
        this.sendTime = other.sendTime;
        if (other.fields != null) {
            // A fresh map, so later puts on either event leave the other alone; null values stay
            // null.
            Map<String, ByteBuffer> copy = new HashMap<String, ByteBuffer>();
            for (Map.Entry<String, ByteBuffer> e : other.fields.entrySet()) {
                copy.put(e.getKey(), e.getValue() == null ? null : TBaseHelper.copyBinary(e.getValue()));
            }
            this.fields = copy;
        }
    }

    @Override
    public ThriftNeloEvent deepCopy() {
        return new ThriftNeloEvent(this);
    }

    @Override
    public void clear() {
        projectName = null;
        projectVersion = null;
        logType = null;
        logSource = null;
        host = null;
        body = null;
        // Clears the flag as well as the value, so write leaves sendTime out afterwards.
        setSendTimeIsSet(false);
        sendTime = 0;
        fields = null;
    }

    public ThriftNeloEvent setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public ThriftNeloEvent setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
        return this;
    }

    public ThriftNeloEvent setLogType(String logType) {
        this.logType = logType;
        return this;
    }

    public ThriftNeloEvent setLogSource(String logSource) {
        this.logSource = logSource;
        return this;
    }

    public ThriftNeloEvent setHost(String host) {
        this.host = host;
        return this;
    }

    public ThriftNeloEvent setBody(byte[] body) {
        // A null array clears the body; otherwise the buffer spans the whole array.
        this.body = body == null ? null : ByteBuffer.wrap(body);
        return this;
    }

    public ThriftNeloEvent setSendTime(long sendTime) {
        this.sendTime = sendTime;
        // Marks the value as set even when it is 0, so write includes it.
        setSendTimeIsSet(true);
        return this;
    }

    public boolean isSetSendTime() {
        // Example: after setSendTime the bit field is 1, and 1 & (1 << 0) is 1, so this returns
        // true; after clear it is 0 and this returns false.
        return (__isset_bitfield & (1 << __SENDTIME_ISSET_ID)) != 0;
    }

    public void setSendTimeIsSet(boolean value) {
        if (value) {
            __isset_bitfield |= (1 << __SENDTIME_ISSET_ID);
        } else {
            // Clears only this bit; the inverted mask keeps any other bits as they were.
            __isset_bitfield &= ~(1 << __SENDTIME_ISSET_ID);
        }
    }

    /**
     * Creates the map on first use; a repeated key replaces the earlier value.
     */
    public void putToFields(String key, ByteBuffer val) {
        // The map is made on demand, so an event with no extra fields writes no fields member.
        if (this.fields == null) {
            this.fields = new HashMap<String, ByteBuffer>();
        }
        this.fields.put(key, val);
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case PROJECT_NAME: projectName = (String)value; break;
            case PROJECT_VERSION: projectVersion = (String)value; break;
            case LOG_TYPE: logType = (String)value; break;
            case LOG_SOURCE: logSource = (String)value; break;
            case HOST: host = (String)value; break;
            case BODY: body = (ByteBuffer)value; break;
            case SEND_TIME:
                // A null value unsets sendTime but leaves the stored number as it was; write then
                // leaves it out.
                if (value == null) {
                    setSendTimeIsSet(false);
                } else {
                    // Unboxes the Long, so a value of another type throws ClassCastException.
                    setSendTime((Long)value);
                }
                break;
            case FIELDS: fields = (Map<String, ByteBuffer>)value; break;
        }
    }

    @Override
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case PROJECT_NAME: return projectName;
            case PROJECT_VERSION: return projectVersion;
            case LOG_TYPE: return logType;
            case LOG_SOURCE: return logSource;
            case HOST: return host;
            case BODY: return body;
            // Returns the stored number even when it is unset, so callers must check isSet for
            // this member.
            case SEND_TIME: return Long.valueOf(sendTime);
            case FIELDS: return fields;
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean isSet(_Fields field) {
        // Null is refused before the switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case SEND_TIME: return isSetSendTime();
            // Every member but sendTime is set exactly when it is non-null.
            default: return getFieldValue(field) != null;
        }
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof ThriftNeloEvent && equals((ThriftNeloEvent)that);
    }

    public boolean equals(ThriftNeloEvent that) {
        if (that == null) {
            return false;
        }
        // Set state is compared first, so an event with sendTime unset differs from one with
        // sendTime set to 0; set members are then compared with their own equals, which for
        // ByteBuffer compares the remaining bytes.
        for (_Fields f : _Fields.values()) {
            boolean a = isSet(f);
            boolean b = that.isSet(f);
            if (a != b) {
                return false;
            }
            if (a && !getFieldValue(f).equals(that.getFieldValue(f))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(ThriftNeloEvent other) {
        // An object of a different class is ordered by class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        for (_Fields f : _Fields.values()) {
            // Boolean order puts false first, so an event missing a member sorts before one that
            // has it; members are compared in field-id order and the first difference decides.
            int c = Boolean.valueOf(isSet(f)).compareTo(other.isSet(f));
            if (c != 0) {
                return c;
            }
            if (isSet(f)) {
                c = TBaseHelper.compareTo(getFieldValue(f), other.getFieldValue(f));
                if (c != 0) {
                    return c;
                }
            }
        }
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Dispatches on the protocol's scheme class through the schemes map.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Only the keys of fields are printed, not their byte values; the body goes through
        // TBaseHelper.toString.
        StringBuilder sb = new StringBuilder("ThriftNeloEvent(");
        sb.append("projectName:").append(projectName);
        sb.append(", projectVersion:").append(projectVersion);
        sb.append(", logType:").append(logType);
        sb.append(", logSource:").append(logSource);
        sb.append(", host:").append(host);
        sb.append(", body:");
        if (body == null) {
            sb.append("null");
        } else {
            TBaseHelper.toString(body, sb);
        }
        sb.append(", sendTime:").append(sendTime);
        sb.append(", fields:").append(fields == null ? "null" : fields.keySet());
        sb.append(")");
        return sb.toString();
    }

    /**
     * Nothing is required.
     */
    public void validate() throws TException {
    }

    // Returns a new stateless scheme on each call.
    private static class ThriftNeloEventStandardSchemeFactory implements SchemeFactory {
        @Override
        public ThriftNeloEventStandardScheme getScheme() {
            return new ThriftNeloEventStandardScheme();
        }
    }

    private static class ThriftNeloEventStandardScheme extends StandardScheme<ThriftNeloEvent> {

        @Override
        public void read(TProtocol iprot, ThriftNeloEvent struct) throws TException {
            // Members are read in whatever order they arrive, until the STOP marker.
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    // Ids 1 to 5 are all strings, so one branch maps the id to its member through
                    // _Fields and sets it with setFieldValue.
                    case 1: case 2: case 3: case 4: case 5:
                        if (schemeField.type == TType.STRING) {
                            struct.setFieldValue(_Fields.findByThriftId(schemeField.id), iprot.readString());
                        } else {
                            // A member with an unexpected type is skipped, not rejected, so the
                            // rest of the struct still reads.
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == TType.STRING) {
                            struct.body = iprot.readBinary();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == TType.I64) {
                            // Going through setSendTime sets the flag bit, so a received 0 still
                            // counts as set.
                            struct.setSendTime(iprot.readI64());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if (schemeField.type == TType.MAP) {
                            TMap map = iprot.readMapBegin();
                            // Replaces any map already in the struct; the capacity is twice the
                            // entry count, so 3 entries give 6.
                            struct.fields = new HashMap<String, ByteBuffer>(2 * map.size);
                            for (int i = 0; i < map.size; ++i) {
                                String key = iprot.readString();
                                ByteBuffer val = iprot.readBinary();
                                struct.fields.put(key, val);
                            }
                            iprot.readMapEnd();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown ids are skipped, so members added by a newer sender are ignored.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // validate checks nothing, so even a struct with no members is accepted.
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, ThriftNeloEvent struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            // Members go out in id order 1 to 8; a null member, or an unset sendTime, is left out.
            writeString(oprot, PROJECT_NAME_FIELD_DESC, struct.projectName);
            writeString(oprot, PROJECT_VERSION_FIELD_DESC, struct.projectVersion);
            writeString(oprot, LOG_TYPE_FIELD_DESC, struct.logType);
            writeString(oprot, LOG_SOURCE_FIELD_DESC, struct.logSource);
            writeString(oprot, HOST_FIELD_DESC, struct.host);
            if (struct.body != null) {
                oprot.writeFieldBegin(BODY_FIELD_DESC);
                oprot.writeBinary(struct.body);
                oprot.writeFieldEnd();
            }
            if (struct.isSetSendTime()) {
                oprot.writeFieldBegin(SEND_TIME_FIELD_DESC);
                oprot.writeI64(struct.sendTime);
                oprot.writeFieldEnd();
            }
            if (struct.fields != null) {
                // A null value (a field that could not be encoded) is sent as an empty one.
                oprot.writeFieldBegin(FIELDS_FIELD_DESC);
                // Both key and value are declared STRING; the values go out as binary.
                oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, struct.fields.size()));
                for (Map.Entry<String, ByteBuffer> e : struct.fields.entrySet()) {
                    oprot.writeString(e.getKey());
                    oprot.writeBinary(e.getValue() == null ? ByteBuffer.allocate(0) : e.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            // The STOP marker ends the reader's loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Writes nothing for null, so the reader leaves that member null.
         */
        private static void writeString(TProtocol oprot, TField desc, String value) throws TException {
            if (value != null) {
                oprot.writeFieldBegin(desc);
                oprot.writeString(value);
                oprot.writeFieldEnd();
            }
        }
    }
}
