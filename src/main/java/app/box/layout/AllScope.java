/*
 * Supplies the shared keyword object whose CSS value is all.
 */
package app.box.layout;

public final class AllScope extends CssKeyword {
    public static final AllScope INSTANCE = new AllScope();

    @Override
    public final String cssValue() {
        return "all";
    }
}
