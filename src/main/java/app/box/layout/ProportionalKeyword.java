package app.box.layout;

public final class ProportionalKeyword extends CssKeyword {
    public static final ProportionalKeyword INSTANCE = new ProportionalKeyword();

    @Override
    public String cssValue() {
        return "proportional";
    }
}
