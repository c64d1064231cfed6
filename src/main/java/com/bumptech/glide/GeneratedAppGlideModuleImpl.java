/*
 * What Glide's annotation processor (not run in this build) generates for the app's @GlideModule
 * com.solvinia.jallalin.glide.GlideAppModule: Glide looks this class up by name when it starts and
 * hands its options and components to the app's module.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.solvinia.jallalin.glide.GlideAppModule;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideAppModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideAppModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }
}
