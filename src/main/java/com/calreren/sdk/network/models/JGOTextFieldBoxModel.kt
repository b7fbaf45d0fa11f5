package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.Serializable
import app.serialization.ActionModel
import app.serialization.ValueModel
import app.serialization.ValueModelSerializer

/**
 * Text-field box model. The box and form field properties are JGOFormFieldBoxModel's; only the
 * ten parameters here are properties of this class. Each names ValueModelSerializer explicitly and
 * defaults to null, so a missing key decodes to null rather than failing.
 */
@Serializable
class JGOTextFieldBoxModel(
    @Serializable(with=ValueModelSerializer::class) val placeholder: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val placeholderColor: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val keyboard: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val password: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val capitalization: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val contentType: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val maxLength: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val allowedChars: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val validators: ValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val enterKeyHint: ValueModel? = null
) : JGOFormFieldBoxModel()
