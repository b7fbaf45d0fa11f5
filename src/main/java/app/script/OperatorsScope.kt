package app.script

/**
 * A script scope that compares values with its [options], the operators a sort by key uses.
 */
interface OperatorsScope {
    val options: JsOperators
}
