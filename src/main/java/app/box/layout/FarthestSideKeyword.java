/*
 * Singleton CSS keyword rendering as "farthest-side", the object keywordMap gives for that name.
 */
package app.box.layout;

public final class FarthestSideKeyword extends CssKeyword {
    public static final FarthestSideKeyword INSTANCE = new FarthestSideKeyword();

    @Override
    public String cssValue() {
        return "farthest-side";
    }
}
