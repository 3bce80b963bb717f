/*
 * Carries the reply of one ackedAppend call, with the EventStatus returned by the service held in
 * the public field success. Processor$ackedAppend.getResult fills it on the server.
 * Client.recv_ackedAppend reads into an empty instance, returning success when it is set and
 * throwing otherwise. Wire encoding goes through the scheme registered for StandardScheme in the
 * static block, and success uses field id 0.
 */
package com.nhncorp.nelo2.thrift;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

import unnamed.ackedAppendResultSchemeFactory;

@SuppressWarnings({ "serial", "unused" })
public class ThriftNeloEventServer$ackedAppend_result implements Serializable, Cloneable, TBase<ThriftNeloEventServer$ackedAppend_result, ThriftNeloEventServer$ackedAppend_result$_Fields>
{
    private static final TStruct structDesc;
    private static final TField fieldDesc;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories;
    public static final Map<ThriftNeloEventServer$ackedAppend_result$_Fields, FieldMetaData> metaDataMap;
    // Null means no status, and recv_ackedAppend treats that as a failed call rather than
    // returning null.
    public EventStatus success;
    
    public static TStruct getStructDesc() {
        return structDesc;
    }
    
    public static TField getFieldDesc() {
        return fieldDesc;
    }
    
    public ThriftNeloEventServer$ackedAppend_result() {
    }
    
    public ThriftNeloEventServer$ackedAppend_result(final EventStatus success) {
        this();
        this.success = success;
    }
    
    public ThriftNeloEventServer$ackedAppend_result(final ThriftNeloEventServer$ackedAppend_result other) {
        // The success reference itself is copied, whereas the args copy constructor builds a new
        // event object. An unset success stays null.
        if (other.isSetSuccess()) {
            this.success = other.success;
        }
    }
    
    @Override
    public ThriftNeloEventServer$ackedAppend_result deepCopy() {
        return new ThriftNeloEventServer$ackedAppend_result(this);
    }
    
    @Override
    public void clear() {
        this.success = null;
    }
    
    public EventStatus getSuccess() {
        return this.success;
    }
    
    public ThriftNeloEventServer$ackedAppend_result setSuccess(final EventStatus success) {
        this.success = success;
        return this;
    }
    
    public void unsetSuccess() {
        this.success = null;
    }
    
    public boolean isSetSuccess() {
        return this.success != null;
    }
    
    public void setSuccessIsSet(final boolean value) {
        // Only false has an effect, clearing success; true cannot make it present without a value.
        if (!value) {
            this.success = null;
        }
    }
    
    @Override
    public void setFieldValue(final ThriftNeloEventServer$ackedAppend_result$_Fields field, final Object value) {
        // A null value unsets success. Any other value is cast to EventStatus, and a wrong type
        // throws ClassCastException. A null field fails in the switch with NullPointerException.
        switch (field) {
            case SUCCESS: {
                if (value == null) {
                    this.unsetSuccess();
                    break;
                }
                this.setSuccess((EventStatus)value);
                break;
            }
        }
    }
    
    @Override
    public Object getFieldValue(final ThriftNeloEventServer$ackedAppend_result$_Fields field) {
        switch (field) {
            case SUCCESS: {
                return this.getSuccess();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }
    
    @Override
    public boolean isSet(final ThriftNeloEventServer$ackedAppend_result$_Fields field) {
        // This explicit null check differs from the other switch-based accessors, which fail with
        // NullPointerException instead.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case SUCCESS: {
                return this.isSetSuccess();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }
    
    @Override
    public boolean equals(final Object that) {
        return that != null && that instanceof ThriftNeloEventServer$ackedAppend_result && this.equals((ThriftNeloEventServer$ackedAppend_result)that);
    }
    
    public boolean equals(final ThriftNeloEventServer$ackedAppend_result that) {
        // The presence rule matches the args class. Both unset are equal, exactly one set is
        // unequal, and both set are compared with EventStatus.equals.
        if (that == null) {
            return false;
        }
        final boolean this_present_success = this.isSetSuccess();
        final boolean that_present_success = that.isSetSuccess();
        if (this_present_success || that_present_success) {
            if (!this_present_success || !that_present_success) {
                return false;
            }
            if (!this.success.equals(that.success)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // A constant 0 for all instances is consistent with equals, since equal results then
        // always share a hash.
        return 0;
    }
    
    @Override
    public int compareTo(final ThriftNeloEventServer$ackedAppend_result other) {
        // other must be non-null. For mismatched runtime classes, the class names decide the
        // order.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        // An unset success sorts first. Unset against set yields Boolean.FALSE.compareTo(true),
        // which is negative, and set against unset is positive.
        lastComparison = Boolean.valueOf(this.isSetSuccess()).compareTo(other.isSetSuccess());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetSuccess()) {
            lastComparison = TBaseHelper.compareTo(this.success, other.success);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }
    
    @Override
    public ThriftNeloEventServer$ackedAppend_result$_Fields fieldForId(final int fieldId) {
        return ThriftNeloEventServer$ackedAppend_result$_Fields.findByThriftId(fieldId);
    }
    
    @Override
    public void read(final TProtocol iprot) throws TException {
        // The scheme factory is found by the class the protocol reports from getScheme.
        // StandardScheme is the only key, so the protocol must report that class for read and
        // write to find a scheme.
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    
    @Override
    public void write(final TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    
    @Override
    public String toString() {
        // With no status the text is ackedAppend_result(success:null).
        final StringBuffer sb = new StringBuffer("ackedAppend_result(");
        sb.append("success:");
        if (this.success == null) {
            sb.append("null");
        }
        else {
            sb.append(this.success);
        }
        sb.append(")");
        return sb.toString();
    }
    
    // No checks are made, so any success value, including null, passes.
    public void validate() throws TException {
    }
    
    static {
        structDesc = new TStruct("ackedAppend_result");
        // Field id 0 matches what SUCCESS returns from getThriftFieldId, so fieldForId(0) resolves
        // this descriptor's field.
        fieldDesc = new TField("success", (byte)8, (short)0);
        (schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>()).put(StandardScheme.class, new ackedAppendResultSchemeFactory((byte)0));
        final Map<ThriftNeloEventServer$ackedAppend_result$_Fields, FieldMetaData> tmpMap = new EnumMap<ThriftNeloEventServer$ackedAppend_result$_Fields, FieldMetaData>(ThriftNeloEventServer$ackedAppend_result$_Fields.class);
        tmpMap.put(ThriftNeloEventServer$ackedAppend_result$_Fields.SUCCESS, new FieldMetaData("success", (byte)3, new EnumMetaData((byte)16, EventStatus.class)));
        // Publishes an unmodifiable metadata map and registers it with FieldMetaData keyed by this
        // class.
        FieldMetaData.addStructMetaDataMap(ThriftNeloEventServer$ackedAppend_result.class, metaDataMap = Collections.unmodifiableMap(tmpMap));
    }
}
