/*
 * Registers the app-wide Glide module so Glide's annotation processor generates the app's API.
 */
package com.solvinia.jallalin.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class GlideAppModule : AppGlideModule()
