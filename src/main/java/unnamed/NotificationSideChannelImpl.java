/*
 * Receives notify, cancel and cancelAll requests over Binder as the INotificationSideChannel stub
 * and forwards each one to the NotificationCompatSideChannelService it holds. Each call first
 * passes the caller's uid and package name to NotificationCompatSideChannelService.a. It then
 * clears the Binder calling identity for the forwarded call and restores it in a finally block.
 */
package unnamed;

import android.app.Notification;
import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;
import android.support.v4.app.NotificationCompatSideChannelService;

public final class NotificationSideChannelImpl extends INotificationSideChannel.Stub {

		final NotificationCompatSideChannelService service;

		private NotificationSideChannelImpl(NotificationCompatSideChannelService service) {
			this.service = service;
		}

		public NotificationSideChannelImpl(NotificationCompatSideChannelService service, byte ignored) {
			this(service);
		}

		@Override
		public void notify(String packageName, int id, String tag, Notification notification)
				throws RemoteException {
			// The caller's uid must be read before clearCallingIdentity below, because after
			// clearing, getCallingUid reports this process instead of the remote caller.
			NotificationCompatSideChannelService.a(service, getCallingUid(), packageName);
			// Clearing makes the forwarded call run under this process's own identity. The finally
			// block restores the caller's identity even when the service throws.
			final long identity = clearCallingIdentity();
			try {
				service.notify(packageName, id, tag, notification);
			} finally {
				restoreCallingIdentity(identity);
			}
		}

		@Override
		public void cancel(String packageName, int id, String tag) throws RemoteException {
			NotificationCompatSideChannelService.a(service, getCallingUid(), packageName);
			final long identity = clearCallingIdentity();
			try {
				service.cancel(packageName, id, tag);
			} finally {
				restoreCallingIdentity(identity);
			}
		}

		@Override
		public void cancelAll(String packageName) {
			NotificationCompatSideChannelService.a(service, getCallingUid(), packageName);
			final long identity = clearCallingIdentity();
			try {
				service.cancelAll(packageName);
			} finally {
				restoreCallingIdentity(identity);
			}
		}

}
