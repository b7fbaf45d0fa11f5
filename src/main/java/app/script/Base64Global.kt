package app.script

object Base64Global : Resolver {
    /**
     * Each lookup builds a new Base64Function; any other member name is EmptyResult.
     */
    override fun resolve(token: String, receiver: ExpressionContext): ResolveResult {
        return if (token == "encode") Success(Base64Function(kind = 0))
            else if (token == "decode") Success(Base64Function(kind = 1))
            else EmptyResult
    }

    /**
     * Text shown when the global itself is turned into a string.
     */
    override fun toString(): String {
        return "[object Base64]"
    }
}
