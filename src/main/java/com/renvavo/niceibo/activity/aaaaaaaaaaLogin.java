package com.renvavo.niceibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvavo.niceibo.task.ItemModel;
import com.renvavo.niceibo.task.MyAsyncTask;

import java.util.List;

/**
 * Login screen whose lifecycle and task callbacks are implemented natively; the public fields are
 * the state that the native side reads and writes.
 */
public class aaaaaaaaaaLogin extends Activity implements MyAsyncTask.OnTaskCompleted {
    public EditText editText1;
    public EditText editText2;
    public EditText editText3;
    public FrameLayout code_holder,user_holder,pass_hoder;
    public Button loginbtn;
    public TextView mNotitital,mNoticontent,mMAcMY;
    public RelativeLayout mLoading;
    public String nextactivity;
    public List<ItemModel> itemList;
    public CheckBox  mCheck;
    public SharedPreferences sharedPreferences;
    public int itamcout;
    @Override
    protected native void onCreate(Bundle savedInstanceState);
    @Override
    protected native void onResume();

    @Override
    public native void onTaskCompleted(String titial, String content, String fileName, String time);

    /**
     * Opens the subscribe page in an external viewer, then disables the tapped view so repeated
     * taps do not launch it again.
     */
    public void openSubscribe(View view) {
        Uri uri = Uri.parse("http://portal.example/subscribe/");
        Intent releaseintent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(releaseintent);
        view.setEnabled(false);
    }
    public native void Taskruncode();
    public native void Taskrun();

    public native void installID();
    native void perant();
    public native void Grab();
    public native void run();
    public  native void restartApp(Context context, String result);

    public native void playlistnamecode(String list,String listname,String url);
    public native void addusingcode(String list,String listname,String url,String urllink);
    public native void playlistname(String list);
    public native void add(String list,String listname);

}
