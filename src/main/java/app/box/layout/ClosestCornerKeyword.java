package app.box.layout;

// CSS radial gradient shapes and sizes
public final class ClosestCornerKeyword extends CssKeyword {
    /**
     * Not listed in CssKeyword.keywordMap under another name; it is reachable only as
     * "closest-corner".
     */
    public static final ClosestCornerKeyword INSTANCE = new ClosestCornerKeyword();

    @Override
    public String cssValue() {
        return "closest-corner";
    }
}
