package com.mivolia.ceo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.mivolia.ceo.view.activity.IntroActivity;
import com.mivolia.ceo.view.activity.LoginActivity;

import host.Host;

/**
 * Shared test steps of the sign-in area: the app from its start (consent, permissions, version check) to the login
 * screen, and a login with the seeded account up to the screen the app then asks for.
 */
public final class SignIn {
    public static final String ID = "ceo1234";
    public static final String PASSWORD = "pass1234";

    private SignIn() {
    }

    /** Starts the app, accepts the consent dialog, every permission and the overlay; the version check then runs. */
    public static IntroActivity start() {
        IntroActivity intro = (IntroActivity) Host.launch();
        Host.click(Host.awaitDialog().findViewById(R.id.bt_permit));
        TedPermissionActivity ask = Host.next(TedPermissionActivity.class);
        press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        Host.answerPermissions(ask, true);
        press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        Host.answerOverlay(intro, true);
        return intro;
    }

    /** From the app's start (see start()), the login screen that the version check leads to. */
    public static LoginActivity toLogin() {
        start();
        return Host.next(LoginActivity.class);
    }

    /** From the app's start, logs in with the seeded account; returns the intent of HomeActivity, not yet started. */
    public static Intent toHome() {
        return logIn(toLogin(), ID, PASSWORD);
    }

    /** Types the id and password and presses login. */
    public static void submit(LoginActivity login, String id, String password) {
        Host.type((EditText) login.findViewById(R.id.et_principal), id);
        Host.type((EditText) login.findViewById(R.id.et_credentials), password);
        Host.click(login.findViewById(R.id.bt_login));
    }

    /** Logs in (submit) and returns the intent of the activity the app then asks for. */
    public static Intent logIn(LoginActivity login, String id, String password) {
        submit(login, id, password);
        Intent[] next = new Intent[1];
        Host.waitFor("the screen after login", () -> (next[0] = Host.nextIntent()) != null);
        return next[0];
    }

    /** Presses a button (DialogInterface.BUTTON_*) of an alert dialog, framework or AppCompat. */
    public static void press(Dialog dialog, int which) {
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        Host.click(button);
    }
}
