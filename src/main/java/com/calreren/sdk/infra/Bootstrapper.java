/*
 * Wires startup dependencies. The constructor receives the SDK's network, storage, monitoring, UI
 * and device services. It keeps the InitState as the public state field and subscribes an observer
 * bound to this instance to the view state holder's active slot.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.android.ui.CaseObserver;
import com.calreren.sdk.assets.JGOImageFetcher;
import com.calreren.sdk.box.UrlBuilder;
import com.calreren.sdk.monitor.JGOVariableMonitor;
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor;
import com.calreren.sdk.network.JGOFencesDownloader;
import com.calreren.sdk.network.JGONetworkQueue;
import com.calreren.sdk.network.JGOSceneDownloader;
import com.calreren.sdk.network.StartupLauncher;
import com.calreren.sdk.persistent.FenceRestorer;
import com.calreren.sdk.persistent.SettingsStore;
import com.calreren.sdk.property.JGOPropertyManager;
import com.calreren.sdk.report.SdkReporter;
import com.calreren.sdk.ui.tasks.TaskExecutor;

import core.SdkContext;

public final class Bootstrapper {
    public final InitState state;

    public Bootstrapper(final JGONetworkQueue networkQueue,
                        final SdkReporter reporter,
                        final SettingsStore settings,
                        final JGOPropertyManager propertyManager,
                        final FenceRestorer fenceRestorer,
                        final JGOVariableMonitor variableMonitor,
                        final JGOFencesDownloader fencesDownloader,
                        final JGOSceneDownloader sceneDownloader,
                        final JGOLifecycle lifecycle,
                        final JGOSceneExpirationMonitor sceneExpirationMonitor,
                        final com.calreren.sdk.network.StartupLauncher startupLauncher,
                        final JGOImageFetcher imagePreloader,
                        final ViewStateHolder viewStateHolder,
                        final InitState state,
                        final TaskExecutor taskExecutor,
                        final DeviceIdProvider deviceIdProvider,
                        final JGOLogger logger,
                        final DeviceInfo bootstrapComponent,
                        final SdkContext context2,
                        final UrlBuilder urlBuilder,
                        final PhoneNumberService phoneNumberService) {
        super();
        this.state = state;
        kotlinx.coroutines.sync.MutexKt.Mutex(false);

        // The CaseObserver is built with this instance and the argument 3. It is subscribed after
        // state is assigned, so an observer that reads state while subscribe runs finds it already
        // set.
        viewStateHolder.activeSlot.subscribe(new CaseObserver(this, 3));
    }
}
