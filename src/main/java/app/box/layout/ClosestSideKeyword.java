/*
 * Singleton CSS keyword rendering as "closest-side", the object keywordMap gives for that name.
 */
package app.box.layout;

public final class ClosestSideKeyword extends CssKeyword {
    public static final ClosestSideKeyword INSTANCE = new ClosestSideKeyword();

    @Override
    public String cssValue() {
        return "closest-side";
    }
}
