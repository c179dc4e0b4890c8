/*
 * Static helpers used by the screens. The shared sharedPreferences field is assigned by
 * loginthemes and themes when a screen sets its layout, and parentinfo depends on it. The
 * getSharedPreference helpers instead open "rtx_rebrand" through the given activity, so they work
 * without that assignment. Both password dialogs replace the positive button's click after show,
 * which keeps the dialog open on bad input. download streams to a temporary file and renames it
 * into place before the background view reloads.
 */
package com.renvavo.niceibo.library.appulits;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.ibopro.ultra.R;
import com.renvavo.niceibo.GraphicTask.mRTXViewBG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Static helpers covering themes, parental dialogs, preference reads, downloads and image
 * fetching. Everything is kept in the "rtx_rebrand" preferences that the theme views listen to.
 */
public class ulits {
    /**
     * Returns the login layout id and, as a side effect, assigns the shared field; callers pass
     * the result straight to setContentView.
     */
    public static int loginthemes(Activity activity) {
        sharedPreferences = activity.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE);
        return R.layout.aaaaaaaaaa_rtx_login;
    }

    public static int themes(Activity activity) {
        sharedPreferences = activity.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE);
        return R.layout.aaaaaaaaaa_rtx_dash;
    }

    /**
     * Asks for a new parental password; an empty field is refused and the dialog stays open.
     */
    public static void perantalDialog(Activity activity) {
        final EditText password = passwordField(activity);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Parental password")
                .setView(password)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .show();
        // getButton only returns the button once show has run. Setting this listener replaces the
        // default click, which would dismiss the dialog even on empty input.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = password.getText().toString();
                if (value.isEmpty()) {
                    password.setError("Enter a password");
                    return;
                }
                // Stored in the same file that parentinfo reads, so the lock applies from the next
                // onResume of the login screen.
                activity.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE).edit()
                        .putString("parent_password", value).apply();
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for the parental password and can't be cancelled: only the same password closes it.
     */
    public static void parentdialog(Activity activity, String password) {
        final EditText field = passwordField(activity);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Parental lock")
                .setView(field)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact and case-sensitive. Login calls this only with a
                // non-empty password, so an empty field never matches.
                if (field.getText().toString().equals(password)) {
                    dialog.dismiss();
                } else {
                    field.setError("Wrong password");
                }
            }
        });
    }

    private static EditText passwordField(Activity activity) {
        EditText field = new EditText(activity);
        // The password variation masks the typed characters.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return field;
    }

    /**
     * Saves what imageUrl serves as image1.jpg in the cache, then has the login background load
     * it; a failed download leaves the cache as it was.
     */
    public static void download(Activity activity ,
                                       String imageUrl) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // Writing to ".part" first means an interrupted download never replaces a complete
                // image1.jpg; on failure the part file is deleted.
                File part = new File(activity.getCacheDir(), "image1.jpg.part");
                try (InputStream in = new URL(imageUrl).openStream();
                     OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    part.delete();
                    return false;
                }
                // The result of the rename becomes the task's result, so loadImage runs only when
                // image1.jpg was put in place.
                return part.renameTo(new File(activity.getCacheDir(), "image1.jpg"));
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // The activity's layout must contain a view with the id mRTXViewBG for this cast
                // to find it.
                if (success) {
                    ((mRTXViewBG) activity.findViewById(R.id.mRTXViewBG)).loadImage();
                }
            }
        }.execute();
    }
    /**
     * One shared preferences field for the whole process, the "rtx_rebrand" file; loginthemes and
     * themes assign it.
     */
    public  static SharedPreferences sharedPreferences;
    public static String getSharedPreferenceNotiTaital(Activity context) {
        return saved(context, "noti_titial");
    }
    public static String getSharedPreferenceNoticontenct(Activity context) {
        return saved(context, "noti_content");
    }
    public static String getSharedPreferenceParentPassword(Activity context) {
        return saved(context, "parent_password");
    }
    public static String getSharedPreferencelogin_titial(Activity context) {
        return saved(context, "login_titial");
    }
    public static String getSharedPreferencelogin_content(Activity context) {
        return saved(context, "login_content");
    }

    private static String saved(Activity context, String key) {
        // A missing key gives the empty string, so every getter above returns "" and never null.
        return context.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void sending(Activity activity, String data) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, data);
        // A null chooser title leaves the title to the system while the user picks the app that
        // receives the text.
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static String parentinfo() {
        // Reads the static field, so loginthemes or themes must have run first; an empty result
        // means no parental lock is set.
        return sharedPreferences.getString("parent_password", "");
    }

    public static void showCustomDialog(Activity activity) {
        // Title and message come from the saved notice, so callers must save it first, as
        // onTaskCompleted does.
        new AlertDialog.Builder(activity)
                .setTitle(getSharedPreferenceNotiTaital(activity))
                .setMessage(getSharedPreferenceNoticontenct(activity))
                .setPositiveButton("OK", null)
                .show();
    }

    public static Bitmap image(String imageUrl) {
        // The read happens on the calling thread, so it must not be called on the main thread. The
        // result is null on a network error or when the data can't be decoded as an image.
        try (InputStream in = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
