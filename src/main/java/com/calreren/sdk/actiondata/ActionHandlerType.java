/*
 * Runs one of seven built-in actions, chosen by an integer id, against a
 * JGOActionExecutionContext, and toString names each id. run and toString switch on the same id,
 * so ids 0 to 5 each pick a fixed action. Every other id falls to the default branch, which
 * finishes the current activity and dispatches a jgo_pause event.
 */
package com.calreren.sdk.actiondata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calreren.android.JGOAndroidActivityInteractor;
import com.calreren.sdk.JGOSDKEvent;
import com.calreren.sdk.box.JGOScene;
import com.calreren.sdk.infra.Bootstrapper;
import com.calreren.sdk.ui.LoadingTracker;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class ActionHandlerType implements SuspendActionRunner {
    /**
     * Selects the action for both run and toString; any value outside 0 to 5, negative ones
     * included, means PAUSE_CALREREN.
     */
    public final int $id;
    
    public ActionHandlerType(final int $id) {
        this.$id = $id;
    }
    
    @Override
    public final Object run(final JGOActionExecutionContext jgoActionExecutionContext, final Continuation continuation2) {
        // Every branch completes synchronously, returning Unit.INSTANCE or throwing, so the
        // coroutine never suspends here.
        switch (this.$id) {
            case 0: {
                jgoActionExecutionContext.trayController.setOpen(false);
                return Unit.INSTANCE;
            }
            case 1: {
                jgoActionExecutionContext.timerService.getClass();
                return Unit.INSTANCE;
            }
            case 2: {
                // Id 2 throws on every run, so the caller always sees this action fail.
                throw new RuntimeException("Simulated Error");
            }
            case 3: {
                // eventBus must really be a JGOAndroidActivityInteractor or this cast throws
                // ClassCastException; the default branch relies on the same cast.
                final JGOAndroidActivityInteractor host = (JGOAndroidActivityInteractor)jgoActionExecutionContext.eventBus;
                final Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                // Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setFlags(67108864);
                // The home intent is started from the current activity before that activity is
                // finished; each lookup is null-checked on its own, so with no activity nothing is
                // launched or finished.
                final Context context = host.getCurrentActivity();
                if (context != null) {
                    context.startActivity(intent);
                }
                final Activity activity = host.getCurrentActivity();
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final Bootstrapper boxLayout = jgoActionExecutionContext.boxLayout;
                return Unit.INSTANCE;
            }
            case 5: {
                // With no current scene nothing changes; otherwise the scene joins the tracker's
                // holders and busy becomes true.
                final JGOScene c = jgoActionExecutionContext.sceneNavigator.getCurrentScene();
                if (c != null) {
                    final LoadingTracker layoutEngine = jgoActionExecutionContext.layoutEngine;
                    layoutEngine.holders.add(c);
                    layoutEngine.busy.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            default: {
                // The current activity, if any, is finished before jgo_pause is dispatched with a
                // null payload.
                final Activity activity = ((JGOAndroidActivityInteractor)jgoActionExecutionContext.eventBus).getCurrentActivity();
                if (activity != null) {
                    activity.finish();
                }
                jgoActionExecutionContext.timerService.generateIdentifier.dispatch(new JGOSDKEvent("jgo_pause", null));
                return Unit.INSTANCE;
            }
        }
    }
    
    @Override
    public final String toString() {
        switch (this.$id) {
            case 0:
                return "CLOSE_TRAY";
            case 1:
                return "COCOS2DX";
            case 2:
                return "CRASH";
            case 3:
                return "EXIT";
            case 4:
                return "INTERNAL_SETTINGS";
            case 5:
                return "MAXIMIZE_BRIGHTNESS";
            default:
                return "PAUSE_CALREREN";
        }
    }
}
