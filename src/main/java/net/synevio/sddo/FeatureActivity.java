/*
 * Shows an onboarding slider whose pages come from three parallel resource arrays (titles, images,
 * content), with a row of dots for the current page and a next button that changes label and
 * colour on the last page. onCreate builds the adapter and dots, starts staggered entrance
 * animations, and passes the activity to the listeners on the next and close buttons.
 * initialCustomTab builds a Custom Tab for the URL in AppState.lottoText, launches it after half a
 * second and finishes the activity. The static dotCount is set from the title count before
 * updateDots first runs, and every dot rebuild reads it.
 */
package net.synevio.sddo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.synevio.ui.FeatureCloseClickListener;
import app.synevio.ui.FeatureNextClickListener;
import net.synevio.sddo.lotto.remote.AppState;
import net.synevio.sddo.lotto.remote.DialogUtil;

import java.util.ArrayList;

public class FeatureActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public Context context;

    public CustomTabsIntent.Builder tabBuilder;
    public CustomTabsServiceConnection serviceConnection;
    public CustomTabsSession tabsSession;

    /**
     * Static, so it is shared by every instance; updateDots sizes its dot array from it, so it
     * must equal the page count or dots[idx] can fall outside the array.
     */
    public static int dotCount = 2;
    public String[] titles;

    public Button nextButton;
    public LinearLayout bannerLayout;

    public final void initialCustomTab() {
        Log.d("HAY", "initialCustomTab: ");
        // The builder is tied to whatever session tabsSession holds when this runs.
        tabBuilder = new CustomTabsIntent.Builder(tabsSession);
        // toolbar color, always opaque
        tabBuilder.setToolbarColor(getResources().getColor(R.color.colorPrimary) | 0xff000000);
        tabBuilder.setUrlBarHidingEnabled(true);
        Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.back_button);
        tabBuilder.setCloseButtonIcon(closeIcon);
        // share state on
        tabBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
        tabBuilder.setDefaultShareMenuItemEnabled(true);
        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread such as the UI thread; the tab opens 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabBuilder.build().launchUrl(context, Uri.parse(AppState.lottoText));
                // Zero transitions suppress the exit animation, and finish removes this screen so
                // going back from the tab does not return to the slider.
                FeatureActivity.this.overridePendingTransition(0, 0);
                FeatureActivity.this.finish();
            }
        }, 500L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_features);
        context = this;
        viewPager = findViewById(R.id.view_pager);

        nextButton = findViewById(R.id.btn_next);

        bannerLayout = findViewById(R.id.banner);
        bannerLayout.setVisibility(View.GONE);

        DialogUtil.animateView(this, findViewById(R.id.textTitle), R.anim.fade_in_cast,400);
        DialogUtil.animateView(this, nextButton, R.anim.fade_up,800);

        // The pager fades from fully transparent to opaque over 600 ms, starting 1200 ms after the
        // animation begins.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(600);
        fadeInAnimation.setStartOffset(1200);
        viewPager.startAnimation(fadeInAnimation);

        titles = getResources().getStringArray(R.array.slider_title);
        ArrayList<Integer> images = new ArrayList<>();

        TypedArray sliderImages = getResources().obtainTypedArray(R.array.slider_image);
        for (int i = 0; i < sliderImages.length(); i++) {
            // An entry that is not a resource reference yields -1, which is stored as is and later
            // passed to setImageResource.
            int drawableId = sliderImages.getResourceId(i, -1);
            images.add(drawableId);
        }
        // Recycling releases the TypedArray, so it must not be read after this line; the ids are
        // already copied into images.
        sliderImages.recycle();

        String[] contents = getResources().getStringArray(R.array.slider_content);
        // The adapter indexes images and contents by the same position as titles, so both need at
        // least as many entries as titles.
        dotCount = titles.length;
        updateDots(0);

        FeatureSliderAdapter sliderAdapter = new FeatureSliderAdapter(titles, images, contents);
        viewPager.setAdapter(sliderAdapter);
        viewPager.addOnPageChangeListener(pageListener);

        nextButton.setOnClickListener(new FeatureNextClickListener(this));

        findViewById(R.id.bt_close).setOnClickListener(new FeatureCloseClickListener(this));
    }

    /**
     * Example with three titles: selecting page 2 shows register_now on the accent colour, and
     * pages 0 and 1 show next on the primary colour; the banner, hidden in onCreate, appears the
     * first time page 1 is selected and nothing here hides it again.
     */
    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSelected(int i) {
            updateDots(i);
            if (i == titles.length - 1) {

                nextButton.setText(R.string.register_now);
                nextButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            } else {

                nextButton.setText(R.string.next);
                nextButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            }

            if (i == 1 && bannerLayout.getVisibility() == View.GONE) {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Rebuilds every dot on each call instead of recolouring: it clears the container, adds
     * dotCount grey 15×15 px dots with 10 px margins, then tints dot idx with the accent colour,
     * so idx must lie in 0..dotCount-1.
     */
    public final void updateDots(int idx) {
        LinearLayout dotsLayout = findViewById(R.id.layoutDots);
        ImageView[] dots = new ImageView[dotCount];
        dotsLayout.removeAllViews();

        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.dot);
            dots[i].setColorFilter(getResources().getColor(R.color.colorGrey), PorterDuff.Mode.SRC_IN);
            dotsLayout.addView(dots[i]);
        }
        dots[idx].setImageResource(R.drawable.dot);
        dots[idx].setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when a connection object was set, since unbinding needs one.
        if (serviceConnection != null)
            unbindService(serviceConnection);
    }

    /**
     * Supplies one page per title; position indexes the title, description and image collections
     * together.
     */
    public class FeatureSliderAdapter extends PagerAdapter {

        public final String[] titles;
        public final String[] descriptions;
        public final ArrayList<Integer> images;

        public FeatureSliderAdapter(String[] titles, ArrayList<Integer> images, String[] content) {
            this.titles = titles;
            this.images = images;
            this.descriptions = content;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            // With no inflater the method returns null and adds nothing to the container.
            if (inflater != null) {
                // Inflated without attaching (false) and then added by hand, because a
                // PagerAdapter must add each page view to the container itself.
                view = inflater.inflate(R.layout.features_tab, container, false);
                TextView title = view.findViewById(R.id.title);
                title.setText(titles[position]);
                TextView description = view.findViewById(R.id.description);
                description.setText(descriptions[position]);
                ImageView image = view.findViewById(R.id.image);
                image.setImageResource(images.get(position));
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the object works because instantiateItem returns the page view itself as
            // the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key is the view, so identity comparison is enough to match a page to its view.
            return view == object;
        }
    }
}
