/*
 * Shows a background picture taken from the cache directory: old_image1.jpg comes first, then
 * image1.jpg, and a bundled drawable is used when neither file exists or loading throws. The
 * context and the target view are held in static fields, so each new view replaces them, and a
 * later loadImage call updates the most recently built view.
 */
package com.renvavo.niceibo.GraphicTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ibopro.ultra.R;

import java.io.File;

public class mRTXViewBG extends ImageView{

    public static Context mContext;

    private static ImageView mImageView;

    public mRTXViewBG(Context mcontext){
        super(mcontext);
        mContext=mcontext;
        mImageView = this;
        init(mcontext);
    }
    public mRTXViewBG(Context mcontext, AttributeSet attrs) {
        super(mcontext, attrs);
        mContext=mcontext;
        mImageView = this;
        init(mcontext);
    }

    public mRTXViewBG(Context mcontext, AttributeSet attrs, int defStyleAttr) {
        super(mcontext, attrs, defStyleAttr);
        mContext=mcontext;
        mImageView = this;
        init(mcontext);
    }

    private void init(Context mcontext){
        loadImage();
    }

    public  void loadImage() {
        try {
            File cacheDir = mContext.getCacheDir();
            File oldFile = new File(cacheDir, "old_image1.jpg");
            File downloadedFile = new File(cacheDir, "image1.jpg");


            // decodeFile returns null for a file it cannot decode rather than throwing, so such a
            // cached file clears the view instead of reaching the fallback.
            if (oldFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(oldFile));
                mImageView.setImageBitmap(myBitmap);
            } else if (downloadedFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(downloadedFile));
                mImageView.setImageBitmap(myBitmap);
            } else {
                mImageView.setImageResource(R.drawable.aaaaaaaaaa_rtx_login);
            }
        }catch (Exception e){
            mImageView.setImageResource(R.drawable.aaaaaaaaaa_rtx_login);
        }
    }





}
