/*
 * Base for CSS keyword values, each of which gives its text through cssValue. It also holds a
 * shared table that turns keyword names into those objects.
 */
package app.box.layout;

import com.calreren.sdk.util.CaseInsensitiveLookup;

import kotlin.Pair;

/**
 Common CSS keywords
 */
public abstract class CssKeyword {
    public abstract String cssValue();

    /**
     * Printing a keyword yields its CSS text, so string concatenation emits that text directly.
     * Percent overrides this.
     */
    public String toString() {
        return cssValue();
    }

    /**
     * Several names share one object: "start" and "left" both give LeftKeyword, "end" and "right"
     * both give RightKeyword, and "100%" gives Percent.HUNDRED. So a result's cssValue need not
     * equal the name looked up.
     */
    public static final CaseInsensitiveLookup keywordMap = new CaseInsensitiveLookup(kotlin.collections.CollectionsKt.<Pair<String, Object>>listOf(new Pair[]{
            new Pair("auto", AutoScope.INSTANCE),
            new Pair("proportional", ProportionalKeyword.INSTANCE),
            new Pair("grow", GrowKeyword.INSTANCE),
            new Pair("all", AllScope.INSTANCE),
            new Pair("start", LeftKeyword.INSTANCE),
            new Pair("left", LeftKeyword.INSTANCE),
            new Pair("center", CenterKeyword.INSTANCE),
            new Pair("end", RightKeyword.INSTANCE),
            new Pair("right", RightKeyword.INSTANCE),
            new Pair("top", TopKeyword.INSTANCE),
            new Pair("middle", MiddleKeyword.INSTANCE),
            new Pair("bottom", BottomKeyword.INSTANCE),
            new Pair("farthest-corner", FarthestCornerKeyword.INSTANCE),
            new Pair("farthest-side", FarthestSideKeyword.INSTANCE),
            new Pair("closest-corner", ClosestCornerKeyword.INSTANCE),
            new Pair("closest-side", ClosestSideKeyword.INSTANCE),
            new Pair("100%", Percent.HUNDRED)
    }));

    public static final Observables Companion = Observables.INSTANCE;
}
