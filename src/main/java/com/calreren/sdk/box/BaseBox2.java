/*
 * Base for boxes built with JGOScrollDirection.NONE, whatever the parameters.
 */
package com.calreren.sdk.box;

public abstract class BaseBox2 extends BaseBox {
    public BaseBox2(BoxParameters parameters) { super(parameters, JGOScrollDirection.NONE); }
}
