/*
 * Singleton CSS keyword whose text form, also used by toString, is "constant".
 */
package app.box.layout;

public final class ConstantKeyword extends CssKeyword {
    public static final ConstantKeyword INSTANCE = new ConstantKeyword();

    @Override
    public String cssValue() {
        return "constant";
    }
}
