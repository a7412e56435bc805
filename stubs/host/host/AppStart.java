// The app's start here (README: mvn test -Dtest=AppStart). Android would start the app from its launcher icon; here
// Robolectric plays the host: the Application of the manifest, then the launcher activity, through their real
// lifecycles, against the backend stand-in (HostRunner). The run plays the user and Android's own dialogs: it accepts
// the consent, grants the permissions, signs in with the seeded account and reaches Home. For each screen it prints
// the activity and its visible texts and writes a PNG under target/start/.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.mivolia.ceo.R;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.LoginActivity;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private int shown;

    @Test
    public void start() throws IOException {
        Activity intro = Host.launch();
        Dialog consent = Host.awaitDialog();
        show(intro, "consent");
        Host.click(consent.findViewById(R.id.bt_permit));

        TedPermissionActivity ask = Host.next(TedPermissionActivity.class);
        show(ask, "permissions");
        press(Host.awaitDialog());
        Host.answerPermissions(ask, true);
        press(Host.awaitDialog());
        Host.answerOverlay(intro, true);

        LoginActivity login = Host.next(LoginActivity.class);
        show(login, "login");
        Host.type((EditText) login.findViewById(R.id.et_principal), "ceo1234");
        Host.type((EditText) login.findViewById(R.id.et_credentials), "pass1234");
        Host.click(login.findViewById(R.id.bt_login));

        HomeActivity home = Host.next(HomeActivity.class);
        Host.waitFor("Home's order list", () -> Host.dialog() != null || !Screen.texts().isEmpty());
        show(home, "home");
    }

    private void press(Dialog alert) {
        View button = alert instanceof AlertDialog ? ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE);
        Host.click(button);
    }

    private void show(Activity activity, String name) throws IOException {
        Host.idle();
        File png = Screen.png(activity.getWindow().getDecorView(), new File("target/start/" + (++shown) + "-" + name + ".png"));
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
        for (String text : Screen.texts()) {
            System.out.println("   " + text);
        }
    }
}
