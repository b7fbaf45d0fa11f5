package app.box.layout;

public final class LeftKeyword extends CssKeyword {
    /**
     * Shared instance; keywordMap maps both "start" and "left" here.
     */
    public static final LeftKeyword INSTANCE = new LeftKeyword();

    @Override
    public String cssValue() {
        return "left";
    }
}
