/*
 * Static ordinal table for switches on Document.OutputSettings.Syntax: xml maps to 1, html to 2,
 * and any other constant to 0. The array is filled locally and stored in the static field only
 * after both assignments.
 */
package app.util4;

import com.fleeksoft.ksoup.nodes.Document;

// Ordinal lookup table used when switching on Document.OutputSettings.Syntax
public abstract class DocumentSyntaxSwitchMap {
    public static final int[] $SwitchMap$com$fleeksoft$ksoup$nodes$Document$OutputSettings$Syntax;

    static {
        int[] ordinals = new int[Document.OutputSettings.Syntax.values().length];
        try {
            ordinals[Document.OutputSettings.Syntax.xml.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Document.OutputSettings.Syntax.html.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fleeksoft$ksoup$nodes$Document$OutputSettings$Syntax = ordinals;
    }
}
