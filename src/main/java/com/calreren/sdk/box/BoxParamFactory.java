/*
 * Declares builders that each turn one layout input into a NodeAttributeProperty for one kind of
 * attribute. The input is a BoxSpacing, BoxBounds, JGOReplicatorBox or ReplicatorSpanParams.
 * Implementations decide the mapping, and the interface itself holds no state and needs no call
 * order.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.NodeAttributeProperty;
import app.box.layout.BoxBounds;
import app.box.layout.BoxSpacing;

public interface BoxParamFactory {
    NodeAttributeProperty buildTextAttr(BoxSpacing spacingParams);

    NodeAttributeProperty buildTextAlignAttr(BoxSpacing bounds);

    NodeAttributeProperty buildLayoutAttr(BoxBounds boxBounds);

    NodeAttributeProperty buildSizeAttr(BoxBounds boxBounds);

    NodeAttributeProperty buildSpacingAttr(BoxBounds boxBounds);

    NodeAttributeProperty buildTransformAttr(JGOReplicatorBox replicatorBox);

    NodeAttributeProperty buildBorderAttr(BoxBounds boxBounds);

    NodeAttributeProperty buildMarginAttr(BoxBounds boxBounds);

    NodeAttributeProperty buildPaddingAttr(JGOReplicatorBox replicatorBox);

    NodeAttributeProperty buildShadowAttr(BoxSpacing boxBounds);

    /**
     * This is the only builder here that takes span parameters rather than a box or its spacing or
     * bounds.
     */
    NodeAttributeProperty buildGradientAttr(ReplicatorSpanParams spanParams);

    NodeAttributeProperty buildOpacityAttr(JGOReplicatorBox replicatorBox);

    NodeAttributeProperty buildPositionAttr(BoxBounds boxBounds);

    NodeAttributeProperty buildFontAttr(BoxSpacing boxBounds);
}
