/*
 * Finds the boxes in a scene's tree that match a selector string, evaluated in the given
 * expression context, and returns them as a lazy sequence.
 */
package com.calreren.sdk.box

import app.modules.ExpressionContext

public object BoxFinder {
    public fun findBox(scene: JGOScene, selector: String?, context: ExpressionContext): Sequence<BaseBox> {
        if (selector != null && !selector.isBlank()) {
            // boxes of the scene that match the selector, each one once
            return tree(scene)
                .flatMap { node -> (node as JGOScene).node.descendants }
                .mapNotNull { box -> box as? BaseBox }
                .filterNot { box -> box.id == null }
                .filter { box -> box.matches(selector, context) }
                .distinctBy { box -> box.id }
        }
        // A null or blank selector matches nothing, so the tree is never walked.
        return emptySequence()
    }
}
