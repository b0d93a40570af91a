package com.google.firebase.storage;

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
public class GetDownloadUrlTask implements Runnable {
    private final StorageReference storageRef;
    private final TaskCompletionSource<Uri> pendingResult;

    public GetDownloadUrlTask(StorageReference storageRef, TaskCompletionSource<Uri> pendingResult) {
        this.storageRef = storageRef;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        // Resolves to a local file Uri and fails with FileNotFoundException; Firebase returns an
        // https download URL or fails with a StorageException.
        File file = new File(System.getProperty("storage.dir", "stubs/storage"), storageRef.storageUri.getPath());
        if (file.isFile()) {
            pendingResult.setResult(Uri.fromFile(file.getAbsoluteFile()));
        } else {
            pendingResult.setException(new FileNotFoundException("Object does not exist at location: " + storageRef.storageUri));
        }
    }
}
