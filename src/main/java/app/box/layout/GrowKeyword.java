package app.box.layout;

public final class GrowKeyword extends CssKeyword {
    public static final GrowKeyword INSTANCE = new GrowKeyword();

    @Override
    public String cssValue() {
        // Shared instance; keywordMap resolves "grow" to this object.
        return "grow";
    }
}
