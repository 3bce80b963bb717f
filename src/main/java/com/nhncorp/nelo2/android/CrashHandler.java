package com.nhncorp.nelo2.android;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Debug;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import unnamed.ProjectConfig;

/**
 * Reports an uncaught exception as a crash event and then passes the exception on to the handler
 * that was installed before this one.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * stack trace 정보 업로드를 위한 Nelo2 handle
	 */
	Transport transport = null;

	/**
	 * @param transport
	 *            Nelo2 handle
	 */
	public CrashHandler(Transport transport) {
		this.transport = transport;
	}

	/**
	 * Returns given object's toString() value, or @defaultValue if the given
	 * object is null or its toString() value is empty
	 */
	private static String valueOrDefault(Object obj, String defaultValue) {
		String ret;
		// A null default is possible, because getMessage() may return null.
		if (obj == null || !(obj.toString().length() > 0)) {
			ret = defaultValue;
		}
		else {
			ret = obj.toString();
		}
		return ret;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		ByteArrayOutputStream baos = null;
		PrintStream ps = null;
		try {
			baos = new ByteArrayOutputStream();
			ps = new PrintStream(baos);

			ProjectConfig handle = this.transport.getNeloHandle();

			ByteArrayOutputStream tempBaos = new ByteArrayOutputStream();
			PrintStream tempPs = new PrintStream(tempBaos);

			tempPs.println("Product: " + Build.PRODUCT);
			tempPs.println("CPU_ABI: " + Build.CPU_ABI);
			tempPs.println("TAGS: " + Build.TAGS);
			tempPs.println("VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE);
			tempPs.println("MODEL: " + Build.MODEL);
			tempPs.println("SDK: " + Build.VERSION.SDK);
			tempPs.println("VERSION.RELEASE: " + Build.VERSION.RELEASE);
			tempPs.println("DEVICE: " + Build.DEVICE);
			tempPs.println("DISPLAY: " + Build.DISPLAY);
			tempPs.println("BRAND: " + Build.BRAND);
			tempPs.println("BOARD: " + Build.BOARD);
			tempPs.println("FINGERPRINT: " + Build.FINGERPRINT);
			tempPs.println("ID: " + Build.ID);
			tempPs.println("MANUFACTURER: " + Build.MANUFACTURER);
			tempPs.println("USER: " + Build.USER);

			// Dividing before the cast keeps the value in int range. For example, 268435456 bytes
			// becomes 262144 kB.
			int total = (int) (Runtime.getRuntime().totalMemory() / 1024);
			int free = (int) (Runtime.getRuntime().freeMemory() / 1024);
			tempPs.println("[Runtime memory] total: " + total + "kB, used: " + (total - free) + "kB, free: " + free + "kB");

			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			// If this manager is null, the exception is caught below and no report is started.
			ActivityManager activityManager = handle.activityManager;
			activityManager.getMemoryInfo(memoryInfo);
			tempPs.println("[MemoryInfo] availMem: " + (int) (memoryInfo.availMem / 1024) + "kB, lowMemory: " + memoryInfo.lowMemory);

			Debug.MemoryInfo debugMeminfo = new Debug.MemoryInfo();
			Debug.getMemoryInfo(debugMeminfo);
			tempPs.println("[Debug.MemoryInfo] dalvikPss: " + debugMeminfo.dalvikPss + "kB, dalvikPrivateDirty: " + debugMeminfo.dalvikPrivateDirty
					+ "kB, dalvikSharedDirty: " + debugMeminfo.dalvikSharedDirty + "kB, nativePss: " + debugMeminfo.nativePss
					+ "kB, nativePrivateDirty: " + debugMeminfo.nativePrivateDirty + "kB, nativeSharedDirty: " + debugMeminfo.nativeSharedDirty
					+ "kB, otherPss: " + debugMeminfo.otherPss + "kB, otherPrivateDirty: " + debugMeminfo.otherPrivateDirty + "kB, otherSharedDirty: "
					+ debugMeminfo.otherSharedDirty + "kB");

			// Closing flushes all header text into tempBaos before it is read.
			tempPs.close();

			// The device and memory header comes first, followed by the stack trace.
			ps.print(tempBaos.toString());

			throwable.printStackTrace(ps);
			// The stream must be closed before baos.toByteArray(), so the whole trace is in the
			// dump. Closing it again in finally has no further effect.
			ps.close();

			StackTraceElement[] stackTraceElements = throwable.getStackTrace();
			// Location is the top stack frame, or the message if the stack trace is empty.
			String location = valueOrDefault(stackTraceElements.length > 0 ? stackTraceElements[0] : null, throwable.getMessage());

			// 실제 오류정보 업로드
			CrashHandler$CrashThread crashThread = new CrashHandler$CrashThread(this, location,
					valueOrDefault(throwable.getCause(), throwable.getMessage()), throwable.toString(), baos.toByteArray(), throwable);
			// Waits for the upload to finish, at most three seconds, before the exception is
			// forwarded. The report socket has no read timeout, so an unanswered send must not
			// hold the crashed app open.
			crashThread.start();
			crashThread.join(3000);
		} catch (Exception ignore) {
			ignore.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}

		}

		// 원래 자기 자신을 호출한 핸들러에게 현재 예외를 전달
		if (transport.previousExceptionHandler != null) {
			// Forwarded last, so the previous handler's usual crash handling still runs after the
			// report is sent.
			transport.previousExceptionHandler.uncaughtException(thread, throwable);
		}
	}
}
