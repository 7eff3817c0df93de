package com.dranevia.telugucalendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared by the tests and the start. */
public final class TestSupport {

	/**
	 * Lets the started AsyncTasks finish and delivers their results on the main looper: a marker
	 * sent through the same serial executor runs only after the tasks queued before it.
	 */
	public static void finishAsyncTasks() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		do {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			while (!done.await(20, TimeUnit.MILLISECONDS)) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
	}
}
