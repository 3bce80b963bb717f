/*
 * Overrides the base notification implementation so that building a notification and reading its
 * actions, group, local-only flag and sort key all go through static NotificationCompatApi20
 * helpers. build copies the compat builder's fields into an API 20 builder, passes it and two more
 * builder fields to NotificationCompat, and then builds. Each getter is a one-line delegation. The
 * action getters also pass the action and remote-input factories and cast the helper's result to
 * the NotificationCompat$Action types.
 */
package unnamed;

import android.app.Notification;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat$Action;
import android.support.v4.app.NotificationCompat$Builder;
import android.support.v4.app.NotificationCompatApi20;
import android.support.v4.app.NotificationCompatApi20$Builder;
import android.support.v4.app.RemoteInput;

import java.util.ArrayList;

public class NotificationCompatImplApi20 extends NotificationCompatImplBase
{
    @Override
    public Notification build(final NotificationCompat$Builder b)
    {
        // The constructor takes the compat builder's fields by position, so their order here must
        // match the NotificationCompatApi20$Builder constructor's parameters; two swapped fields
        // of the same type would still compile and silently pass the wrong values.
        final NotificationCompatApi20$Builder builder = new NotificationCompatApi20$Builder(b.a, b.B, b.b, b.c, b.h, b.f, b.i, b.d, b.e, b.g, b.o, b.p, b.q, b.k, b.l, b.j, b.n, b.v, b.mPeople, b.x, b.r, b.s, b.t);
        // Both calls run before build(), so whatever they apply to the builder is in the returned
        // Notification.
        NotificationCompat.a(builder, b.u);
        NotificationCompat.a(builder, b.m);
        return builder.build();
    }

    @Override
    public final NotificationCompat$Action getAction(final Notification notification, final int actionIndex)
    {
        return (NotificationCompat$Action)NotificationCompatApi20.a(notification, actionIndex, NotificationCompat$Action.FACTORY, RemoteInput.FACTORY);
    }

    @Override
    public final NotificationCompat$Action[] getActionsFromParcelableArrayList(final ArrayList<Parcelable> parcelables)
    {
        return (NotificationCompat$Action[])NotificationCompatApi20.a(parcelables, NotificationCompat$Action.FACTORY, RemoteInput.FACTORY);
    }

    @Override
    public final ArrayList<Parcelable> getParcelableArrayListForActions(final NotificationCompat$Action[] actions)
    {
        return NotificationCompatApi20.a(actions);
    }

    @Override
    public final boolean isGroupSummary(final Notification notification)
    {
        return NotificationCompatApi20.a(notification);
    }

    @Override
    public final String getGroup(final Notification notification)
    {
        return NotificationCompatApi20.b(notification);
    }

    @Override
    public final boolean getLocalOnly(final Notification notification)
    {
        return NotificationCompatApi20.c(notification);
    }

    @Override
    public final String getSortKey(final Notification notification)
    {
        return NotificationCompatApi20.d(notification);
    }
}
