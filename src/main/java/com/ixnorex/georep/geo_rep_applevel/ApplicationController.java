/*
 * Keeps one Volley request queue for the process behind a lazily created instance. Both
 * getInstance and addToRequestQueue are synchronized, so threads making their first call together
 * still get a single instance and a single queue.
 */
package com.ixnorex.georep.geo_rep_applevel;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue the whole app posts its server calls to. The queue is built
 * on first use from the application context of AppController.
 */
public class ApplicationController {

    private static ApplicationController mInstance;
    private RequestQueue mRequestQueue;

    private ApplicationController() {
    }

    public static synchronized ApplicationController getInstance() {
        if (mInstance == null) {
            mInstance = new ApplicationController();
        }
        return mInstance;
    }

    /**
     * The first call needs AppController.onCreate to have run, so that its application context
     * exists. Listeners of queued requests run on the main thread.
     */
    public synchronized <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            // Built once and reused afterwards, so every request shares the same queue.
            mRequestQueue = Volley.newRequestQueue(AppController.getInstance().getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
