/*
 * Drives login. onCreate binds the views, makes sure a device id exists, sets the mode toggle and
 * starts a notice fetch whose result comes back in onTaskCompleted. The button validates the input
 * and calls Grab, which builds the panel link and starts LoginTask. On a successful answer, the
 * playlist parsers fill itemList, and saveplaylists stores the raw array and its count before run
 * opens the dashboard and closes this screen. The sharedPreferences field is the static one in
 * ulits, which ulits.loginthemes assigns, so that call must come before any read. onResume asks
 * for the parental password whenever one is saved.
 */
package com.renvavo.niceibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ibopro.ultra.R;
import com.renvavo.niceibo.library.appulits.ulits;
import com.renvavo.niceibo.mURL;
import com.renvavo.niceibo.task.ItemModel;
import com.renvavo.niceibo.task.MyAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Login screen: an activation code or a user name and password are checked by the panel, whose
 * playlists then open the dashboard; the public fields are the screen's state.
 */
public class aaaaaaaaaaLogin extends Activity implements MyAsyncTask.OnTaskCompleted {
    /**
     * editText1 takes the activation code, editText2 the user name and editText3 the password, as
     * the checks in Taskruncode and Taskrun show.
     */
    public EditText editText1;
    public EditText editText2;
    public EditText editText3;
    public FrameLayout code_holder,user_holder,pass_hoder;
    public Button loginbtn;
    public TextView mNotitital,mNoticontent,mMAcMY;
    public RelativeLayout mLoading;
    /**
     * Name of the class that run starts after a successful login; onCreate sets it to the
     * dashboard.
     */
    public String nextactivity;
    public List<ItemModel> itemList;
    public CheckBox  mCheck;
    public SharedPreferences sharedPreferences;
    /**
     * Number of parsed playlists, saved under "itamcout" together with the raw list.
     */
    public int itamcout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginthemes assigns ulits.sharedPreferences as a side effect, so the next line must stay
        // after this call.
        setContentView(ulits.loginthemes(this));
        sharedPreferences = ulits.sharedPreferences;
        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);
        editText3 = findViewById(R.id.editText3);
        code_holder = findViewById(R.id.code_holder);
        user_holder = findViewById(R.id.user_holder);
        pass_hoder = findViewById(R.id.pass_hoder);
        loginbtn = findViewById(R.id.loginbtn);
        mNotitital = findViewById(R.id.mNotitital);
        mNoticontent = findViewById(R.id.mNoticontent);
        mMAcMY = findViewById(R.id.mMAcMY);
        mLoading = findViewById(R.id.mLoading);
        mCheck = findViewById(R.id.mCheck);
        mNotitital.setText(ulits.getSharedPreferencelogin_titial(this));
        mNoticontent.setText(ulits.getSharedPreferencelogin_content(this));
        itemList = new ArrayList<>();
        nextactivity = aaaaaaaaaaDashboard.class.getName();
        // Needs both sharedPreferences and mMAcMY, so it has to run after they are set.
        installID();

        // Checked: log in with the activation code; unchecked: with user name and password.
        CompoundButton.OnCheckedChangeListener loginmode = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                code_holder.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                user_holder.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                pass_hoder.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        };
        mCheck.setOnCheckedChangeListener(loginmode);
        // Setting a listener does not fire it for the box's current state, so one direct call
        // applies the starting visibility.
        loginmode.onCheckedChanged(mCheck, mCheck.isChecked());
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheck.isChecked()) {
                    Taskruncode();
                } else {
                    Taskrun();
                }
            }
        });
        new MyAsyncTask(mURL.mBaseURl("api/notice.php"), this).execute();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back into view, so the lock is asked again on every
        // return while a password is saved.
        perant();
    }

    /**
     * Saves and shows the panel's notice; a non-empty fileName is a background image to download.
     */
    @Override
    public void onTaskCompleted(String titial, String content, String fileName, String time) {
        // Saving comes first because showCustomDialog reads the title and content from the same
        // preferences. apply updates the in-memory values at once, so the dialog sees the new
        // text.
        sharedPreferences.edit().putString("noti_titial", titial).putString("noti_content", content).apply();
        mNotitital.setText(titial);
        mNoticontent.setText(content);
        ulits.showCustomDialog(this);
        if (fileName != null && !fileName.isEmpty()) {
            ulits.download(this, mURL.mBaseURl(fileName));
        }
    }

    public void openSubscribe(View view) {
        Uri uri = Uri.parse("http://portal.example/subscribe/");
        Intent releaseintent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(releaseintent);
        // The view stays disabled for the rest of this activity's life.
        view.setEnabled(false);
    }
    public void Taskruncode() {
        // Only emptiness is checked; a code made only of spaces is still sent.
        if (editText1.getText().toString().isEmpty()) {
            editText1.setError("Enter the activation code");
            return;
        }
        Grab();
    }
    public void Taskrun() {
        if (editText2.getText().toString().isEmpty()) {
            editText2.setError("Enter the user name");
            return;
        }
        if (editText3.getText().toString().isEmpty()) {
            editText3.setError("Enter the password");
            return;
        }
        Grab();
    }

    /**
     * The device id: made once, in the form of a MAC address, and saved; it goes with each login.
     */
    public void installID() {
        String id = sharedPreferences.getString("installID", "");
        if (id.isEmpty()) {
            Random random = new Random();
            StringBuilder mac = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                // Each of the six bytes 0 to 255 becomes two uppercase hex digits, so 10 gives
                // "0A". The parts are joined by colons, giving 17 characters such as
                // "0A:FF:3C:00:9B:12".
                mac.append(i == 0 ? "" : ":").append(String.format("%02X", random.nextInt(256)));
            }
            id = mac.toString();
            sharedPreferences.edit().putString("installID", id).apply();
        }
        mMAcMY.setText(id);
    }
    void perant() {
        String password = ulits.parentinfo();
        if (!password.isEmpty()) {
            ulits.parentdialog(this, password);
        }
    }

    /**
     * Asks the panel in the background; its answer is handled back on the UI thread.
     */
    public void Grab() {
        mLoading.setVisibility(View.VISIBLE);
        // Reads the id back from the label that installID filled.
        String mac = Uri.encode(mMAcMY.getText().toString());
        // The mode is fixed when the click happens and passed to LoginTask, so toggling the box
        // while the request runs doesn't change how the answer is parsed.
        boolean code = mCheck.isChecked();
        // Each value is encoded so that characters such as & or spaces can't split the query; a
        // password "a&b" is sent as "a%26b".
        String link = code
                ? mURL.mBaseURl("api/code.php?code=" + Uri.encode(editText1.getText().toString()) + "&mac=" + mac)
                : mURL.mBaseURl("api/login.php?username=" + Uri.encode(editText2.getText().toString())
                        + "&password=" + Uri.encode(editText3.getText().toString()) + "&mac=" + mac);
        new LoginTask(code).execute(link);
    }

    private class LoginTask extends AsyncTask<String, Void, String> {
        private final boolean code;
        /**
         * Carries the exception text from the background thread to onPostExecute.
         */
        private String error;

        LoginTask(boolean code) {
            this.code = code;
        }

        @Override
        protected String doInBackground(String... links) {
            try (InputStream in = new URL(links[0]).openStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, bytesRead);
                }
                // The bytes are decoded only once, at the end, so a multi-byte UTF-8 character
                // split across two 4096-byte reads is still decoded correctly.
                return answer.toString(StandardCharsets.UTF_8.name());
            } catch (IOException e) {
                error = e.toString();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String answer) {
            mLoading.setVisibility(View.GONE);
            // A null answer means the read failed with an IOException, so its text is shown
            // instead.
            if (answer == null) {
                mNoticontent.setText(error);
                return;
            }
            try {
                JSONObject json = new JSONObject(answer);
                // A missing "status" reads as "", so any answer that isn't exactly "success" shows
                // its "message", or nothing if that is also missing.
                if (!"success".equals(json.optString("status"))) {
                    mNoticontent.setText(json.optString("message"));
                } else if (code) {
                    // For code login the key names are passed in; both paths read "name" and "url"
                    // from each playlist.
                    playlistnamecode(json.getJSONArray("playlists").toString(), "name", "url");
                } else {
                    playlistname(json.getJSONArray("playlists").toString());
                }
            } catch (JSONException e) {
                mNoticontent.setText(e.getMessage());
            }
        }
    }

    public void run() {
        // finish removes the login screen, so Back from the dashboard doesn't return here.
        startActivity(new Intent().setClassName(this, nextactivity));
        finish();
    }
    public  void restartApp(Context context, String result) {
        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
        Intent restart = new Intent(context, aaaaaaaaaaLogin.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task and starts a fresh login
        // screen.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(restart);
    }

    /**
     * Code login: list is the answer's playlists, listname and url the keys of each one's name and
     * link.
     */
    public void playlistnamecode(String list,String listname,String url) {
        try {
            JSONArray playlists = new JSONArray(list);
            for (int i = 0; i < playlists.length(); i++) {
                JSONObject playlist = playlists.getJSONObject(i);
                // Each entry's name and link are added to itemList; a missing key throws and stops
                // the loop.
                addusingcode(list, playlist.getString(listname), url, playlist.getString(url));
            }
        } catch (JSONException e) {
            mNoticontent.setText(e.getMessage());
            return;
        }
        saveplaylists(list);
    }
    public void addusingcode(String list,String listname,String url,String urllink) {
        itemList.add(new ItemModel(listname, urllink));
    }

    /**
     * User name and password login: list is the answer's playlists, each with a name and a url.
     */
    public void playlistname(String list) {
        try {
            JSONArray playlists = new JSONArray(list);
            for (int i = 0; i < playlists.length(); i++) {
                JSONObject playlist = playlists.getJSONObject(i);
                // add takes the url first and the name second, then builds ItemModel(name, url).
                add(playlist.getString("url"), playlist.getString("name"));
            }
        } catch (JSONException e) {
            mNoticontent.setText(e.getMessage());
            return;
        }
        saveplaylists(list);
    }
    public void add(String list,String listname) {
        itemList.add(new ItemModel(listname, list));
    }

    private void saveplaylists(String list) {
        // The count comes from itemList while the saved list is the raw JSON array text, so
        // readers get both.
        itamcout = itemList.size();
        sharedPreferences.edit().putString("playlists", list).putInt("itamcout", itamcout).apply();
        run();
    }

}
