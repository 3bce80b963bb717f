/*
 * Carries the argument of one ackedAppend call, a single ThriftNeloEvent in the public field evt.
 * Client.send_ackedAppend fills it before sendBase. On the server, the processor takes an empty
 * instance and read decodes into it. Encoding is delegated to a scheme looked up in the
 * schemeFactories map built in the static block. Absence of the argument is shown only by evt
 * being null.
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
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

import unnamed.ackedAppendArgsSchemeFactory;

@SuppressWarnings( "serial" )
public class ThriftNeloEventServer$ackedAppend_args implements Serializable, Cloneable, TBase<ThriftNeloEventServer$ackedAppend_args, ThriftNeloEventServer$ackedAppend_args$_Fields>
{
    private static final TStruct structDesc;
    private static final TField fieldDesc;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories;
    public static final Map<ThriftNeloEventServer$ackedAppend_args$_Fields, FieldMetaData> metaDataMap;
    /**
     * Null means unset, and every presence check below (isSetEvt, equals, compareTo) reads it from
     * this null test.
     */
    public ThriftNeloEvent evt;
    
    public static TStruct getStructDesc() {
        return structDesc;
    }
    
    public static TField getFieldDesc() {
        return fieldDesc;
    }
    
    public ThriftNeloEventServer$ackedAppend_args() {
    }
    
    public ThriftNeloEventServer$ackedAppend_args(final ThriftNeloEvent evt) {
        this();
        this.evt = evt;
    }
    
    public ThriftNeloEventServer$ackedAppend_args(final ThriftNeloEventServer$ackedAppend_args other) {
        // A new ThriftNeloEvent is built from the other one, so the copy does not hold the same
        // event object. A null evt in other stays null here.
        if (other.isSetEvt()) {
            this.evt = new ThriftNeloEvent(other.evt);
        }
    }
    
    @Override
    public ThriftNeloEventServer$ackedAppend_args deepCopy() {
        return new ThriftNeloEventServer$ackedAppend_args(this);
    }
    
    @Override
    public void clear() {
        this.evt = null;
    }
    
    public ThriftNeloEvent getEvt() {
        return this.evt;
    }
    
    public ThriftNeloEventServer$ackedAppend_args setEvt(final ThriftNeloEvent evt) {
        this.evt = evt;
        return this;
    }
    
    public void unsetEvt() {
        this.evt = null;
    }
    
    public boolean isSetEvt() {
        return this.evt != null;
    }
    
    public void setEvtIsSet(final boolean value) {
        // Passing true does nothing, since presence comes only from a non-null evt; only false
        // clears the field.
        if (!value) {
            this.evt = null;
        }
    }
    
    @Override
    public void setFieldValue(final ThriftNeloEventServer$ackedAppend_args$_Fields field, final Object value) {
        // A null value unsets the field, and any other value is cast, so a non-ThriftNeloEvent
        // throws ClassCastException. A null field makes the switch throw NullPointerException.
        switch (field) {
            case EVT: {
                if (value == null) {
                    this.unsetEvt();
                    break;
                }
                this.setEvt((ThriftNeloEvent)value);
                break;
            }
        }
    }
    
    @Override
    public Object getFieldValue(final ThriftNeloEventServer$ackedAppend_args$_Fields field) {
        switch (field) {
            case EVT: {
                return this.getEvt();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }
    
    @Override
    public boolean isSet(final ThriftNeloEventServer$ackedAppend_args$_Fields field) {
        // Null is rejected up front here, whereas getFieldValue and setFieldValue fail inside the
        // switch on a null field.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case EVT: {
                return this.isSetEvt();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }
    
    @Override
    public boolean equals(final Object that) {
        return that != null && that instanceof ThriftNeloEventServer$ackedAppend_args && this.equals((ThriftNeloEventServer$ackedAppend_args)that);
    }
    
    public boolean equals(final ThriftNeloEventServer$ackedAppend_args that) {
        // Presence must match first. Both unset counts as equal, and one set with one unset is
        // unequal. Only when both are set is ThriftNeloEvent.equals consulted.
        if (that == null) {
            return false;
        }
        final boolean this_present_evt = this.isSetEvt();
        final boolean that_present_evt = that.isSetEvt();
        if (this_present_evt || that_present_evt) {
            if (!this_present_evt || !that_present_evt) {
                return false;
            }
            if (!this.evt.equals(that.evt)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Every instance hashes to 0, so equal objects always share a hash, but all instances fall
        // into one bucket of a hash table.
        return 0;
    }
    
    @Override
    public int compareTo(final ThriftNeloEventServer$ackedAppend_args other) {
        // other must not be null. Instances of different runtime classes, such as a subclass, are
        // ordered by class name before any field is examined.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        // Boolean ordering puts unset before set. An instance without evt compared to one with it
        // gives false.compareTo(true), a negative result.
        lastComparison = Boolean.valueOf(this.isSetEvt()).compareTo(other.isSetEvt());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetEvt()) {
            lastComparison = TBaseHelper.compareTo(this.evt, other.evt);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }
    
    @Override
    public ThriftNeloEventServer$ackedAppend_args$_Fields fieldForId(final int fieldId) {
        return ThriftNeloEventServer$ackedAppend_args$_Fields.findByThriftId(fieldId);
    }
    
    @Override
    public void read(final TProtocol iprot) throws TException {
        // The scheme is picked by the protocol's scheme class. Only StandardScheme is registered
        // in the static block, so the protocol must report that class; write below follows the
        // same rule.
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    
    @Override
    public void write(final TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    
    @Override
    public String toString() {
        // With no event the text is ackedAppend_args(evt:null).
        final StringBuffer sb = new StringBuffer("ackedAppend_args(");
        sb.append("evt:");
        if (this.evt == null) {
            sb.append("null");
        }
        else {
            sb.append(this.evt);
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
        // Only the nested event is checked, and a null evt passes without error.
        if (this.evt != null) {
            this.evt.validate();
        }
    }
    
    static {
        structDesc = new TStruct("ackedAppend_args");
        // The evt descriptor carries field id 1, the same id that EVT reports and findByThriftId
        // accepts.
        fieldDesc = new TField("evt", (byte)12, (short)1);
        (schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>()).put(StandardScheme.class, new ackedAppendArgsSchemeFactory((byte)0));
        final Map<ThriftNeloEventServer$ackedAppend_args$_Fields, FieldMetaData> tmpMap = new EnumMap<ThriftNeloEventServer$ackedAppend_args$_Fields, FieldMetaData>(ThriftNeloEventServer$ackedAppend_args$_Fields.class);
        tmpMap.put(ThriftNeloEventServer$ackedAppend_args$_Fields.EVT, new FieldMetaData("evt", (byte)3, new StructMetaData((byte)12, ThriftNeloEvent.class)));
        // The metadata map is made unmodifiable before being published in metaDataMap and
        // registered with FieldMetaData under this class, where Thrift's generic code can look it
        // up by class.
        FieldMetaData.addStructMetaDataMap(ThriftNeloEventServer$ackedAppend_args.class, metaDataMap = Collections.unmodifiableMap(tmpMap));
    }
}
