package com.calreren.sdk.infra;

import com.github.drarilio.zoomimage.compose.zoom.m_2;

public interface ValueMapper {
    /**
     * TransformableMap returns a new mapper here and leaves the receiver unchanged.
     */
    ValueMapper map(m_2 f);
}
