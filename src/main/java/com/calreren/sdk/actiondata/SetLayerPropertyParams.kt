package com.calreren.sdk.actiondata

/**
 * The arguments of SET_LAYER_PROPERTY as ActionArgumentSupplier reads them: 0 the target box, 1 the
 * property name, 2 the value. Each call resolves them anew.
 */
internal class SetLayerPropertyParams(val params: ActionParameters) : () -> Params {
    override fun invoke(): Params = ActionArgumentSupplier(params, 0).invoke() as Params
}
