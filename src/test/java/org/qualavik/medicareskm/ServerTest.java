package org.qualavik.medicareskm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.qualavik.apputils.app.AppPrefs;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Runs the server stand-in on a data folder of the test's own and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(folder.getRoot(), RuntimeEnvironment.getApplication().getString(R.string.rest_api_path)).start();
        new AppPrefs(RuntimeEnvironment.getApplication()).setAppServer(server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The answer of {module}/{endpoint}. */
    protected void answer(String endpoint, String envelope) throws Exception {
        final File file = new File(folder.getRoot(), endpoint + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), envelope.getBytes(StandardCharsets.UTF_8));
    }

    protected static String ok(String result) {
        return "{\"status\": true, \"message\": \"\", \"tag\": \"\", \"result\": " + result + "}";
    }

    protected static String failed(String message) {
        return "{\"status\": false, \"message\": \"" + message + "\", \"tag\": \"\", \"result\": \"\"}";
    }
}
