package bridge

/** What a link or a message of a web page decodes to (UriParser): a scene, a report, data asked for, ... */
typealias WebviewMessageAction = action.ActionData
