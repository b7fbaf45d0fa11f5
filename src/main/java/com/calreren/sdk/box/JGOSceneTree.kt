package com.calreren.sdk.box

// Yields the scene itself, followed by the trees of all its children.
internal fun tree(scene: Scene): Sequence<Any> = sequence {
    yield(scene)
    // Pre-order, depth first: each child's whole tree precedes the next child.
    scene.children
        .forEach { yieldAll(tree(it)) }
}
