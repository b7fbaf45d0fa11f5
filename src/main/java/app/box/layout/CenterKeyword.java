package app.box.layout;

/** A single horizontal/vertical alignment position. */
public final class CenterKeyword extends CssKeyword {
    /**
     * Shared instance; keywordMap resolves "center" to this object.
     */
    public static final CenterKeyword INSTANCE = new CenterKeyword();

    @Override
    public String cssValue() {
        return "center";
    }
}
