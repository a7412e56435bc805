/*
 * Runs the startup sequence that must finish before login: a one-time auth dialog, a runtime
 * permission request, an overlay permission check on Android 10 and later, then a server version
 * check after a short delay. If the server reports a newer version, an APK is downloaded into
 * external storage by a background task with a progress dialog, and the package installer is
 * launched. Otherwise LoginActivity opens with landing, store and order extras forwarded. Each
 * step is started from the previous step's callback, so the order is fixed. The progress dialog
 * and output file fields are shared between update() and the download task.
 */
package com.mivolia.ceo.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.listener.AuthListener;
import com.mivolia.ceo.network.LoginApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.user.MarketType;
import com.mivolia.ceo.network.domain.user.Version;
import com.mivolia.ceo.util.AppVersionUtil;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.dialog.Auth;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntroActivity extends BaseActivity implements AuthListener {
    /**
     * Created only in update(); null before then, which is why dismissProgressBar checks it.
     */
    private ProgressDialog progressBar;
    private Logger logger = LoggerFactory.getLogger(IntroActivity.class);
    /**
     * Set only when the version request fails with an error; until then onBackPressed ignores back
     * presses.
     */
    private boolean finishFlag = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_intro;
    }

    @Override
    protected void init() {
        App.getApp().setLogout(false);
        checkAuth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        dismissProgressBar();
    }

    private void dismissProgressBar() {
        try {
            // Both onPostExecute and onDestroy call this, so the dialog may be missing, already
            // hidden or detached; the try keeps such cases from crashing.
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.setProgress(0);
                progressBar.dismiss();
            }
        } catch (Exception e) {
            logger.warn("dismissProgressBar Error", e);
        }
    }

    @Override
    public void onAuthOk() {
        // Persisting the flag makes checkAuth skip the Auth dialog on later launches.
        PrefsUtils.setBoolean(this, "AUTH", true);
        showPermission();
    }

    private void checkAuth() {
        final boolean authed = PrefsUtils.getBoolean(this, "AUTH", false);
        // The preference is read on the calling thread; only the dialog or permission request is
        // posted to the UI thread.
        runOnUiThread(() -> {
            if (authed) {
                showPermission();
            } else {
                new Auth(this).show();
            }
        });
    }

    private void showPermission() {
        // permissionlistener decides the next step; a denial comes straight back here, so the user
        // is asked again until all four are granted.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleMessage(getString(R.string.access_message1))
                .setDeniedMessage(getString(R.string.access_message2))
                .setPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    private void goVersionCheck() {
        // Waits 1.5 s on RxJava's default timer scheduler before calling checkVersion, which moves
        // its own network work to the io scheduler and its results to the main thread.
        Flowable.timer(1500, TimeUnit.MILLISECONDS).subscribe(tick -> checkVersion(Constants.MARKET_TYPE));
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Logging is configured once per process, guarded by the app's flag, and only after
            // permissions are granted.
            if (!App.getApp().isLogbackConfig()) {
                App.getApp().configureLogback();
                App.getApp().logEnvironmentInfo();
            }

            // The overlay check applies only from API 29 (Q); on older releases the flow goes
            // straight to the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(IntroActivity.this)) {
                PermissionOverlay();
            } else {
                goVersionCheck();
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            showPermission();
        }
    };

    /**
     * Shows an explanation alert whose confirm action opens the system overlay settings for this
     * package; the outcome returns through onActivityResult.
     */
    private void PermissionOverlay() {
        App.getApp().showAlert(this, getString(R.string.overlay_permission_request_message),
                (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, Constants.REQUEST_CODE_MANAGE_OVERLAY_PERMISSION);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored; after returning from overlay settings the request
        // repeats until the permission is granted.
        if (requestCode == Constants.REQUEST_CODE_MANAGE_OVERLAY_PERMISSION) {
            if (Settings.canDrawOverlays(this)) {
                goVersionCheck();
            } else {
                PermissionOverlay();
            }
        }
    }

    private void checkVersion(final MarketType marketType) {
        LoginApi loginApi = new LoginApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        loginApi.checkVersion(marketType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // A null or unsuccessful result goes to onApiFail without setting
                            // finishFlag, so back stays blocked; only a thrown error enables it.
                            if (result != null && result.isSuccess()) {
                                onResultLastVersion(result.getResponse());
                            } else {
                                onApiFail(result);
                            }
                        },
                        error -> {
                            finishFlag = true;
                            onApiFail(error);
                        });
    }

    private void onResultLastVersion(Version version) {
        // Builds the server version as major.update.minor, e.g. major 2, update 5, minor 1 gives
        // "2.5.1", which isNewer compares with the installed version.
        String lastVersion = version.getMajor() + "." + version.getUpdate() + "." + version.getMinor();
        String currentVersion = AppVersionUtil.getCurrentVersion(this);
        if (AppVersionUtil.isNewer(lastVersion, currentVersion)) {
            update();
        } else {
            checkAndroidVersion();
        }

        // Runs whichever branch was taken; goLogin's finish() only schedules the activity's end,
        // so these preferences are still written.
        saveVersion(AppVersionUtil.getCurrentVersion(this), version);
    }

    private void saveVersion(String currentVersion, Version lastVersion) {
        PrefsUtils.setString(this, "CURRENT_VERSION", currentVersion);
        PrefsUtils.setString(this, "LAST_VERSION", lastVersion.getMajor() + "." + lastVersion.getUpdate() + "." + lastVersion.getMinor());
    }

    private void checkAndroidVersion() {
        if (PrefsUtils.getBoolean(this, "DO_NOT_SHOW_KITKAT_NOT_SUPPORTED", false)) {
            goLogin();
            return;
        }
        goLogin();
    }

    private void onKitkatDialogCancel(DialogInterface dialog, int which) {
        goLogin();
    }

    private void onKitkatDialogConfirm(DialogInterface dialog, int which) {
        PrefsUtils.setBoolean(this, "DO_NOT_SHOW_KITKAT_NOT_SUPPORTED", true);
        goLogin();
    }

    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);

        if (getIntent() != null) {
            intent.putExtra("LANDING_TYPE", getIntent().getStringExtra("LANDING_TYPE"));
            intent.putExtra("STORE_SEQ", getIntent().getLongExtra("STORE_SEQ", 0));
            intent.putExtra("ORDER_SEQ", getIntent().getLongExtra("ORDER_SEQ", 0));
        }

        startActivity(intent);
        // Finishing removes this screen so back from login does not return to the startup
        // sequence.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during startup so the callback sequence cannot be cut off; only after a
        // version request error does it close the screen.
        if(finishFlag){
            super.onBackPressed();
        }
    }

    /**
     * APK file Update
     */

    private static String FILE_URL = BuildConfig.APP_DOWNLOAD_URL;
    /**
     * Points at the shared external download folder; writing there depends on the storage
     * permissions requested earlier.
     */
    private static String FILE_PATH = Environment.getExternalStorageDirectory() + "/download/";
    private File outputFile;
    private File path;

    private void update() {
        progressBar = new ProgressDialog(IntroActivity.this);
        progressBar.setMessage(getString(R.string.alert_new_version));
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Starts indeterminate because the size is unknown until the task publishes its first
        // percentage.
        progressBar.setIndeterminate(true);
        progressBar.setCancelable(false);

        path = new File(FILE_PATH);
        outputFile = new File(path, "posfeed"+".apk");
        // A leftover APK from an earlier run is removed so only a fresh download ends up at this
        // path.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        // FILE_URL is the task's only parameter and is read as url[0].
        new DownloadFilesTask().execute(FILE_URL);
    }

    private class DownloadFilesTask extends AsyncTask<String, String, Long> {
        private PowerManager.WakeLock mWakeLock;

        public DownloadFilesTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running during the download with the screen off;
            // doInBackground's finally block releases it on every path.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            // onPreExecute runs on the UI thread, so the dialog is visible before the background
            // work starts.
            progressBar.show();
        }

        @Override
        protected Long doInBackground(String... url) {
            InputStream input = null;
            OutputStream fileOutput = null;
            // -1 tells onPostExecute the download failed; on success it is replaced by the byte
            // count read.
            long lengthOfFile = -1;

            try {
                URL fileUrl = new URL(url[0]);
                URLConnection ucon = fileUrl.openConnection();
                ucon.connect();
                //this will be useful so that you can show a tipical 0-100% progress bar
                lengthOfFile = ucon.getContentLength();

                //이제 데이터를 읽어오도록한다.
                input = new BufferedInputStream(fileUrl.openStream(), 8192);

                // Reassigns the activity's shared fields to the same location update() chose.
                path = new File(FILE_PATH);
                outputFile = new File(path, "posfeed" + ".apk");

                fileOutput = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;

                while ((count = input.read(data)) != -1) {
                    // On cancellation -1 is returned and the partial file stays; the finally block
                    // still closes the streams and releases the wake lock.
                    if (isCancelled()) {
                        input.close();
                        return -1L;
                    }
                    total += count;
                    if (lengthOfFile > 0) {
                        // The percentage is computed in long arithmetic, e.g. 512000 of 2048000
                        // bytes gives 25, and sent as text because the task's progress type is
                        // String.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }

                    fileOutput.write(data, 0, count);
                }

                // The result becomes the bytes actually written, so an empty body returns 0, which
                // onPostExecute treats as failure.
                lengthOfFile = total;
                fileOutput.flush();
                fileOutput.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                lengthOfFile = -1;
            } finally {
                try {
                    // Closing a second time after the success path is a no-op for these streams;
                    // the catch keeps cleanup errors from replacing the result.
                    if (fileOutput != null) fileOutput.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                mWakeLock.release();
            }
            return lengthOfFile;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // The first update switches the dialog from indeterminate to a 0–100 bar.
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            dismissProgressBar();
            // Any positive byte count counts as success; -1 or 0 shows the failure alert, whose
            // button closes the screen.
            if (result > 0) {
                // From API 24 (N) a file URI cannot be handed to another app, so the APK is shared
                // through the FileProvider with a read grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri fileUri = FileProvider.getUriForFile(
                            IntroActivity.this,
                            "com.mivolia.ceo.fileprovider",
                            new File(Environment.getExternalStorageDirectory() + "/download", "posfeed.apk"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            fileUri,
                            "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    // Finishing ends this screen so the startup sequence does not continue behind
                    // the installer.
                    finish();
                } else {
                    Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/posfeed.apk")),
                                    "application/vnd.android.package-archive");

                    // Below API 24 the plain file URI is passed directly, and the new-task flag
                    // launches the installer as its own task.
                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(promptInstall);
                    finish();
                }
            } else {
                CustomAlert.singleClick(IntroActivity.this, getString(R.string.alert_fail_update_download), (dialogInterface, i) -> finish());
            }
        }
    }
}
