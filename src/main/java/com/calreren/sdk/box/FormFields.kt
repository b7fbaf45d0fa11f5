package com.calreren.sdk.box

import app.modules.ExpressionContext

/** A form field box, by the name the validators use. */
typealias FormFieldBox = FormField

/**
 * The fields of the form [formId] in [scene], each with its field name, in tree order. Fields with
 * no name, or of another form, are left out.
 */
internal fun findInputFields(scene: JGOScene, formId: Any?, context: ExpressionContext): Sequence<Pair<String, FormField>> =
    scene.node.descendants
        .filterIsInstance<FormField>()
        .filter { it.formId.resolve(context) == formId }
        .mapNotNull { field ->
            (field.formFieldId.resolve(context) as String?)
                ?.takeIf { it.isNotBlank() }
                ?.let { it to field }
        }

/**
 * True when this box is a field of the form named [selector], as the form's members are found.
 */
fun BaseBox.matches(selector: String, context: ExpressionContext): Boolean =
    this is FormField && formId.resolve(context) == selector
