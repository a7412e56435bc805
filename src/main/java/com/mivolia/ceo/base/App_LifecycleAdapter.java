/*
 * Passes process lifecycle events to App's observer methods without looking up annotations at run
 * time. callMethods returns at once on the catch-all pass. Otherwise it matches the single event,
 * lets an optional MethodCallsLogger approve the call so the same method is not run twice for one
 * event, invokes the matching App method, and returns.
 */
package com.mivolia.ceo.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class App_LifecycleAdapter implements GeneratedAdapter {

    /**
     * The App whose observer methods are called; fixed at construction.
     */
    final App mReceiver;
    App_LifecycleAdapter(App receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner,
                            Lifecycle.Event event,
                            boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // App declares no ON_ANY method, so the catch-all pass has nothing to call.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("created", 1)) {
                mReceiver.created();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("started", 1)) {
                mReceiver.started();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("resumed", 1)) {
                mReceiver.resumed();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("paused", 1)) {
                mReceiver.paused();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stopped", 1)) {
                mReceiver.stopped();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The name passed to approveCall must match App's method spelling, destoryed.
            if (!hasLogger || logger.approveCall("destoryed", 1)) {
                mReceiver.destoryed();
            }
            return;
        }
    }
}
