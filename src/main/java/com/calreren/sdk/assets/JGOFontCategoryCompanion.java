package com.calreren.sdk.assets;

/**
 * Companion of JGOFontCategory, as Kotlin declares it: no members of its own; the lookup by family
 * is the extension String.categoryForFamily().
 */
public final class JGOFontCategoryCompanion {
}
