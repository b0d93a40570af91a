/*
 * Landing screen with a logo, four text lines and three buttons for register, login and an
 * external chat link. onCreate shows a preload layout and tries to bind a Custom Tabs service in a
 * browser package through a ChromeCheckConnection that receives this activity; if binding cannot
 * start, setupContent runs at once. setupContent reveals the content, loads two images with Glide
 * and starts staggered fade-and-slide animations built by createFadeSlide. Register and login each
 * log an analytics event and open AppState.lottoText in a Custom Tab after a delay, then finish
 * the activity; the link button opens AppState.lineId.
 */
package net.synevio.sddo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.synevio.ui.ChromeCheckConnection;
import app.synevio.ui.DrawableTarget;
import net.synevio.sddo.lotto.remote.AppState;

public class HuayLike extends AppCompatActivity implements View.OnClickListener
{
    public Context context;
    public FirebaseAnalytics analytics;
    public CustomTabsSession session;
    public LinearLayout contentLayout;
    public RelativeLayout preloadLayout;

    public CustomTabsIntent.Builder tabBuilder;
    public CustomTabsServiceConnection serviceConnection;

    public final void openChromeTab()
    {
        // Clears the not-touchable flag so the window takes touches again if it was set, and shows
        // the preload layout during the 500 ms wait before launch.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        preloadLayout.setVisibility(View.VISIBLE);
        tabBuilder = new CustomTabsIntent.Builder(session);
        // toolbar color, always opaque
        tabBuilder.setToolbarColor(Color.parseColor("#FF0000") | 0xFF000000);
        tabBuilder.setUrlBarHidingEnabled(true);
        // share state on
        tabBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
        tabBuilder.setDefaultShareMenuItemEnabled(true);
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                tabBuilder.build().launchUrl(context, Uri.parse(AppState.lottoText));
                HuayLike.this.overridePendingTransition(0, 0);
                HuayLike.this.finish();
            }
        }, 500);
    }

    public void onClick(View v)
    {
        String lineId;
        switch (v.getId())
        {
            case R.id.buttonLine:
                analytics.logEvent("LottoAddLine", null);
                lineId = AppState.lineId;
                // lineId must not be null; an empty string means there is no link, so the click
                // only logs the event.
                if (!lineId.equals(""))
                {
                    Intent lineIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lineId));
                    // NEW_TASK lets the target app start in its own task.
                    lineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent is first limited to one app package; if that app is absent,
                    // ActivityNotFoundException clears the package so any app that handles the URI
                    // can open it. The second startActivity is outside the try, so a URI that no
                    // app handles throws from here.
                    lineIntent.setPackage("jp.naver.line.android");
                    try
                    {
                        context.startActivity(lineIntent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        lineIntent.setPackage(null);
                        context.startActivity(lineIntent);
                    }
                }
                break;

            case R.id.buttonLogin:
                analytics.logEvent("LottoLogin", null);
                openChromeTab();
                break;

            case R.id.buttonRegister:
                analytics.logEvent("LottoRegister", null);
                openChromeTab();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huay_like);
        context = this;
        analytics = FirebaseAnalytics.getInstance(this);
        contentLayout = findViewById(R.id.content);
        preloadLayout = findViewById(R.id.preload);
        contentLayout.setVisibility(View.GONE);
        preloadLayout.setVisibility(View.VISIBLE);
        String customTabPackageName = "com.android.chrome";
        serviceConnection = new ChromeCheckConnection(this);
        // bindCustomTabsService returns false when the service in that package cannot be bound,
        // for example when the package is not installed, and the content is then shown at once.
        if (!CustomTabsClient.bindCustomTabsService(this, customTabPackageName, serviceConnection))
        {
            setupContent();
        }
    }

    @Override
    public void onResume()
    {
        // Runs on every resume, so the action bar stays hidden and the full-screen flags are set
        // again after returning from the Custom Tab or another app.
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        findViewById(R.id.wrap).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public final void setupContent()
    {
        contentLayout.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the preload layout's space in the layout while hiding it.
        preloadLayout.setVisibility(View.INVISIBLE);
        RequestManager requestManager = Glide.with(context);
        requestManager
                .load("https://www.brand.example/images/navbar/logo.png")
                .into((ImageView) findViewById(R.id.logo));
        requestManager = Glide.with(context);
        RequestBuilder<Drawable> lineIconRequest = requestManager
                .load("https://assets.example/line-icon-48.png");
        // The icon is delivered to a DrawableTarget that receives this activity, not to a view in
        // this method.
        lineIconRequest.into(new DrawableTarget(this));

        Button registerButton = findViewById(R.id.buttonRegister);
        Button loginButton = findViewById(R.id.buttonLogin);
        Button lineButton = findViewById(R.id.buttonLine);
        // setAnimation attaches each set, and it starts when the view is next drawn. Example: the
        // logo waits 400 ms, then over 600 ms fades in and moves from 80 px above its place down
        // to it; register enters from 30 px left and login from 30 px right.
        findViewById(R.id.logo).setAnimation(createFadeSlide(400, 0, -80));
        findViewById(R.id.tv1).setAnimation(createFadeSlide(600, 0, -50));
        findViewById(R.id.tv2).setAnimation(createFadeSlide(800, 0, -20));
        findViewById(R.id.tv3).setAnimation(createFadeSlide(1000, 0, 20));
        findViewById(R.id.tv4).setAnimation(createFadeSlide(1200, 0, 50));
        registerButton.setAnimation(createFadeSlide(835, -30, 0));
        loginButton.setAnimation(createFadeSlide(870, 30, 0));
        lineButton.setAnimation(createFadeSlide(1400, 0, 80));
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
    }

    /**
     * speed is the start offset in ms, from is the starting x offset and to is the starting y
     * offset; both offsets end at 0. AnimationSet(false) lets each child keep its own
     * interpolator.
     */
    public final Animation createFadeSlide(int speed, int from, int to)
    {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeIn.setStartOffset(speed);
        fadeIn.setDuration(600);
        TranslateAnimation slide = new TranslateAnimation(from, 0.0f, to, 0.0f);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        slide.setStartOffset(speed);
        slide.setDuration(600);
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(slide);
        return animation;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (serviceConnection != null)
            unbindService(serviceConnection);
    }
}
