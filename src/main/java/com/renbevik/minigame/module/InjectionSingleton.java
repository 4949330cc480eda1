/*
 * Holds lazily created objects shared across the process: an HTTP client, a Retrofit adapter and
 * the ServerAPI built from it, shared preferences, an event bus, a job manager and a Facebook
 * callback manager. Call initiate first with the application context, because getSharedPreferences
 * and getJobManager read that stored context, and getApplicationContext returns null until then.
 * initiate also installs a Picasso singleton with its own disk-cached HTTP client and starts the
 * Facebook SDK. Each getter builds its object on the first call and returns that same instance on
 * later calls.
 */
package com.renbevik.minigame.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renbevik.minigame.infrastructure.job.base.JobLogger;
import com.renbevik.minigame.infrastructure.networking.ServerAPI;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class InjectionSingleton {

	/**
	 * The endpoint comes from the minigame.server.url system property, or the built-in default
	 * when that property is unset.
	 */
	private static String SERVER_URL = System.getProperty("minigame.server.url", "http://server.example:8082");

	private static Context applicationContext;
	private static OkHttpClient okHttpClient;
	private static RestAdapter restAdapter;
	private static ServerAPI serverAPI;
	private static SharedPreferences sharedPreferences;
	private static EventBus eventBus;
	private static JobManager jobManager;
	private static CallbackManager callbackManager;
	private static FirebaseAnalytics mFirebaseAnalytics;

	public static void initiate(Context appContext) {
		// Only the first call with a context stores it, so later calls keep the first context and
		// skip the Picasso and SDK setup again.
		if (!isInitialized()) {
			applicationContext = appContext;
			setupPicasso();
			FacebookSdk.sdkInitialize(getApplicationContext());
		}
	}

	public static boolean isInitialized() {
		return (applicationContext != null);
	}

	public static OkHttpClient getOkHttpClient() {
		if (okHttpClient == null) {
			okHttpClient = new OkHttpClient();
			// 20 * 1000 ms gives a 20-second connect timeout.
			okHttpClient.setConnectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
		}
		return okHttpClient;
	}

	public static RestAdapter getRestAdapter() {
		if (restAdapter == null) {
			// Reuses the shared OkHttp client, so ServerAPI calls get its 20-second connect
			// timeout; log output goes through APILogger at the level that getLogLevel returns.
			restAdapter = new RestAdapter.Builder().setClient(new OkClient(getOkHttpClient())).setEndpoint(SERVER_URL).setLog(new APILogger()).setLogLevel(getLogLevel()).build();
		}
		return restAdapter;
	}

	public static ServerAPI getServerAPI() {
		if (serverAPI == null) {
			serverAPI = getRestAdapter().create(ServerAPI.class);
		}
		return serverAPI;
	}

	public static SharedPreferences getSharedPreferences() {
		if (sharedPreferences == null) {
			// Reads the stored context, so initiate must run before this method.
			sharedPreferences = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}

	public static EventBus getEventBus() {
		if (eventBus == null) {
			eventBus = new EventBus();
		}
		return eventBus;
	}

	public static JobManager getJobManager() {
		if (jobManager == null) {
			// Also depends on the stored context; the job queue writes its log output through
			// JobLogger.
			Configuration configuration = new Configuration.Builder(getApplicationContext()).customLogger(new JobLogger()).loadFactor(1).build();
			jobManager = new JobManager(getApplicationContext(), configuration);
		}
		return jobManager;
	}

	public static CallbackManager getCallbackManager() {
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
		}
		return callbackManager;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	private static RestAdapter.LogLevel getLogLevel() {
		// With NONE, Retrofit passes no request or response lines to APILogger.
		return RestAdapter.LogLevel.NONE;
	}

	private static void setupPicasso() {
		try {
			final String PICASSO_CACHE = "foo";
			final int CACHE_SIZE = 100000000; // 100 MB
			Cache diskCache = new Cache(applicationContext.getDir(PICASSO_CACHE, Context.MODE_PRIVATE), CACHE_SIZE);
			// This client is separate from the one getOkHttpClient returns, so only image
			// downloads use the disk cache.
			OkHttpClient okHttpClient = new OkHttpClient();
			okHttpClient.setCache(diskCache);
			// The disk cache takes 100 MB; the memory cache takes Picasso's share of the heap.
			Picasso picasso = new Picasso.Builder(applicationContext).memoryCache(new LruCache(applicationContext)).downloader(new OkHttpDownloader(okHttpClient)).build();
			Picasso.setSingletonInstance(picasso);
		} catch (Exception e) {
			// Any failure while building the cache or Picasso is rethrown unchecked, so initiate
			// fails rather than carrying on without the image setup.
			throw new RuntimeException(e);
		}
	}
}
