package style

/** The font of a text: family, size, weight and style. */
typealias FontSpec = app.box.layout.FontParams
