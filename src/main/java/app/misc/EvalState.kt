package app.misc

/**
 * Where an animation stands while its expressions are evaluated: progress runs from 0 at the
 * first frame to 1 at the last.
 */
class EvalState(val progress: Float)
