/*
 * Stand-in for com.google.android.gms.appindexing.AppIndex, which no package registry serves in any version.
 * API can be added to a GoogleApiClient; its client needs no Play services and never connects to a service.
 * AppIndexApi.start/end record the page views of this process and send them nowhere.
 */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class AppIndex {

    private static final Api.ClientKey<LocalClient> KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new LocalClient();
                }
            }, KEY);

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    /** The views started and not yet ended, newest last. */
    public static final class AppIndexApi {
        public final List<Action> open = new ArrayList<>();

        /**
         * Records the view in open and ignores client; the library's start hands the view to
         * Google Play services and returns a PendingResult, while this one sends nothing and
         * returns nothing.
         */
        public synchronized void start(GoogleApiClient client, Action action) {
            open.add(action);
        }

        /**
         * Removes only the newest open view whose type and name match, and an unmatched end
         * changes nothing; unlike the library's end, it reports nowhere and returns no
         * PendingResult.
         */
        public synchronized void end(GoogleApiClient client, Action action) {
            for (int i = open.size() - 1; i >= 0; i--) {
                Action a = open.get(i);
                if (a.type.equals(action.type) && a.name.equals(action.name)) {
                    open.remove(i);
                    return;
                }
            }
        }
    }

    /** A client that lives in this process only. */
    static final class LocalClient implements Api.Client {
        private boolean connected;

        @Override public int getMinApkVersion() { return 0; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        /**
         * Only sets the flag and never calls the callbacks, where a real Play services client
         * binds to the service and reports through them.
         */
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) { connected = true; }
        @Override public void disconnect() { connected = false; }
        @Override public void disconnect(String reason) { connected = false; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        /**
         * Unlike the library's client, which works through Google Play services, this one needs
         * none installed.
         */
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}
