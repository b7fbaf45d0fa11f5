package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.Serializable
import app.serialization.JGOActionModel
import app.serialization.JGOValueModel
import app.serialization.ValueModelSerializer

/**
 * Text-field box model. The box and form field properties are JGOFormFieldBoxModel's; only the
 * ten parameters here are properties of this class. Each names ValueModelSerializer explicitly and
 * defaults to null, so a missing key decodes to null rather than failing.
 */
@Serializable
class JGOTextFieldBoxModel(
    @Serializable(with=ValueModelSerializer::class) val placeholder: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val placeholderColor: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val keyboard: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val password: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val capitalization: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val contentType: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val maxLength: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val allowedChars: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val validators: JGOValueModel? = null,
    @Serializable(with=ValueModelSerializer::class) val enterKeyHint: JGOValueModel? = null
) : JGOFormFieldBoxModel()
