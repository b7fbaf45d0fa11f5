/*
 * Singleton CSS keyword rendering as "farthest-corner", the object keywordMap gives for that name.
 */
package app.box.layout;

public final class FarthestCornerKeyword extends CssKeyword {
    public static final FarthestCornerKeyword INSTANCE = new FarthestCornerKeyword();

    @Override
    public String cssValue() {
        return "farthest-corner";
    }
}
