// Host side of the stand-in printer (stub.printer.PrinterService), playing the part of the device that has the
// printer service installed: registers the service with Robolectric for the intent PrinterManager binds to, so
// that a print reaches it and lands in its output file (system property printer.output).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.printer.PrinterService;

public final class PrinterHost {

    /** The package and action PrinterManager.connectPrinterService binds to. */
    private static final String PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    private PrinterHost() {
    }

    /** Creates the printer service and makes bindService with PrinterManager's intent connect to it. */
    public static void register() {
        Intent intent = new Intent().setPackage(PACKAGE).setAction(ACTION);
        PrinterService service = Robolectric.setupService(PrinterService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PACKAGE, PrinterService.class.getName()), service.onBind(intent));
    }
}
