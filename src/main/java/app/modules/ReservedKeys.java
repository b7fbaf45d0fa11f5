package app.modules;

import java.util.Set;

import kotlin.collections.G;

public abstract class ReservedKeys {
    /**
     * The six reserved key names, built once when the class is initialized.
     */
    public static final Set<String> RESERVED_KEYS =
            G.J(new String[]{
                    "sceneId", "contentId", "smsKeyword", "back", "data", "inspect"});
}
