/*
 * Drives the lottery screens under Robolectric. CheckActivity's splash reads the settings into
 * AppState, fetches the draw list and routes by locale or network country. The tests also cover
 * the LottoSheet results screen, PreviousActivity's per-year tabs and the failure alerts. The mock
 * web server from AppTestBase serves the JSON fixtures, and each request is checked by its path.
 * AppState's static fields carry settings and the draw list between screens, so a test fills
 * sddoText or calls loadPeriods before building a screen that needs them.
 */
package net.synevio.sddo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.synevio.ui.LottoAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.Locale;

import app.retrofit.Platform;

import net.synevio.sddo.like.LotterySheet;
import net.synevio.sddo.lotto.remote.AppState;
import net.synevio.sddo.lotto.remote.RetrofitProvider;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import retrofit2.converter.gson.GsonConverterFactory;

import stubs.StartApp;

public class LotteryFlowTest extends AppTestBase {

    @Test
    public void openingOnlineReadsSettingsAndShowsTheLatestDraw() throws Exception {
        server.enqueue(json("period.json"));
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        Intent next = waitForStart(check);

        // The settings read fills AppState: the storage root lands in the default bucket, and
        // sddoText is the mock server's root, which later requests use as their base URL.
        assertEquals("gs://sddo-stub.appspot.com/", AppState.storageRoot.storageUri.toString());
        assertEquals(server.url("/").toString(), AppState.sddoText);
        assertEquals("https://lotto.example/go", AppState.lottoText);
        assertEquals("https://line.example/sddo", AppState.lineId);
        // The draw list is asked for as api=period under /lottery/ of that base.
        assertEquals("/lottery/?api=period", server.takeRequest().getPath());
        assertTrue(RetrofitProvider.retrofit.callbackExecutor() instanceof Platform.Android.MainThreadExecutor);
        // Retrofit keeps its built-in converter at index 0, so index 1 is the first converter
        // factory the app added, here Gson.
        assertTrue(RetrofitProvider.retrofit.converterFactories().get(1) instanceof GsonConverterFactory);
        assertEquals(LottoSheet.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-12-01", AppState.periods.get(0).getDate_db());
        assertTrue(check.isFinishing());
    }

    @Test
    public void theLotteryUrlMustEndInASlash() {
        // A base without a trailing slash makes Retrofit's builder throw IllegalArgumentException,
        // and getRetrofit lets it reach the caller with Retrofit's own message.
        AppState.sddoText = server.url("/api").toString();
        try {
            new RetrofitProvider().getRetrofit();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("baseUrl must end in /: " + AppState.sddoText, e.getMessage());
        }
    }

    @Test
    public void openingOfflineOnlyToasts() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // Sleeping and then running an always-true wait gives any late work time to run, so the
        // checks below see that nothing followed the toast.
        Thread.sleep(300);
        waitFor(() -> true);

        assertEquals("กรุณาเชื่อมต่อ Internet", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppState.sddoText);
        assertNull(shadowOf(check).getNextStartedActivity());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aFailedSettingsReadStillGoesOn() throws Exception {
        // A settings file that doesn't exist fails the Firestore settings read; sddoText is set by
        // hand because the settings can't supply it.
        System.setProperty("firestore.data", tmp.getRoot() + "/missing.json");
        AppState.sddoText = server.url("/").toString();
        server.enqueue(json("period.json"));
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();

        // The failed read still leads to the draw list and LottoSheet, with feedItems left null.
        assertEquals(LottoSheet.class.getName(), waitForStart(check).getComponent().getClassName());
        assertNull(AppState.feedItems);
    }

    @Test
    public void drawListFailuresShowAnAlertThatClosesTheSplash() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        Dialog alert = waitForDialog();
        assertEquals(check.getString(R.string.error_d_1), text(alert, android.R.id.message));
        assertEquals(check.getString(R.string.error_h), text(alert, androidx.appcompat.R.id.alertTitle));
        alert.dismiss();
        waitFor(check::isFinishing);

        unreachableServerAlertCloses(CheckActivity.class, alert);
    }

    @Test
    public void readoRoutesThaiUsersToTheFeaturesAndOthersToTheDraws() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            // A Thai locale with no feature image paths routes to FeatureActivity; with one image
            // path it goes to Feature2021.
            settings(true, "");
            Locale.setDefault(new Locale("th", "TH"));
            CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
            assertEquals(FeatureActivity.class.getName(), waitForStart(check).getComponent().getClassName());

            settings(true, "", "feature/one.png");
            check = Robolectric.buildActivity(CheckActivity.class).setup().get();
            assertEquals(Feature2021.class.getName(), waitForStart(check).getComponent().getClassName());

            Locale.setDefault(Locale.US);
            // With a US locale, a Thai network country still routes to the feed.
            shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("th");
            check = Robolectric.buildActivity(CheckActivity.class).setup().get();
            assertEquals(Feature2021.class.getName(), waitForStart(check).getComponent().getClassName());

            shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
            // Neither Thai locale nor Thai network: the splash fetches the draw list and opens
            // LottoSheet, so a period response is queued for this case alone.
            server.enqueue(json("period.json"));
            check = Robolectric.buildActivity(CheckActivity.class).setup().get();
            assertEquals(LottoSheet.class.getName(), waitForStart(check).getComponent().getClassName());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void resultsSheetShowsNineRowsOfTheFirstDraw() throws Exception {
        // loadPeriods gives the sheet a draw list; with no date in the intent the sheet takes its
        // first draw, 2026-12-01, as the request path shows.
        loadPeriods();
        AppState.sddoText = server.url("/").toString();
        server.enqueue(json("sheet-2026-12-01.json"));
        final LottoSheet sheet = Robolectric.buildActivity(LottoSheet.class).setup().get();
        waitFor(() -> sheet.findViewById(R.id.preload).getVisibility() == View.GONE);

        assertEquals("/lottery/?api=sheet&date=2026-12-01", server.takeRequest().getPath());
        String screen = StartApp.screen(sheet);
        RecyclerView rows = sheet.findViewById(R.id.recycleLotto);
        assertEquals(9, rows.getChildCount());
        // Dates show in the Thai Buddhist era: 2026-12-01 becomes 1 ธันวาคม 2569, as 2026 + 543 =
        // 2569.
        assertTrue(screen, screen.startsWith("1 ธันวาคม 2569\nงวดก่อน\nรางวัลที่ 1\n529874\nรางวัลละ 6,000,000 บาท\n"
                + "รางวัลข้างเคียงรางวัลที่ 1\n529873\n529875\nรางวัลละ 100,000 บาท\nเลขท้าย 2 ตัว\n63\nรางวัลละ 2,000 บาท\n"
                + "เลขหน้า 3 ตัว\n450\n628\nรางวัลละ 4,000 บาท\nเลขท้าย 3 ตัว\n991\n582\nรางวัลละ 4,000 บาท\n"
                + "รางวัลที่ 2\nรางวัลละ 200,000 บาท\n380289 914801 879977 730821 101131\nรางวัลที่ 3\n"));
        assertTrue(screen.contains("รางวัลที่ 5\nรางวัลละ 20,000 บาท\n093097 802473"));
        assertTrue(screen.contains(" 987466\n"));

        rows.getChildAt(0).findViewById(R.id.calendarButton).performClick();
        assertEquals(PreviousActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultsSheetOpenedWithADateShowsThatDraw() throws Exception {
        // No draw list, as after the process is recreated: the extras alone give the date.
        AppState.sddoText = server.url("/").toString();
        server.enqueue(json("sheet-2026-11-16.json"));
        // date_db goes into the request, and date_th becomes the first line of the screen.
        Intent intent = new Intent(app, LottoSheet.class).putExtra("date_db", "2026-11-16").putExtra("date_th", "16 พฤศจิกายน 2569");
        final LottoSheet sheet = Robolectric.buildActivity(LottoSheet.class, intent).setup().get();
        waitFor(() -> sheet.findViewById(R.id.preload).getVisibility() == View.GONE);

        assertEquals("/lottery/?api=sheet&date=2026-11-16", server.takeRequest().getPath());
        assertTrue(StartApp.screen(sheet).startsWith("16 พฤศจิกายน 2569\n"));
    }

    @Test
    public void theThreeDigitRowReadsOnlyItsOwnEntries() {
        // Only prev3 and last3 are filled, two entries each; row 4 must show the second entry of
        // each list on its own side, 628 and 582, not one list twice.
        LotterySheet draw = new Gson().fromJson("{\"data\":{\"prev3\":{\"p\":4000,\"v\":[\"450\",\"628\"]},"
                + "\"last3\":{\"p\":4000,\"v\":[\"991\",\"582\"]}}}", LotterySheet.class);
        LottoAdapter adapter = new LottoAdapter(app, draw);
        // A bare FrameLayout serves as parent, so the holder is inflated and bound without a
        // RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(4));
        adapter.onBindViewHolder(holder, 4);
        assertEquals("628", ((LottoAdapter.LeadHolder) holder).prevNum2View.getText().toString());
        assertEquals("582", ((LottoAdapter.LeadHolder) holder).lastNum2View.getText().toString());
    }

    @Test
    public void sheetFailuresShowAnAlertThatGoesBack() throws Exception {
        loadPeriods();
        AppState.sddoText = server.url("/").toString();
        server.enqueue(new MockResponse().setResponseCode(404));
        LottoSheet sheet = Robolectric.buildActivity(LottoSheet.class).setup().get();
        Dialog alert = waitForDialog();
        // error_d_2 is formatted with the draw's Thai date, and the preload is already hidden when
        // the alert shows; dismissing it finishes the sheet.
        assertEquals(sheet.getString(R.string.error_d_2, "1 ธันวาคม 2569"), text(alert, android.R.id.message));
        assertEquals(View.GONE, sheet.findViewById(R.id.preload).getVisibility());
        alert.dismiss();
        waitFor(sheet::isFinishing);

        unreachableServerAlertCloses(LottoSheet.class, alert);
    }

    @Test
    public void previousDrawsHaveATabPerYearNewestFirst() throws Exception {
        loadPeriods();
        PreviousActivity previous = Robolectric.buildActivity(PreviousActivity.class).setup().get();
        waitFor(() -> true);
        TabLayout tabs = previous.findViewById(R.id.tab_layout);
        // The loaded draws span two Buddhist years, giving one tab per year with 2569 first; the
        // list below runs newest first across both years.
        assertEquals(2, tabs.getTabCount());
        assertEquals("พ.ศ. 2569", tabs.getTabAt(0).getText());
        assertEquals("พ.ศ. 2568", tabs.getTabAt(1).getText());
        String screen = StartApp.screen(previous);
        assertTrue(screen, screen.contains("1 ธันวาคม 2569\n16 พฤศจิกายน 2569\n1 พฤศจิกายน 2569\n30 ธันวาคม 2568\n16 ธันวาคม 2568\n"));

        ((View) previous.findViewById(R.id.periodTitle)).performClick();
        Intent open = shadowOf(previous).getNextStartedActivity();
        assertEquals(LottoSheet.class.getName(), open.getComponent().getClassName());
        assertEquals("2026-12-01", open.getStringExtra("date_db"));
        assertEquals("1 ธันวาคม 2569", open.getStringExtra("date_th"));

        // The home item is handled, and the app logs that under the tag HAY.
        assertTrue(shadowOf(previous).clickMenuItem(android.R.id.home));
        assertTrue(logged("HAY", "onHomeSelected"));
    }

    @Test
    public void previousDrawsWithoutADrawListShowAnEmptyPager() {
        PreviousActivity previous = Robolectric.buildActivity(PreviousActivity.class).setup().get();
        // Without a draw list no adapter is set and no tabs are made, yet the activity stays open.
        assertNull(((ViewPager) previous.findViewById(R.id.view_pager)).getAdapter());
        assertEquals(0, ((TabLayout) previous.findViewById(R.id.tab_layout)).getTabCount());
        assertFalse(previous.isFinishing());
    }
}
