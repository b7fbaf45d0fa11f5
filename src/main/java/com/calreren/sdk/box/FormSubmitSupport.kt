package com.calreren.sdk.box

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.ValueConverter
import com.calreren.sdk.util.toSequence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * The names the form submitter reads the action's services by.
 */

/** The environment's variables, which a submitted form sends along. */
val JGOActionExecutionContext.variables: VariableRepository get() = viewport

/**
 * The environment's variables, each by its name, with the text of its value as ValueConverter gives it (a map or
 * list as JSON). An object variable holds a map or list (SET_VARIABLE); one that holds anything else, such as the
 * layout's text measurer, has no value to send and is left out.
 */
val VariableRepository.map: Map<String, String>
    get() = environmentVariables
        .filterValues { it.typeConverter != ObjectType || it.value.let { value -> value == null || value is Map<*, *> || value.toSequence() != null } }
        .mapValues { (_, variable) -> ValueConverter.asString(variable.value) }

/** The scope that runs the scene's work on the UI. */
val JGOScene.uiScope: CoroutineScope get() = services.uiScope

/** Launches [block] in [scope], its failures handled as this executor's other tasks are. */
internal fun TaskExecutor.launchIn(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch(exceptionHandler) { block() }

/** The input boxes of a form, as against its submit box, whose own value is sent apart. */
typealias InputBoxGroup = TextInputBox
