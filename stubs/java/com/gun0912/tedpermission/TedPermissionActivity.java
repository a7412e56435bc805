// Stand-in for TedPermission 2.x's own permission activity (com.gun0912.tedpermission), which no registry
// serves: shows the rationale, asks Android for the permissions, shows the denied message when any stays denied,
// then tells the check's PermissionListener the outcome and closes. Declared in the app's manifest.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TedPermissionActivity extends Activity {

    private static final int REQUEST_CODE = 10;
    /** Listeners of the checks still waiting for an answer, by the id their activity was started with. */
    private static final Map<Integer, PermissionListener> WAITING = new HashMap<>();
    private static int lastId;

    private int id;
    private String deniedMessage;

    static synchronized void start(Context context, ArrayList<String> permissions, String rationaleMessage,
            String deniedMessage, PermissionListener listener) {
        WAITING.put(++lastId, listener);
        Intent intent = new Intent(context, TedPermissionActivity.class)
                .putExtra("id", lastId)
                .putStringArrayListExtra("permissions", permissions)
                .putExtra("rationaleMessage", rationaleMessage)
                .putExtra("deniedMessage", deniedMessage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra("id", 0);
        deniedMessage = getIntent().getStringExtra("deniedMessage");
        String[] permissions = getIntent().getStringArrayListExtra("permissions").toArray(new String[0]);
        String rationaleMessage = getIntent().getStringExtra("rationaleMessage");
        // The rationale is shown and the request goes out even when every permission is already
        // granted, whereas TedPermission first drops the permissions that are already granted and
        // reports success with no dialog when none are left.
        if (rationaleMessage == null) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(rationaleMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions(permissions, REQUEST_CODE))
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() || deniedMessage == null) {
            report(denied);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(deniedMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> report(denied))
                    .show();
        }
    }

    private void report(ArrayList<String> denied) {
        PermissionListener listener;
        synchronized (TedPermissionActivity.class) {
            listener = WAITING.remove(id);
        }
        finish();
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
