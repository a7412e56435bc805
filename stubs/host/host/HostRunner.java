// Part of the app's host stand-in: Android runs this app on a device; here Robolectric does. This runner starts the
// backend stand-in (stubs/java/stub/backend) once per JVM, points the app's base-URL settings at it before any app
// class is loaded, and keeps the stand-in outside Robolectric's sandbox, so the app and the run share one server
// (and Gson, whose JsonObject the stand-in's addOrder hands to a test).
package host;

import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.backend.BackendServer;

public class HostRunner extends RobolectricTestRunner {
    private static BackendServer backend;

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        backend();
        // A spinner selects as Android's does: its listener hears of a choice once, after layout (Robolectric's
        // default also tells it at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** The backend stand-in every base URL of the app points at. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            for (String name : List.of("SERVER_URL", "SERVER_URL_ADDRESS", "OTTERGATE_SERVER_URL")) {
                System.setProperty(name, backend.baseUrl());
            }
            System.setProperty("APP_DOWNLOAD_URL", backend.baseUrl() + "app/client.apk");
            System.setProperty("SERVER_GOOGLE_API_URL", backend.baseUrl() + "maps/api/");
        }
        return backend;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .doNotAcquirePackage("com.google.gson")
                .doNotAcquireClass(HostRunner.class.getName())
                .build();
    }
}
