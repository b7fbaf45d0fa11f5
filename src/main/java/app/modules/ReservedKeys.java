/*
 * Defines one shared constant set of six fixed key strings, built once when the class loads.
 */
package app.modules;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class ReservedKeys {
    public static final Set<String> RESERVED_KEYS =
            SetsKt.setOf(new String[]{
                    "sceneId", "contentId", "smsKeyword", "back", "data", "inspect"});
}
