// Stand-in for the certificate-transparency library: log list results, raw (as fetched: the list
// and its signature) and parsed (the logs it names).
package com.babylon.certificatetransparency.loglist

sealed class RawLogListResult {
    class Success(val logList: String, val signature: ByteArray) : RawLogListResult()

    abstract class Failure : RawLogListResult()
}

/** Why fetching a raw log list failed. */
sealed class GetLogListResult : RawLogListResult.Failure() {
    class OtherFailure(val exception: Throwable) : GetLogListResult()
    class NotModified : GetLogListResult()
    class MalformedData : GetLogListResult()
}

/** One CT log: its id and its public key, both Base64 as the list gives them. */
class LogServer(val id: String, val key: String)

sealed class LogListResult {
    class Valid(val servers: List<LogServer>) : LogListResult()
    class Invalid(val reason: String) : LogListResult()
}
