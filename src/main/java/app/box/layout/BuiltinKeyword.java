/*
 * Singleton CSS keyword whose text form, also used by toString, is "builtin".
 */
package app.box.layout;

public final class BuiltinKeyword extends CssKeyword {
    public static final BuiltinKeyword INSTANCE = new BuiltinKeyword();

    @Override
    public String cssValue() {
        return "builtin";
    }
}
