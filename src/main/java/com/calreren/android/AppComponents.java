/*
 * Builds and holds the SDK's Android-side components from the shared AppDependencies and the app
 * config. The constructor wires a location monitor, a UI callback bridge, an optional USB
 * accessory handler, Firebase messaging, an autofill context and a shake detector. It then
 * installs a CrashHandler as the default uncaught-exception handler and hands it the previous one.
 * Other code reaches the components through requireInstance, which throws until the static
 * instance has been set, so it must run after the SDK delegate's onCreate.
 */
package com.calreren.android;


import com.calreren.sdk.android.JGOAndroidLocationMonitor;
import com.calreren.sdk.android.ShakeDetector;
import com.calreren.sdk.android.JGOUsbAccessoryHandler;
import com.calreren.sdk.android.notifications.JGOFirebaseMessaging;
import com.calreren.sdk.android.notifications.NotificationTagRegistry;
import com.calreren.sdk.android.ui.CallbackRunnable;
import com.calreren.sdk.infra.AppDependencies;
import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.infra.ObservableHolder;
import com.calreren.sdk.network.CoilImageLoaderProvider;
import com.calreren.sdk.property.JGOPropertyManager;
import com.calreren.sdk.report.SdkReporter;

public final class AppComponents {
    public final AppDependencies infra;
    /**
     * This field is static and is not assigned anywhere in this class; requireInstance throws
     * while it is null.
     */
    public static AppComponents instance;
    public final StoreHolder pageStore;
    public final JGOAndroidActivityInteractor cache;
    public final EmptyModule manager;
    public final CoilImageLoaderProvider network;
    public final boolean supportsUsb;
    public final CallbackRunnable uiBridge;
    public final JGOUsbAccessoryHandler androidServices;
    public final JGOFirebaseMessaging notifications;
    public final AutofillContext pointerHandler;

    public AppComponents(AppDependencies appDependencies, EncryptedMmkvPersistentStore encryptedMmkvPersistentStore, StoreHolder pageStoreRef, NotificationTagRegistry notificationTagRegistry, JGOAndroidActivityInteractor cache, EmptyModule manager, CoilImageLoaderProvider network, AndroidConfig config) {
        this.infra = appDependencies;
        this.pageStore = pageStoreRef;
        this.cache = cache;
        this.manager = manager;
        this.network = network;
        this.supportsUsb = config.debuggable;
        JGOLogger logger = appDependencies.logger;
        ObservableHolder observableHolder = appDependencies.handler;
        // The monitor is built only for what its constructor does; no reference to it is kept.
        new JGOAndroidLocationMonitor(logger, observableHolder, config.app, appDependencies.permissionManager, appDependencies.locationFenceHandler, appDependencies.taskExecutor);
        this.uiBridge = new CallbackRunnable(appDependencies.permissionManager, appDependencies.permissionManager.getPrompts(), cache);
        // The flag is read once, at construction, from the active property, so a later property
        // change neither creates nor drops the USB handler.
        boolean usbSupported = appDependencies.propertyManager.getActiveProperty().getSupportUSB();
        SdkReporter sdkReporter = appDependencies.sdkReporter;
        JGOPropertyManager propertyManager = appDependencies.propertyManager;
        // androidServices is null when that flag is false, so any code that uses it has to check
        // for null first.
        JGOUsbAccessoryHandler usbAccessoryHandler = usbSupported ? new JGOUsbAccessoryHandler(observableHolder, cache, logger, propertyManager, sdkReporter, appDependencies.boxStore, appDependencies.syncState, appDependencies.boxStore, appDependencies.rStore) : null;
        this.androidServices = usbAccessoryHandler;
        this.notifications = new JGOFirebaseMessaging(logger, appDependencies.syncState, config.app, sdkReporter, new CallbackRunnable(config.app), appDependencies.taskExecutor, appDependencies.appViewModel, pageStoreRef, notificationTagRegistry);
        this.pointerHandler = new AutofillContext(cache, config.app);
        // Like the location monitor, the shake detector is built for its constructor's effects and
        // is not stored.
        new ShakeDetector(observableHolder, appDependencies.viewStateHolder, config.app, propertyManager);
        // The previous default handler is captured before the replacement is installed, then
        // passed to CrashHandler together with these components.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, uncaughtExceptionHandler));
    }

    /**
     * The running components; throws while the SDK has not been initialized.
     */
    public static AppComponents requireInstance() {
        AppComponents components = instance;
        if (components == null) {
            throw new RuntimeException("You must first call JGOSDKDelegate.onCreate");
        }
        return components;
    }

    /** The SDK's dependencies, the same object as {@link #infra}. */
    public AppDependencies getSdk() {
        return infra;
    }
}
