/*
 * Singleton CSS keyword whose text form, also used by toString, is "custom".
 */
package app.box.layout;

public final class CustomKeyword extends CssKeyword {
    public static final CustomKeyword INSTANCE = new CustomKeyword();

    @Override
    public String cssValue() {
        return "custom";
    }
}
