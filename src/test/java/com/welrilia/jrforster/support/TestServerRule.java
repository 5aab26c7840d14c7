package com.welrilia.jrforster.support;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Starts a fresh stand-in server on a free port for each test, points the app at it (system
 * property api.url) and clears the app's SharedPreferences; stops it afterwards.
 * Use: {@code @Rule public TestServerRule server = new TestServerRule();}
 */
public class TestServerRule extends ExternalResource {

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty("api.url", server.store().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        String[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").list();
        if (files != null) {
            for (String file : files) {
                if (file.endsWith(".xml")) {
                    context.getSharedPreferences(file.substring(0, file.length() - 4), Context.MODE_PRIVATE).edit().clear().commit();
                }
            }
        }
        context.getSharedPreferences("PEOPLE_PREFERENCES", Context.MODE_PRIVATE).edit().clear().commit();
        // What Android does at process start and Robolectric doesn't: run the manifest's Firebase init provider.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.welrilia.jrforster.firebaseinitprovider");
    }

    @Override
    protected void after() {
        // Calls the test left running would answer into the next test: let them finish first.
        long deadline = System.currentTimeMillis() + 3000;
        while (!server.isQuiet(300) && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        System.clearProperty("api.url");
        server.stop();
    }

    /**
     * Runs the main looper until every call the app made is answered and handled: none is open
     * and none was answered for 300 ms (fails after 10 s). The first 100 ms let calls just made
     * reach the server.
     */
    public void settle() {
        long start = System.currentTimeMillis();
        LoginFlow.waitFor(() -> System.currentTimeMillis() - start >= 100 && server.isQuiet(300));
    }

    public StubServer server() {
        return server;
    }

    /** The server's live data, to arrange a test or check what a job changed. */
    public Store store() {
        return server.store();
    }
}
