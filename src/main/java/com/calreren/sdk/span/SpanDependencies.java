/*
 * Bundles the services a span needs into one object whose fields are all final; the constructor
 * stores five of them as given and builds the sixth, transport, from the variables and logger.
 */
package com.calreren.sdk.span;

import com.calreren.sdk.box.VariableRepository;
import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.infra.StartupLauncher;
import com.calreren.sdk.network.JGOHttp;
import com.calreren.sdk.ui.tasks.TaskExecutor;
import com.calreren.sdk.util.TimestampConverter;

public final class SpanDependencies {
    public static final SpanDependenciesCompanion Companion = new SpanDependenciesCompanion();

    public final JGOLogger infra;

    public final TimestampConverter settings;
    public final TaskExecutor tasks;
    public final StartupLauncher storage;
    public final JGOHttp network;

    public final DocumentUploadStatuses transport;

    /**
     * variables is not kept as a field; it only goes to DocumentUploadStatuses, which gets the
     * same logger as infra.
     */
    public SpanDependencies(VariableRepository variables, JGOLogger infra, TimestampConverter settings, TaskExecutor tasks, StartupLauncher storage, JGOHttp network)
    {
        this.infra = infra;
        this.settings = settings;
        this.tasks = tasks;
        this.storage = storage;
        this.network = network;
        this.transport = new DocumentUploadStatuses(variables, infra);
    }
}
