/*
 * Fetches remote configuration from Firestore as soon as it is constructed, then moves on from the
 * check screen. It reads the "net" collection into AppState's text fields. Only if that read
 * succeeds does it read the "feature" collection into AppState.feedItems, and after that it calls
 * CheckActivity.navigateNext on the callback's activity. Both completion listeners run on the main
 * thread. If the first read fails, navigation happens at once and no features are loaded.
 */
package net.synevio.sddo.lotto.remote;

import android.util.Log;

import androidx.core.util.Preconditions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Objects;

import net.synevio.sddo.CheckActivity;
import app.synevio.ui.ActivityHolder;

public class RemoteConfigLoader {
    public interface ConfigCallback {
    }

    /**
     * callback may be null; AppState is then still updated but navigation never happens. When it
     * is non-null it must be an ActivityHolder, because both completion paths cast it.
     */
    public final ConfigCallback callback;

    public RemoteConfigLoader(ConfigCallback callback) {
        this.callback = callback;

        // resolve the default Firestore instance of the default app
        FirebaseApp app = FirebaseApp.getInstance();
        Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
        app.checkNotDeleted();
        // Lookup and creation of the per-database instance happen under the component's lock, so
        // two callers cannot register two instances for the default database.
        FirestoreMultiDbComponent component = app.components.get(FirestoreMultiDbComponent.class);
        Preconditions.checkNotNull(component, "Firestore component is not present.");
        FirebaseFirestore firestore;
        synchronized (component) {
            firestore = component.instances.get("(default)");
            if (firestore == null) {
                firestore = FirebaseFirestore.newInstance(component.context, component.app,
                        component.authProvider, "(default)", component, component.metadataProvider);
                component.instances.put("(default)", firestore);
            }
        }

        final FirebaseFirestore db = firestore;
        // The query starts inside the constructor, and its listener is posted to the main-thread
        // executor.
        db.collection("net").get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // The matched values are collected only for the log line in the nested
                    // listener.
                    StringBuilder result = new StringBuilder();
                    for (DocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                        // Only documents matching "synevio" are read. If several match, the last
                        // one's fields win; if none match, AppState keeps its earlier values.
                        if (document.fields != null && "synevio".equals(document.key.path.getLastSegment())) {
                            AppState.readoEnabled = document.get("reado", Boolean.class);
                            AppState.lottoText = document.get("lotto", String.class);
                            AppState.sddoText = document.get("sddo", String.class);
                            AppState.lineId = document.get("line", String.class);
                            result.append(AppState.readoEnabled)
                                    .append(" : ").append(AppState.lottoText)
                                    .append(" : ").append(AppState.sddoText)
                                    .append(" : ").append(AppState.lineId);
                        }
                    }

                    // This call sits inside the first success branch, so the feature query runs
                    // only after the config query has succeeded.
                    db.collection("feature").get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task1) {
                            if (task1.isSuccessful()) {
                                // Each successful load replaces the list, dropping items from any
                                // earlier load. If the feature query fails, the earlier list, or
                                // null, stays.
                                AppState.feedItems = new ArrayList<>();
                                for (DocumentSnapshot document : Objects.requireNonNull(task1.getResult())) {
                                    // Documents without a title are skipped. detail and pic can
                                    // still be null.
                                    if (document.fields != null && document.get("title", String.class) != null) {
                                        AppState.feedItems.add(new AppState.FeedItem(document.get("title", String.class), document.get("detail", String.class), document.get("pic", String.class)));
                                    }
                                }
                            }
                            // Navigation happens whether or not the feature query succeeded.
                            if (callback != null) {
                                String s = result.toString();
                                Log.d("HAY", "_DB_Loaded: " + s);
                                CheckActivity.navigateNext(((ActivityHolder) callback).activity);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        Log.e("HAY", "_DB_Failed: ");
                        CheckActivity.navigateNext(((ActivityHolder) callback).activity);
                    }
                    // This error is logged whether or not a callback exists.
                    Log.e("FB", "get failed with ", task.getException());
                }
            }
        });
    }
}
