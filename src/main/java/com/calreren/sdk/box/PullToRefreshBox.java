/*
 * Box with scroll direction NONE whose constructor turns the action model in its spec into action
 * parameters tagged with the pull-to-refresh cause.
 */
package com.calreren.sdk.box;

import app.serialization.ActionModel;
import com.calreren.sdk.actiondata.ActionParameters;
import com.calreren.sdk.actiondata.ActionParamsFactory;
import com.calreren.sdk.actiondata.JGOCauseType;
import com.calreren.sdk.network.models.JGOActionBoxModel;

/**
 * Box that builds pull-to-refresh action parameters from its action model.
 */
public final class PullToRefreshBox extends BaseBox2 {
    public final ActionParameters actionParameters;

    public PullToRefreshBox(BoxParameters parameters) {
        super(parameters);
        ActionParamsFactory actionParamsFactory = ActionParameters.Companion;
        // The spec must be a JGOActionBoxModel. Any other spec type throws ClassCastException
        // here, and the box is never built.
        ActionModel actionModel = ((JGOActionBoxModel) parameters.getSpec()).getActionHandler();
        this.actionParameters = actionParamsFactory.createParameters(
                this,
                actionModel,
                JGOCauseType.CT_PULL_TO_REFRESH
        );
    }
}
