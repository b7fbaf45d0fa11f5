/*
 * On each locale change, launches a task on the given runner that downloads locale messages. The
 * new locale itself is not passed to the downloader.
 */
package com.calreren.sdk.box

import com.calreren.sdk.infra.JGOLocale
import com.calreren.sdk.ui.tasks.TaskExecutor as TaskRunner
import com.calreren.sdk.util.Observer

internal class MessagesObserver(
    val taskRunner: TaskRunner,
    val downloader: JGOLocaleMessagesDownloader
) : Observer<JGOLocale> {
    override fun observe(it: JGOLocale) {
        TaskRunner.launchTask(taskRunner) {
            downloader.download()
        }
    }
}
