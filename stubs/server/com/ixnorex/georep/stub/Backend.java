/*
 * The one stub server of this JVM, started on first use; the app is pointed at it through the georep.server
 * setting before any screen reads Constants. Runs and tests share it.
 */
package com.ixnorex.georep.stub;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class Backend {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer();
                System.setProperty("georep.server", server.start(0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }
}
