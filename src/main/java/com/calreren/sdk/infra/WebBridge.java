package com.calreren.sdk.infra;

import com.calreren.sdk.actiondata.ActionParameters;
import com.calreren.sdk.actiondata.SuspendActionRunner;
import com.calreren.sdk.box.JGOEmbedBox;

import callback.BindFunction;
import coroutine.Continuation2;

import java.util.Map;

/**
 * Bridge between the web view and the SDK: embed lookup, incoming messages, the share action, and
 * actions built from parameters.
 */
public interface WebBridge {
    Object getEmbed(JGOEmbedBox.EmbedType embedType,
                    Continuation2 $completion);
    void onWebMessage(Map data);
    BindFunction getShareAction();
    SuspendActionRunner getAction(ActionParameters params);
}
