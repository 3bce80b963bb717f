/*
 * Keeps the Application and a Handler bound to the main looper in static fields. The getters
 * return null until attach runs, and detach clears only the application, leaving the handler in
 * place.
 */
package com.linecorp.lineec.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 프로젝트 전반적으로 활용할 Application, Handler 클래스를 보관한다.
 */
public class ApplicationKeeper {
	static Application application;
	static Handler handler;

	public static Application getApplication() {
		return application;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void attach(Application application) {
		ApplicationKeeper.application = application;
		ApplicationKeeper.handler = new Handler(Looper.getMainLooper());
	}

	public static void detach() {
		ApplicationKeeper.application = null;
	}
}
