package com.calreren.sdk.infra

import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Client

/**
 * Leaves each SDK breadcrumb (the top scene and stack size on navigation) on the Bugsnag client,
 * so later error reports show the way there. The app passes kind 2; it does not change the
 * breadcrumb.
 */
class ClientObserver(
    private val client: Client,
    kind: Int,
) : com.calreren.sdk.util.Observer<BreadcrumbEvent> {
    override fun observe(value: BreadcrumbEvent) {
        val type = when (value.type) {
            JGOLogger.Breadcrumb.Type.NAVIGATION -> BreadcrumbType.NAVIGATION
            JGOLogger.Breadcrumb.Type.HTTP -> BreadcrumbType.REQUEST
            JGOLogger.Breadcrumb.Type.USER -> BreadcrumbType.USER
            JGOLogger.Breadcrumb.Type.STATE -> BreadcrumbType.STATE
            JGOLogger.Breadcrumb.Type.DEFAULT -> BreadcrumbType.MANUAL
        }
        client.leaveBreadcrumb(value.type.name, value.data, type)
    }
}
