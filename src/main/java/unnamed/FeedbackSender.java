/*
 * Builds a feedback message with device details and the last connected TV, attaches a dump of the
 * current logcat output as a file, and hands it to whatever app accepts a send intent. Both
 * branches of sendFeedbackEmail do the same work. They differ in how the file is exposed: from API
 * 24 through a FileProvider content URI, and before that through a plain file URI. Failures that a
 * branch catches end in a short toast, not an exception.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedbackSender {

    /**
     * Returns the package's versionName. A null context makes the package manager and info null,
     * so the result is an empty string; a failed package lookup returns null.
     */
    private static String getAppVersionName(Context context)
    {
        String appVersionName = null;
        final String thisPackageName = context == null ? null : context.getPackageName();
        PackageManager pkgManager = context == null ? null : context.getPackageManager();
        PackageInfo thisPkgInfo = null;
        try {
            thisPkgInfo = pkgManager == null ? null : pkgManager.getPackageInfo(thisPackageName, 0);

            appVersionName = thisPkgInfo == null ? "" : thisPkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    public static void sendFeedbackEmail(Context context, String subject,String Selectedip) {
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode >= 24) { // Android 7.0 and later share the log through a FileProvider
            try {
                // One file name per day (yyyyMMdd in an English locale), so a second send on the
                // same day overwrites the earlier dump, because FileOutputStream truncates the
                // file.
                String fileName = "dumpstate_" + new SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH).format(new Date()) + ".log";
                // With -d logcat prints the buffered log and exits, so the read loop below ends;
                // -v time puts a timestamp on each line.
                Process process = Runtime.getRuntime().exec("logcat -d -v time");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Written at the top of external storage so the receiving app can open it through
                // the URI attached below.
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                StringBuilder log = new StringBuilder();
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    log.append(line);
                    log.append("\n");
                }

                // getBytes encodes with the platform default charset.
                fileOutputStream.write(log.toString().getBytes());
                fileOutputStream.close();
                bufferedReader.close();
                // The process is destroyed only after its output has been read to the end.
                process.destroy();
                // TV model and year come from the last connection stored in CompanionPreferences,
                // not from the address passed in.
                String body = "Device Information" +"\n"+ "-----------------------------------"+"\n"+ "App Version: " +
                        getAppVersionName(context) +"\n" +
                        "SmartTVRemote Version : " + getAppVersionName(context) +"\n"+ "Android Version: "
                        + versionCode +"\n"+ "Device : "
                        + Build.DEVICE +"\n" + "Device Model : " + Build.MODEL +"\n" + "Selected TV : " +
                        Selectedip + "\nTV model : " +CompanionPreferences.getInstance(context).getLastConnectedModel()+
                        "\nTV Year : " +CompanionPreferences.getInstance(context).getLastConnectedYear()+"\n";
                // ACTION_SEND with text/plain lets the system offer any app that takes shared
                // text; subject, body, recipient and log file all travel as extras.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app, or getUriForFile throws IllegalArgumentException, which
                // ends in the generic toast below.
                Uri uri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".provider",
                        file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No activity to handle this event", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something wrong , please try again", Toast.LENGTH_SHORT).show();
            }

        } else { // Before Android 7.0 a file URI is shared
            try {
                String fileName = "dumpstate_" + new SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH).format(new Date()) + ".log";
                Process process = Runtime.getRuntime().exec("logcat -d -v time");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                StringBuilder log = new StringBuilder();
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    log.append(line);
                    log.append("\n");
                }

                fileOutputStream.write(log.toString().getBytes());
                fileOutputStream.close();
                bufferedReader.close();
                process.destroy();
                String body = "Device Information" +"\n"+ "-----------------------------------"+"\n"+ "App Version: " +
                        getAppVersionName(context) +"\n" +
                        "SmartTVRemote Version : " + getAppVersionName(context) +"\n"+ "Android Version: "
                        + versionCode +"\n"+ "Device : "
                        + Build.DEVICE +"\n" + "Model : " + Build.MODEL +"\n" + "Selected TV : " +
                        Selectedip + "\nTV model : " + CompanionPreferences.getInstance(context).getLastConnectedModel()+ "\nTV Year : " +CompanionPreferences.getInstance(context).getLastConnectedYear()+"\n";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "No activity to handle this event", Toast.LENGTH_SHORT).show();
            } catch (IOException ex) {
                Toast.makeText(context, "Something wrong , please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
