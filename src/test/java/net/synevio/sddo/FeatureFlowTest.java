/*
 * Drives the lotto feature screens under Robolectric: the FeatureActivity slider, the Feature2021
 * feed pager that CheckActivity starts for Thai users, and the HuayLike landing screen. Each test
 * stores the links in AppState before building the activity. It then clicks buttons and checks
 * colours, texts, started intents, logged events and whether the activity finishes. Each test also
 * decides whether a browser can be bound, with StartApp.bindBrowser or by making the custom-tabs
 * action unbindable, which gives the paths with and without a tabs session.
 */
package net.synevio.sddo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsService;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

import net.synevio.sddo.lotto.remote.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StartApp;

public class FeatureFlowTest extends AppTestBase {

    /**
     * Reads a view's solid background colour; a background that is not a ColorDrawable throws
     * ClassCastException and fails the test.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Waits out the 500 ms before the tab, then checks that it opens the lotto link and closes. */
    static Intent tabOpened(final android.app.Activity activity) throws Exception {
        // Polls until the activity finishes, so the started intent is read only after the delayed
        // launch has run.
        waitFor(activity::isFinishing);
        // Robolectric hands back started intents oldest first and removes each one, so an intent
        // started earlier would be read here instead.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://lotto.example/go"), tab.getData());
        return tab;
    }

    @Test
    public void sliderWalksTheSlidesThenOpensTheLottoLinkThroughTheBrowser() throws Exception {
        // With a bindable browser the activity gets a custom-tabs session, which is why the tab
        // intent at the end carries a session binder.
        StartApp.bindBrowser(app);
        AppState.lottoText = "https://lotto.example/go";
        final FeatureActivity feature = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        assertEquals(3, ((LinearLayout) feature.findViewById(R.id.layoutDots)).getChildCount());
        assertTrue(StartApp.screen(feature).contains("ผลสลากทุกงวด\nตรวจผลรางวัลล่าสุดได้ทันทีที่ประกาศ\n"));
        // The banner stays hidden on the first slide and appears once the pager moves on.
        assertEquals(View.GONE, feature.bannerLayout.getVisibility());

        feature.nextButton.performClick();
        assertEquals(1, feature.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, feature.bannerLayout.getVisibility());
        assertEquals(feature.getString(R.string.next), feature.nextButton.getText().toString());
        feature.nextButton.performClick();
        assertEquals(feature.getString(R.string.register_now), feature.nextButton.getText().toString());
        assertEquals(feature.getResources().getColor(R.color.colorAccent), background(feature.nextButton));
        // Going back to slide 0 restores the colorPrimary button but leaves the banner visible, so
        // the banner does not hide again when the pager returns.
        feature.viewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, feature.bannerLayout.getVisibility());
        assertEquals(feature.getResources().getColor(R.color.colorPrimary), background(feature.nextButton));
        feature.viewPager.setCurrentItem(2);

        // The click on the last slide vibrates for 50 ms and starts the browser path.
        feature.nextButton.performClick();
        assertEquals(50, shadowOf(feature.getSystemService(Vibrator.class)).getMilliseconds());
        // The warmup and mayLaunchUrl log lines show the connection was primed with the lotto link
        // before any tab was opened.
        waitFor(() -> feature.tabsSession != null);
        assertTrue(logged("BrowserService", "warmup"));
        assertTrue(logged("BrowserService", "mayLaunchUrl: https://lotto.example/go"));
        // Not finishing yet, since the tab comes only after its delay; tabOpened waits for that.
        assertFalse(feature.isFinishing());
        assertNotNull(tabOpened(feature).getExtras().getBinder("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void sliderWithNoBrowserOpensTheTabAtOnceAndCloseCloses() throws Exception {
        // No custom-tabs service can be bound, so the tab opens at once, its intent has no session
        // binder and tabsSession stays null.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        AppState.lottoText = "https://lotto.example/go";
        FeatureActivity feature = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        feature.viewPager.setCurrentItem(2);
        feature.nextButton.performClick();
        assertNull(tabOpened(feature).getExtras().getBinder("android.support.customtabs.extra.SESSION"));
        assertNull(feature.tabsSession);

        FeatureActivity closing = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        closing.findViewById(R.id.bt_close).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void feedPagerShowsEachItemThenOpensTheLandingScreen() throws Exception {
        System.setProperty("storage.dir", "stubs/storage");
        // The second image path carries a doubled and a trailing slash; the wait on page 1's image
        // below expects it to load anyway.
        settings(true, "", "feature/one.png", "feature//two.png/", "feature/three.png");
        Locale locale = Locale.getDefault();
        // A Thai locale makes CheckActivity route to the feed; the default is restored in finally
        // so later tests are not affected.
        Locale.setDefault(new Locale("th", "TH"));
        Intent intent;
        try {
            CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
            intent = waitForStart(check);
        } finally {
            Locale.setDefault(locale);
        }
        final Feature2021 feed = Robolectric.buildActivity(Feature2021.class, intent).setup().get();
        final ViewPager pager = feed.findViewById(R.id.view_pager);
        Button next = feed.findViewById(R.id.btn_next);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) feed.findViewById(R.id.layoutDots)).getChildCount());
        assertEquals("ตกลง", next.getText().toString());
        assertEquals(Color.parseColor("#FF0000"), background(next));
        assertTrue(StartApp.screen(feed).contains("Title 0\nDetail 0\n"));
        // The wait ends once page 1's image holds a BitmapDrawable, that is, once the loaded
        // picture has been set.
        waitFor(() -> ((ImageView) pager.getChildAt(1).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("สมัครเลย", next.getText().toString());
        assertEquals(Color.parseColor("#00a653"), background(next));
        // The click on the last page logs LottoGoStep3, starts HuayLike and finishes the feed.
        next.performClick();
        assertTrue(logged("FirebaseAnalytics", "logEvent: LottoGoStep3"));
        assertEquals(HuayLike.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(feed.isFinishing());

        Feature2021 closing = Robolectric.buildActivity(Feature2021.class, intent).setup().get();
        closing.findViewById(R.id.bt_close).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void landingShowsOnceTheBrowserConnectsAndLoginOpensTheTab() throws Exception {
        StartApp.bindBrowser(app);
        AppState.lottoText = "https://lotto.example/go";
        final HuayLike landing = Robolectric.buildActivity(HuayLike.class).setup().get();
        // Waits for the session from the bound browser; by then the content is visible and the
        // preload layout invisible.
        waitFor(() -> landing.session != null);
        assertEquals(View.VISIBLE, landing.contentLayout.getVisibility());
        assertEquals(View.INVISIBLE, landing.preloadLayout.getVisibility());
        // A Glide custom view target tag on the logo shows that an image load was aimed at it.
        assertNotNull(landing.findViewById(R.id.logo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertFalse(landing.getSupportActionBar().isShowing());

        landing.findViewById(R.id.buttonLogin).performClick();
        assertTrue(logged("FirebaseAnalytics", "logEvent: LottoLogin"));
        tabOpened(landing);
    }

    @Test
    public void landingLineButtonOpensTheLineLink() throws Exception {
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        AppState.lottoText = "https://lotto.example/go";
        AppState.lineId = "https://line.example/sddo";
        HuayLike landing = Robolectric.buildActivity(HuayLike.class).setup().get();
        // Without a browser to bind, the content is visible straight after setup, with no wait for
        // a session.
        assertEquals(View.VISIBLE, landing.contentLayout.getVisibility());
        // While no activity can handle https links, the LINE link is aimed at the
        // jp.naver.line.android package.
        landing.findViewById(R.id.buttonLine).performClick();
        assertTrue(logged("FirebaseAnalytics", "logEvent: LottoAddLine"));
        Intent line = shadowOf(landing).getNextStartedActivity();
        assertEquals("jp.naver.line.android", line.getPackage());
        assertEquals(Uri.parse(AppState.lineId), line.getData());

        // From here startActivity throws ActivityNotFoundException for an unresolvable intent, so
        // an https VIEW browser is registered; with it the same click sends the link with no
        // package.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("https");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, view);
        landing.findViewById(R.id.buttonLine).performClick();
        line = shadowOf(landing).getNextStartedActivity();
        assertNull(line.getPackage());
        assertEquals(Uri.parse(AppState.lineId), line.getData());

        AppState.lineId = "";
        landing.findViewById(R.id.buttonLine).performClick();
        assertNull(shadowOf(landing).getNextStartedActivity());

        landing.findViewById(R.id.buttonRegister).performClick();
        assertTrue(logged("FirebaseAnalytics", "logEvent: LottoRegister"));
        tabOpened(landing);
    }
}
