package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.synevio.sddo.CheckActivity;
import net.synevio.sddo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test (`bash stubs/start.sh`): runs the app as its users start it, from the
 * manifest's launcher activity, under Robolectric (its host here), with the lottery server and the
 * browser stand-in of stubs/. It starts each activity the app asks for, idles the main looper until
 * the screen has its data, and prints each screen: the activity and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        HttpServer server = LotteryServer.start(Integer.getInteger("lottery.port", 8765),
                new File(System.getProperty("lottery.data", "stubs/lottery")));
        Application app = RuntimeEnvironment.getApplication();
        bindBrowser(app);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            // An intent with no component is printed and ends the run, where Android would resolve
            // it to a matching app such as a browser.
            if (next.getComponent() == null) {
                System.out.println("== opens " + next.getData() + "\n");
                break;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            Activity activity = controller.get();
            next = settle(activity);
            print(activity);
            if (activity.isFinishing()) controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    /** Hands the browser stand-in's binder to Robolectric for the Custom Tabs intent. */
    public static void bindBrowser(Application app) {
        Intent tabs = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(tabs,
                new ComponentName("com.android.chrome", BrowserService.class.getName()),
                Robolectric.setupService(BrowserService.class).onBind(tabs));
    }

    /** Idles until the screen starts another activity, has its data or shows a dialog. */
    static Intent settle(Activity activity) throws InterruptedException {
        // At most 600 rounds of 30 s looper time and 30 s of sleep, then it moves on as if the
        // screen were ready.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            Dialog dialog = ShadowDialog.getLatestDialog();
            View preload = activity.findViewById(R.id.preload);
            if (activity.isFinishing() || dialog != null && dialog.isShowing()) return null;
            if (!(activity instanceof CheckActivity) && (preload == null || preload.getVisibility() != View.VISIBLE)) return null;
            Thread.sleep(50);
        }
        return null;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + screen(activity));
    }

    /** The texts that the activity shows, its dialog's included, with its lists laid out whole. */
    public static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The window is laid out 1080 wide and 20000 tall, far beyond a phone screen, so that
        // lists lay out as many rows as fit that height rather than one screenful.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        StringBuilder out = new StringBuilder();
        texts(root, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), out.append("[dialog]\n"));
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof AdapterView) {
            List<String> cells = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells.add(((TextView) ((ViewGroup) view).getChildAt(i)).getText().toString());
            }
            out.append(String.join(" ", cells)).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
