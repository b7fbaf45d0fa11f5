package app.box.layout;

public final class MiddleKeyword extends CssKeyword {
    /**
     * Shared instance; keywordMap resolves "middle" to this object.
     */
    public static final MiddleKeyword INSTANCE = new MiddleKeyword();

    @Override
    public String cssValue() {
        return "middle";
    }
}
