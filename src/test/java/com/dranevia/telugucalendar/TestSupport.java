package com.dranevia.telugucalendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/** Shared by the tests and the start. */
public final class TestSupport {

	/** Lets the started AsyncTasks finish and delivers their results on the main looper. */
	public static void finishAsyncTasks() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
