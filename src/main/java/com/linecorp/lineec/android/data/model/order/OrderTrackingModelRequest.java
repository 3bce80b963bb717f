/*
 * Carries an order's delivery tracking details (company key, company name, tracking number and how
 * that number was registered) for a request. It is built from an OrderModel or restored from a
 * Parcel. The five fields travel through the Parcel in one fixed order, shared by the Parcel
 * constructor and writeToParcel.
 */
package com.linecorp.lineec.android.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import unnamed.OrderTrackingModelRequestCreator;

public class OrderTrackingModelRequest extends BaseModel implements Parcelable
{
    public static final Parcelable.Creator<OrderTrackingModelRequest> CREATOR = new OrderTrackingModelRequestCreator();

    @Key
    public long                 orderId                = 0L;                         // id of order
    @Key
    public String               trackingCompanyKey     = "";                         // delivery tracking company key
    @Key
    public String               trackingCompany        = "";                         // delivery tracking company
    @Key
    public String               trackingId             = "";                         // delivery tracking number
    @Key
    public String               trackingIdRegisterType = "";                         // delivery tracking id register type

    public OrderTrackingModelRequest()
    {
    }

    public OrderTrackingModelRequest(final Parcel parcel)
    {
        this();
        // Reads in exactly the order writeToParcel writes: orderId, company key, company, tracking
        // id, register type. Reordering either side shifts every later string into the wrong
        // field.
        orderId = parcel.readLong();
        trackingCompanyKey = parcel.readString();
        trackingCompany = parcel.readString();
        trackingId = parcel.readString();
        trackingIdRegisterType = parcel.readString();
    }

    public OrderTrackingModelRequest(final OrderModel orderModel)
    {
        this();
        // The order's id becomes orderId, and the tracking fields are copied by name, so null
        // values in the order pass through unchanged.
        orderId = orderModel.id;
        trackingCompanyKey = orderModel.trackingCompanyKey;
        trackingCompany = orderModel.trackingCompany;
        trackingId = orderModel.trackingId;
        trackingIdRegisterType = orderModel.trackingIdRegisterType;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeLong(orderId);
        dest.writeString(trackingCompanyKey);
        dest.writeString(trackingCompany);
        dest.writeString(trackingId);
        dest.writeString(trackingIdRegisterType);
    }
}
