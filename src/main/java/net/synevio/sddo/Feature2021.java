/*
 * Onboarding screen that pages through AppState.feedItems, one page per item, with a row of dot
 * indicators and a next button. onCreate sets the layout, context and analytics, then constructs
 * OnboardingPager, whose constructor does all the view wiring. That wiring draws the dot bitmap,
 * reveals the panel, and attaches FeaturePagerAdapter and the listeners. Each page's image is
 * fetched by resolving the item's pictureUrl under AppState.storageRoot and waiting for its
 * download URL. Moving past the last page opens HuayLike; the close button only finishes.
 */
package net.synevio.sddo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.core.util.Preconditions;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.GetDownloadUrlTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTaskScheduler;
import com.google.firebase.storage.internal.Slashes;

import net.synevio.sddo.lotto.remote.AppState;
import net.synevio.sddo.lotto.remote.ImageSuccessListener;

public class Feature2021 extends AppCompatActivity {
    public Context context;
    public FirebaseAnalytics analytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_feature);
        context = this;
        analytics = FirebaseAnalytics.getInstance(this);
        // The instance is not stored; its listeners keep it reachable. It must be created after
        // setContentView and the analytics assignment, because its constructor looks up views by
        // id and its click handler logs events.
        new OnboardingPager();
    }

    public class OnboardingPager {
        public OnboardingPager() {
            ShapeDrawable actualDrawable;
            {
                // Draws a 48x48 circle of radius 24 centred at (24,24), which fills the bitmap
                // edge to edge.
                Paint paint = new Paint();
                paint.setColor(Color.BLUE);
                Bitmap bm = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                canvas.drawCircle(48 / 2, 48 / 2, 48 / 2, paint);
                {
                    actualDrawable = new ShapeDrawable(new OvalShape());
                    actualDrawable.getPaint().setColor(Color.parseColor("#FF0000"));
                }
                // Assigned before updateDots(0) runs, because every indicator image is this
                // bitmap.
                this.dot = bm;
            }

            Log.d("HAY", "Features: ");
            AlphaAnimation fadeAnim = new AlphaAnimation(0.0F, 1.0F);
            fadeAnim.setDuration(400L);
            LinearLayout featurePanel = findViewById(R.id.featurePanel);
            FeaturePagerAdapter pagerAdapter = new FeaturePagerAdapter();
            // The preload view is hidden, and the panel fades in from transparent to opaque over
            // 400 ms.
            findViewById(R.id.preload).setVisibility(View.GONE);
            featurePanel.setVisibility(View.VISIBLE);
            featurePanel.startAnimation(fadeAnim);
            pager = findViewById(R.id.view_pager);
            nextButton = findViewById(R.id.btn_next);
            nextButton.setText("ตกลง");
            nextButton.setBackgroundColor(Color.parseColor("#FF0000"));
            // Indexes dots[0], so feedItems must hold at least one item when this screen opens,
            // which CheckActivity arranges.
            updateDots(0);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateDots(position);
                    // Only the last index switches the button label and turns it green. Every
                    // other page restores the red default set above.
                    if (position == AppState.feedItems.size() - 1) {
                        nextButton.setText("สมัครเลย");
                        nextButton.setBackgroundColor(Color.parseColor("#00a653"));
                    } else {
                        nextButton.setText("ตกลง");
                        nextButton.setBackgroundColor(Color.parseColor("#FF0000"));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checking for last page
                    int current = pager.getCurrentItem() + 1;
                    // With three items: from page 1 the target is 2, which is below 3, so the
                    // pager advances. From page 2 the target is 3, which is not below 3, so the
                    // event is logged and HuayLike replaces this screen.
                    if (current < AppState.feedItems.size()) {
                        // move to next screen
                        pager.setCurrentItem(current);
                    } else {
                        analytics.logEvent("LottoGoStep3", null);
                        Intent intent =
                                new Intent(context, HuayLike.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });

            // Closing finishes the activity without logging an event or opening another screen.
            findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        /**
         * Rebuilds the whole indicator row on each call. Every dot is tinted grey, then the one at
         * current_index is recoloured red, so current_index must be below feedItems.size().
         */
        public void updateDots(int current_index) {
            Log.d("HAY", "bottomProgressDots: "+ current_index);
            LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
            int size = AppState.feedItems.size();
            ImageView[] dots = new ImageView[size];
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new ImageView(Feature2021.this.context);
                // Sizes and margins are raw pixels, so the dots' physical size varies with screen
                // density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(24, 24));
                params.setMargins(12, 6, 12, 6);
                dots[i].setLayoutParams(params);
                dots[i].setImageBitmap(dot);
                // SRC_IN keeps the bitmap's circle shape and replaces its colour, so the blue
                // drawn earlier never shows.
                dots[i].setColorFilter(Color.parseColor("#DDDDDD"), PorterDuff.Mode.SRC_IN);
                dotsLayout.addView(dots[i]);
            }

            dots[current_index].setImageBitmap(dot);
            dots[current_index].setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
        }

        public class FeaturePagerAdapter extends PagerAdapter {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LayoutInflater layoutInflater =
                        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = null;
                if (layoutInflater != null) {
                    view = layoutInflater.inflate(R.layout.hl_feature, container, false)
                        .findViewById(R.id.inflate);
                    view.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.title))
                            .setText(AppState.feedItems.get(position).title);
                    ((TextView) view.findViewById(R.id.description))
                            .setText(AppState.feedItems.get(position).detail);
                    AppState.FeedItem item = AppState.feedItems.get(position);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    // Resolve the item's image under the storage root and load it once its download URL arrives
                    StorageReference root = AppState.storageRoot;
                    String childName = item.pictureUrl;
                    // Each item needs a non-empty pictureUrl to build a child reference.
                    Preconditions.checkArgument(!TextUtils.isEmpty(childName), "childName cannot be null or empty");
                    String normalizedPath = Slashes.normalizeSlashes(childName);
                    // The child URI is the root's URI with the normalized path appended encoded.
                    // The child keeps the root's storage object, so storageRoot must already be set
                    // by CheckActivity.
                    Uri uri = root.storageUri.buildUpon().appendEncodedPath(Slashes.preserveSlashEncode(normalizedPath)).build();
                    StorageReference imageRef = new StorageReference(uri, root.storage);
                    // The URL task is given this completion source. The listener is registered on
                    // the source's task with the main-thread executor, so it runs on the UI thread
                    // and can update imageView.
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    GetDownloadUrlTask urlTask = new GetDownloadUrlTask(imageRef, source);
                    // The URL lookup runs on COMMAND_POOL_EXECUTOR. The listener gets the item, context and
                    // imageView and is attached to the resulting task.
                    StorageTaskScheduler.COMMAND_POOL_EXECUTOR.execute(urlTask);
                    Task task = source.getTask();
                    ImageSuccessListener listener = new ImageSuccessListener(item, context, imageView);
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                    // The subtree is still attached to its freshly inflated root, so it is
                    // detached first. Adding a view that already has a parent throws
                    // IllegalStateException.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    container.addView(view);
                }
                // The returned view is the page key that isViewFromObject and destroyItem later
                // receive.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view itself, matching isViewFromObject(), which compares page and object by
                // identity.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Read live from the shared list, so the page count reflects whatever
                // AppState.feedItems holds when the pager asks.
                return AppState.feedItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        }

        /**
         * These final fields are assigned in the constructor. pager and nextButton are read by the
         * listeners after the constructor returns.
         */
        public final ViewPager pager;
        public final Button nextButton;
        public final Bitmap dot;
    }
}
