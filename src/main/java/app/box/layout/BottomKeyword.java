package app.box.layout;

/** A single vertical alignment position. */
public final class BottomKeyword extends CssKeyword {
    /**
     * Shared instance; keywordMap resolves "bottom" to this object.
     */
    public static final BottomKeyword INSTANCE = new BottomKeyword();

    @Override
    public String cssValue() {
        return "bottom";
    }
}
