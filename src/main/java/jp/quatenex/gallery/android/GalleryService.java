/*
 * Bound Android service: creating it initializes GalleryApplication, destroying it starts SUB
 * termination, and every bind gets the one binder made with the service.
 */
package jp.quatenex.gallery.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import jp.quatenex.gallery.android.helper.ProcessHelper.ProcessType;

import unnamed.GalleryServiceBinder;

public class GalleryService extends Service{

	private final IBinder binder = new GalleryServiceBinder(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
		GalleryApplication.init(getApplicationContext());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		GalleryApplication.onTerminated(ProcessType.SUB);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
