package webview

/** What a web view box is given to show or run. */
abstract class WebviewContent
