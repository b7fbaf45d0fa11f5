package reportinfo

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId

/**
 * The scene a report is about: its template and the content it shows. Its text form is the
 * template id, then the content id after a colon when there is one.
 */
class ReportInfo(val target: JGOSceneId?, val content: ContentId?) {
    override fun toString(): String = listOfNotNull(target?.value, content?.value).joinToString(":")
}

fun reportInfoOf(target: JGOSceneId?, content: ContentId?): ReportInfo = ReportInfo(target, content)
