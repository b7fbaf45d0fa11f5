package com.calreren.sdk.report

/**
 * Where the reports wait until they are uploaded: [ReportStorage] keeps them, and
 * JGOReportUploader reads and drops them.
 */
interface ReportStore
