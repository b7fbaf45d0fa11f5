/*
 * Contract between the SDK and embedded web content: fetching an embed by type, receiving web
 * messages as maps, and supplying share and parameterized actions.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.actiondata.ActionParameters;
import com.calreren.sdk.actiondata.SuspendActionRunner;
import com.calreren.sdk.box.JGOEmbedBox;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

import java.util.Map;

public interface WebBridge {
    /**
     * A Kotlin suspend function seen from Java: the result comes through $completion.
     */
    Object getEmbed(JGOEmbedBox.EmbedType embedType,
                    Continuation $completion);
    void onWebMessage(Map data);
    Function2 getShareAction();
    SuspendActionRunner getAction(ActionParameters params);
}
