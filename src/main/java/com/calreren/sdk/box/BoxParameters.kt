/*
 * Holds the inputs a box is built from and gives them value equality, so parameters with equal
 * scene, spec, parent, previous sibling and replicant spec compare equal and hash alike.
 */
package com.calreren.sdk.box

import com.calreren.sdk.network.models.JGOBoxModel

/**
 * Immutable set of parameters needed to create a box.
 */
public class BoxParameters(
    public val prevSibling: BaseBox?,
    public val parent: IntrinsicSizeProvider,
    public val replicantSpec: JGOReplicantSpec?,
    public val scene: JGOScene,
    public val spec: JGOBoxModel
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxParameters) return false
        if (scene != other.scene) return false
        if (spec != other.spec) return false
        if (parent != other.parent) return false
        if (prevSibling != other.prevSibling) return false
        if (replicantSpec != other.replicantSpec) return false
        return true
    }

    /**
     * Folds the five fields with the 31 multiplier in the same order equals checks them. A null
     * prevSibling or replicantSpec counts as 0.
     */
    override fun hashCode() = (
        (((((scene.hashCode() * 31) + spec.hashCode()) * 31) + parent.hashCode()) * 31) +
        (prevSibling?.hashCode() ?: 0)
    ) * 31 + (replicantSpec?.hashCode() ?: 0)

    override fun toString(): String {
        return "Parameters(scene=$scene, spec=$spec, parent=$parent, " +
            "prevSibling=$prevSibling, replicantSpec=$replicantSpec)"
    }
}

/** The parameters a box is created with, as the box classes name them. */
typealias BoxContext = BoxParameters
