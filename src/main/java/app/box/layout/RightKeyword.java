package app.box.layout;

public final class RightKeyword extends CssKeyword {
    public static final RightKeyword INSTANCE = new RightKeyword();

    @Override
    public String cssValue() {
        return "right";
    }
}
