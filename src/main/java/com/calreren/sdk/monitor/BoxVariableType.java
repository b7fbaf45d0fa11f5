/*
 * An ActionBoxModelBase that holds one VariableRepository, fixed at construction because the field
 * is final.
 */
package com.calreren.sdk.monitor;

import com.calreren.sdk.box.VariableRepository;

public final class BoxVariableType implements ActionBoxModelBase {
    public final VariableRepository box;

    public BoxVariableType(VariableRepository box) {
        this.box = box;
    }
}
