/*
 * Represents one order status as the server sends it (a numeric id, a hex color without '#', and a
 * title) and paints it as a colored oval behind a view. JSON parsing fills the fields through
 * parseValue, while the Parcel methods and clone copy them. equals and hashCode compare only
 * statusId. The static helpers look statuses up in the list held by StaticInfoHolder.
 * getStatusFromId returns a match, else the first entry, else an empty model whose id 0 makes
 * getStatusColor return DEFAULT_STATUS_COLOR.
 */
package com.linecorp.lineec.android.data.model.order;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.OrderStatusModelCreator;

public class OrderStatusModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable
{
    private static final long   serialVersionUID       = 4983238851371217794L;

    /**
     * Fully opaque ARGB color used whenever statusId is 0, so a status with no id still draws a
     * colored dot.
     */
    public static final int     DEFAULT_STATUS_COLOR   = 0xFF1EC35A;

    public static final Creator<OrderStatusModel> CREATOR = new OrderStatusModelCreator();

    // from server response
    @Key
    public long                 statusId               = 0L;
    @Key
    public String               color                  = "";  // hex color without leading '#'
    @Key
    public String               description            = "";  // brief title string

    /**
     * Client-side selection flag that is not parsed, not written to the Parcel and not copied by
     * clone, so every copy starts with it false.
     */
    public boolean              isSelected;

    public OrderStatusModel()
    {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel writes them: statusId, color, then description.
     */
    public OrderStatusModel(Parcel parcel)
    {
        this();
        statusId = parcel.readLong();
        color = parcel.readString();
        description = parcel.readString();
    }

    @Override
    protected void parseValue(final JsonParser jsonParser, final String currentName) throws JsonParseException, IOException
    {
        if (currentName.equals("statusId"))
        {
            // The id is read as token text and converted, so a JSON number token or a quoted
            // string both reach NumericUtils as text; field names not handled here fall through to
            // the base parser.
            this.statusId = NumericUtils.valueOfLong(jsonParser.getText());
        }
        else if (currentName.equals("color"))
        {
            this.color = jsonParser.getText();
        }
        else if (currentName.equals("description"))
        {
            this.description = jsonParser.getText();
        }
        else
        {
            super.parseValue(jsonParser, currentName);
        }
    }

    public String getOrderStatusId()
    {
        // An id of 0 means no status and is reported as an empty string rather than "0"; an id of
        // 12 gives "12".
        return statusId == 0L ? "" : String.valueOf(statusId);
    }

    public int getStatusColor()
    {
        // For example, statusId 3 with color "FF8800" returns parseColor("FF8800"), while statusId
        // 0 ignores the color string entirely.
        return statusId == 0L ? DEFAULT_STATUS_COLOR : parseColor(color);
    }

    public static int parseColor(final String color)
    {
        // The server omits the '#' that Color.parseColor needs for hex values, so one is prefixed
        // here; Color.parseColor throws IllegalArgumentException for text it cannot parse.
        final String colorWithNum = "#" + color;
        return Color.parseColor(colorWithNum);
    }

    public static long getDefaultStatusId()
    {
        final List<OrderStatusModel> statusList = StaticInfoHolder.getOrderStatus();

        // Returns the id of the first status in the shared list, or 1 when the list is missing or
        // empty.
        return statusList != null && statusList.size() > 0 ? statusList.get(0).statusId : 1L;
    }

    /**
     * get status model object from static info list
     */
    public static OrderStatusModel getStatusFromId(final long statusId)
    {
        // Scans the list linearly by id. An unknown id yields the first listed status rather than
        // null, and a missing or empty list yields a fresh model with id 0, so callers never
        // receive null.
        final List<OrderStatusModel> statusList = StaticInfoHolder.getOrderStatus();

        if (statusList != null && statusList.size() > 0)
        {
            for (final OrderStatusModel status : statusList)
            {
                if (status.statusId == statusId)
                {
                    return status;
                }
            }

            return statusList.get(0);
        }
        else
        {
            return new OrderStatusModel();
        }
    }

    public static void setOrderStatusColorView(final View imveOrderStatus, final long status)
    {
        // set order status color background 
        if (imveOrderStatus != null)
        {
            // A new oval drawable is built on each call and its paint colored, so the view shows a
            // filled circle in the status color.
            final ShapeDrawable colorDrawable = new ShapeDrawable(new OvalShape());
            final Paint paint = colorDrawable.getPaint();
            final OrderStatusModel statusObj = getStatusFromId(status);
            paint.setColor(statusObj.getStatusColor());
            imveOrderStatus.setBackgroundDrawable(colorDrawable);
            // Requests a redraw so the new background appears at once.
            imveOrderStatus.invalidate();
        }
    }

    public static void setOrderStatusColorView(final View imveOrderStatus, final String statusColor)
    {
        // set order status color background 
        if (imveOrderStatus != null)
        {
            // An empty color hides the view (GONE, taking no layout space) instead of drawing a
            // default dot; otherwise the view is made visible again in case an earlier call hid
            // it.
            if (StringUtils.isEmpty(statusColor))
            {
                imveOrderStatus.setVisibility(View.GONE);
            }
            else
            {
                imveOrderStatus.setVisibility(View.VISIBLE);
                final ShapeDrawable colorDrawable = new ShapeDrawable(new OvalShape());
                final Paint paint = colorDrawable.getPaint();
                paint.setColor(parseColor(statusColor));
                imveOrderStatus.setBackgroundDrawable(colorDrawable);
                imveOrderStatus.invalidate();
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must mirror the Parcel constructor exactly; isSelected is not written.
        dest.writeLong(statusId);
        dest.writeString(color);
        dest.writeString(description);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof OrderStatusModel)
        {
            // Equality rests on statusId alone, so two statuses with the same id but different
            // colors or titles are equal.
            return ((OrderStatusModel) o).statusId == this.statusId;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does: id 5 gives 5, and
        // 0x100000001 gives 1 ^ 1 = 0.
        return (int) (this.statusId ^ (this.statusId >>> 32));
    }

    public static OrderStatusModel valueOf(JsonParser jp) throws JsonParseException, IOException
    {
        // Builds a default model and fills it from the object at the parser's current position.
        OrderStatusModel ret = new OrderStatusModel();
        ret.populate(jp);
        return ret;
    }

    @Override
    public OrderStatusModel clone()
    {
        // Copies the three server fields into a new instance without calling super.clone; the
        // strings are shared references.
        OrderStatusModel cloned = new OrderStatusModel();

        cloned.statusId = statusId;
        cloned.color = color;
        cloned.description = description;

        return cloned;
    }
}
