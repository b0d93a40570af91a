package c.c.c.e0;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for Firebase Storage's download-URL lookup (Firebase is not served here). Resolves a
 * reference to the file of its path under the storage folder, stubs/storage or the folder that the
 * system property storage.dir names, and completes the source with that file's Uri; with no such
 * file it fails the source.
 */
public class c_2 implements Runnable {
    private final e_2 a;
    private final TaskCompletionSource<Uri> b;

    public c_2(e_2 reference, TaskCompletionSource<Uri> source) {
        this.a = reference;
        this.b = source;
    }

    @Override
    public void run() {
        File file = new File(System.getProperty("storage.dir", "stubs/storage"), a.d.getPath());
        if (file.isFile()) {
            b.setResult(Uri.fromFile(file.getAbsoluteFile()));
        } else {
            b.setException(new FileNotFoundException("Object does not exist at location: " + a.d));
        }
    }
}
