package app.box.layout;

/** A single vertical alignment position. */
public final class TopKeyword extends CssKeyword {
    /**
     * Shared instance; keywordMap resolves "top" to this object.
     */
    public static final TopKeyword INSTANCE = new TopKeyword();
    @Override
    public String cssValue() {
        return "top";
    }
}
