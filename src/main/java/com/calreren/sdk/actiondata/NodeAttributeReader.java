/*
 * Declares one method that reads an attribute as an Object for the given SceneComponent, and
 * callers cast the result.
 */
package com.calreren.sdk.actiondata;

import app.box.layout.SceneComponent;

public interface NodeAttributeReader {
    Object getAttribute(SceneComponent node);
}
