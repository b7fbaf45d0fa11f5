/*
 * Persistent store for image sizes. The constructor asks the settings backend for one entry under
 * the key "image_sizes", passing two DefinitionLambda objects, and keeps the returned MmkvStore.
 */
package com.calreren.sdk.infra;

import app.di.DefinitionLambda;

import com.calreren.android.MmkvStore;
import com.calreren.sdk.persistent.SceneStore;
import com.calreren.sdk.persistent.SettingsBackend;

public final class ImageSizesStore implements SceneStore {
    public final MmkvStore imageSizes;

    public ImageSizesStore(SettingsBackend backend) {
        this.imageSizes = backend.createSettingEntry(
                "image_sizes",
                new DefinitionLambda(15),
                new DefinitionLambda(16)
        );
    }
}
