/*
 * Supplies the shared keyword object whose CSS value is auto.
 */
package app.box.layout;

public final class AutoScope extends CssKeyword {
    public static final AutoScope INSTANCE = new AutoScope();

    @Override
    public final String cssValue() {
        return "auto";
    }
}
