/*
 * Plays a bundled intro clip that fills the view. Every constructor starts a background copy of
 * intro.mp4 from assets into the cache directory, and the view is pointed at the cached file only
 * when that copy reports success. Playback then starts once the player is prepared, with no media
 * controller. The end of playback is passed on to one listener of the view's own no-argument
 * interface, not the platform one.
 */
package com.renvavo.niceibo.GraphicTask;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import java.io.File;

public class RTXVideo extends VideoView {

    private OnCompletionListener completionListener;
    public RTXVideo(Context context) {
        super(context);
        copyfile(context); //intro.mp4
    }

    public RTXVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        copyfile(context); //intro.mp4
    }

    public RTXVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        copyfile(context); //intro.mp4
    }

    public RTXVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        copyfile(context); //intro.mp4
    }

    /**
     * Runs on whichever thread builds the view, which has to be the UI thread for
     * AsyncTask.execute. The task returns true without copying when the cached file already
     * exists, so a later view reuses the first copy.
     */
    public void copyfile(Context context) {
        // Create new instance of FileCopyTask and execute
        FileCopyTask fileCopyTask = new FileCopyTask(context, "intro.mp4", new FileCopyTask.FileCopyListener() {
            @Override
            public void onFileCopyComplete(boolean success) {
                if (success) {
                    // Set default video for videoView if file copy is successful
                    setDefaultVideo(context);
                }
            }
        });

        fileCopyTask.execute();
    }

    private void setDefaultVideo(Context context) {
        // Set default video path for videoView
        File cacheDir = context.getCacheDir();
        // Rebuilds the same cache path that FileCopyTask writes to, so this name must match the
        // one passed in copyfile.
        String videoPath = new File(cacheDir, "intro.mp4").getAbsolutePath();
        setVideoPath(videoPath);
        setMediaController(null);

        // Set onPreparedListener to start video
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                start();
            }
        });

        // Set onCompletionListener
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Check if listener is set
                if (completionListener != null) {
                    // Notify the listener
                    completionListener.onCompletion();
                }
            }
        });
    }


    /**
     * Ignores the clip's shape: a parent offering 1920 by 1080 gets a view of exactly 1920 by
     * 1080, whatever the clip's aspect ratio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // fill the full space offered by the parent
        int videoWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int videoHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(videoWidth, videoHeight);
    }
    /**
     * Overloads VideoView's method rather than overriding it, because the parameter type differs,
     * so the platform call inside setDefaultVideo still reaches VideoView. The field set here is
     * read only when playback ends, so it can be set before or after the copy finishes.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }


    public interface OnCompletionListener {
        void onCompletion();
    }

}
