package com.renvavo.niceibo.GraphicTask;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset into the app cache once, then reports the result on the main thread through the
 * listener.
 */
public class FileCopyTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "FileCopyTask";
    private Context context;
    private String fileName;
    private FileCopyListener listener;

    public interface FileCopyListener {
        void onFileCopyComplete(boolean success);
    }

    public FileCopyTask(Context context, String fileName, FileCopyListener listener) {
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File cacheDir = context.getCacheDir();
        File outputFile = new File(cacheDir, fileName);

        // Check if file already exists in cache directory
        if (outputFile.exists()) {
            Log.d(TAG, "File already exists, no need to copy");
            return true;
        }

        // Copy file from assets to cache directory; the copy is written beside it and renamed
        // only once complete, so a copy that fails partway never stands as the file.
        File partFile = new File(cacheDir, fileName + ".part");
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(fileName);
            OutputStream outputStream = new FileOutputStream(partFile);
            copyFile(inputStream, outputStream);
            return partFile.renameTo(outputFile);

        } catch (IOException e) {
            Log.e(TAG, "Error copying file: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Call listener's onFileCopyComplete method with the result
        if (listener != null) {
            listener.onFileCopyComplete(success);
        }
    }


    /**
     * Copies in 4096-byte chunks until read returns -1, then flushes; both streams are closed
     * whether or not the copy finishes.
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
            outputStream.close();
        }
    }
}
