package app.serialization

/** An action model of tokens given as any values (a page's message): each token is the value's text. */
fun ActionModel(tokens: List<*>): ActionModel = ActionModel(tokens.map { it.toString() })
