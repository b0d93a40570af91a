/*
 * Base for Robolectric app tests. Before each test it clears AppState, the Retrofit instance and
 * PreviousActivity's caches. It then starts a MockWebServer and writes a settings file whose sddo
 * URL points at that server. Tests queue stub responses with json, advance the main looper with
 * waitFor and its helpers, and assert on started intents, dialogs and logs. The server and the
 * system properties are reset after each test.
 */
package net.synevio.sddo;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import net.synevio.sddo.like.LotteryPeriod;
import net.synevio.sddo.lotto.remote.AppState;
import net.synevio.sddo.lotto.remote.RetrofitProvider;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The app's static state reset, a MockWebServer as the lottery API and the Firestore stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The settings file lives in this folder, which is deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected MockWebServer server = new MockWebServer();
    protected Application app;

    @Before
    public void resetApp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server.start();
        // Static state survives between tests in one JVM, so every field is reset before the
        // activities read it.
        AppState.sddoText = "";
        AppState.lottoText = "";
        AppState.lineId = "";
        AppState.readoEnabled = false;
        AppState.periods = null;
        AppState.feedItems = null;
        AppState.storageRoot = null;
        RetrofitProvider.retrofit = null;
        PreviousActivity.yearMap.clear();
        PreviousActivity.yearGroups = null;
        // The defaults are reado off, the given line URL and no feature items.
        settings(false, "https://line.example/sddo");
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
        System.clearProperty("firestore.data");
        System.clearProperty("storage.dir");
    }

    /** Writes the Firestore stand-in's data: the settings document and a feed item per picture. */
    protected void settings(boolean reado, String line, String... pictures) throws IOException {
        StringBuilder feature = new StringBuilder();
        for (int i = 0; i < pictures.length; i++) {
            // With pictures a and b this gives keys f0 and f1, titled Title 0 and Title 1, joined
            // by a comma with none before the first.
            feature.append(i == 0 ? "" : ",").append("\"f").append(i).append("\":{\"title\":\"Title ").append(i)
                    .append("\",\"detail\":\"Detail ").append(i).append("\",\"pic\":\"").append(pictures[i]).append("\"}");
        }
        File file = new File(tmp.getRoot(), "firestore.json");
        // sddo holds the running server's root URL, which is why settings must run after
        // server.start().
        Files.write(file.toPath(), ("{\"net\":{\"synevio\":{\"reado\":" + reado + ",\"lotto\":\"https://lotto.example/go\","
                + "\"sddo\":\"" + server.url("/") + "\",\"line\":\"" + line + "\"}},\"feature\":{" + feature + "}}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.data", file.getPath());
    }

    protected static String stub(String name) throws IOException {
        // Paths are relative to the working directory, so stubs/lottery must be reachable from
        // where the tests run.
        return new String(Files.readAllBytes(new File("stubs/lottery", name).toPath()), StandardCharsets.UTF_8);
    }

    protected static MockResponse json(String name) throws IOException {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(stub(name));
    }

    /** The draw list of the stand-in data, as the app keeps it. */
    protected static void loadPeriods() throws IOException {
        // Parses the period stub with a fresh Gson and stores only the period list.
        AppState.periods = new Gson().fromJson(stub("period.json"), LotteryPeriod.class).getPeriod();
    }

    /** Idles the main looper, with the clock, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 1000 rounds of 50 ms of looper time, that is 50 simulated seconds plus
        // about 10 s of real sleep, before failing.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            // The real sleep gives background threads, such as network calls, time to post back to
            // the main looper.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static Intent waitForStart(final Activity activity) throws Exception {
        // A one-element array lets the lambda keep the intent it saw, because captured locals must
        // be effectively final.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static Dialog waitForDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** With the server gone, a new screen shows another alert, whose dismissal closes it. */
    protected void unreachableServerAlertCloses(Class<? extends Activity> screen, Dialog earlier) throws Exception {
        // Shutting the server down before building the screen makes that screen's first request
        // fail.
        server.shutdown();
        Activity again = Robolectric.buildActivity(screen).setup().get();
        Dialog unreachable = waitForDialog();
        assertNotSame(earlier, unreachable);
        unreachable.dismiss();
        waitFor(again::isFinishing);
    }

    protected static boolean logged(String tag, String message) {
        // Matches by prefix, so callers can pass the start of a longer message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
