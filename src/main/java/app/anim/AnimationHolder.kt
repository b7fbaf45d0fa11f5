package app.anim

/** Something that holds an animation's current value. */
interface AnimationHolder {
    /** The value as the animation stands now. */
    val current: Any?
}
