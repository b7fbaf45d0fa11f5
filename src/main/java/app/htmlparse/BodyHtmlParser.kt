/*
 * Sets up a new document with an html, head and body skeleton, then parses an HTML string as a
 * fragment in the context of that body and moves the resulting nodes into it. Every
 * HtmlTreeBuilder field is assigned one by one before any token is read. The context tag name
 * chooses the tokeniser's start state, and the ancestors of the context supply any enclosing form.
 * A loop then pulls tokens until EOF, passes each to the tree builder and resets it. After that
 * loop, the open-element stack is drained, the tokeniser is closed, and the parsed children are
 * moved under the body.
 */
package app.htmlparse

import com.fleeksoft.ksoup.parser.HtmlTreeBuilderState
import com.fleeksoft.ksoup.parser.Token.TokenType
import com.fleeksoft.ksoup.parser.TokeniserState
import com.calreren.sdk.actiondata.ObjectWrapper

import java.io.StringReader
import java.util.ArrayList
import java.util.HashMap

import app.util4.Document
import app.util4.Element
import app.util4.FormElement

import html.token.EndTag
import html.token.HtmlTreeBuilder
import html.token.ParseSettings
import html.token.StartTag
import html.token.StateTokeniser
import html.token.Token
import html.token.Tokeniser

object BodyHtmlParser {
    @JvmStatic
    fun parseBodyFragment(bodyHtml: String): Document {
        // The skeleton is built before doc.body() is read, and its body element becomes the
        // context that finally receives the parsed nodes.
        val doc = Document("")
        val root = Element.appendElement(doc, "html")
        Element.appendElement(root, "head")
        Element.appendElement(root, "body")
        val context = doc.body()

        val parser = HtmlTreeBuilder()
        val wrapper = ObjectWrapper(parser)
        val reader = StringReader(bodyHtml)


        // The fields below form the parser's whole starting state, and every later step relies on
        // them: the loop uses stateTokeniser and currentToken, the drain loop uses stack, and the
        // cleanup uses tokeniser.
        parser.errors = StartTag(parser)
        parser.document = Document("http://www.w3.org/1999/xhtml", "")
        parser.currentElement().wrapper = wrapper
        parser.wrapperRef = wrapper
        parser.parseSettings = ParseSettings.htmlDefault
        parser.tokeniser = Tokeniser(reader)
        parser.getTokeniser().newlinePositions = null
        parser.stateTokeniser = StateTokeniser(parser)
        parser.stack = ArrayList(32)
        parser.formatting = HashMap()
        // The same EndTag instance is shared with emptyEndTag. As a starting token its type is not
        // EOF, so the main loop runs at least once.
        parser.currentToken = EndTag(parser)
        parser.emptyEndTag = parser.currentToken
        parser.baseUri = ""
        parser.currentElement()
        parser.currentTokenState = HtmlTreeBuilderState.Initial
        parser.pendingMarker = null
        parser.inBody = false
        parser.headElement = null
        parser.formElement = null
        parser.contextElement = null
        parser.openElements = ArrayList()
        parser.pendingTable = ArrayList()
        parser.errorTracker = StartTag(parser)
        parser.framesetOk = true
        parser.fosterInserts = false
        parser.currentTokenState = HtmlTreeBuilderState.Initial
        parser.endTagSeen = true

        // Parsing happens under a fresh element with the same tag as the context, not under the
        // body itself; its children are moved across at the end.
        val tagName = context.tag.name
        val tag = parser.createTag(tagName, "http://www.w3.org/1999/xhtml", parser.parseSettings)
        parser.contextElement = Element(tag, parser.baseUri)

        // Quirks mode is copied from the context's owner document only when there is one;
        // otherwise the current element keeps its own value.
        if (context.ownerDocument() != null) {
            parser.currentElement().quirksMode = context.ownerDocument()!!.quirksMode
        }

        // The start state follows HTML rules for fragment contexts. With "textarea" the tokeniser
        // starts in Rcdata, so "<b>" in the input stays text. The context here is body, which
        // reaches the Data branch.
        when (tagName) {
            "script" -> {
                parser.stateTokeniser!!.setState(TokeniserState.ScriptData)
            }

            "textarea", "title" -> {
                parser.stateTokeniser!!.setState(TokeniserState.Rcdata)
            }

            "iframe", "xmp", "style", "noframes", "noembed" -> {
                parser.stateTokeniser!!.setState(TokeniserState.Rawtext)
            }

            "plaintext" -> {
                parser.stateTokeniser!!.setState(TokeniserState.PLAINTEXT)
            }

            "template" -> {
                parser.stateTokeniser!!.setState(TokeniserState.Data)
                // A template context also switches the insertion mode, in addition to the
                // tokeniser state.
                parser.transition(HtmlTreeBuilderState.InTemplate)
            }

            else -> {
                parser.stateTokeniser!!.setState(TokeniserState.Data)
            }
        }

        // The context element is appended and inserted before resetInsertionMode, so the reset can
        // pick its mode from this element.
        parser.currentElement().appendChild(parser.contextElement!!)
        parser.insertNode(parser.contextElement!!)
        parser.resetInsertionMode()

        // The walk starts at the context itself and climbs through its parents. The nearest
        // FormElement wins, and if none is found formElement stays null.
        var current: Element? = context
        while (current != null) {
            if (current is FormElement) {
                parser.formElement = current
                break
            }
            current = current.parent()
        }

        // Pending characters are emitted before a pending tag. If the buffer holds "ab" and a tag
        // is pending, the first pass emits a character token "ab". On the next pass isEmitPending
        // is still true, so nothing more is read, and the tag is emitted. The loop ends after the
        // EOF token is processed, because currentToken is set before process.
        while (parser.currentToken?.type != TokenType.EOF) {
            val state = parser.stateTokeniser!!
            while (!state.isEmitPending) {
                state.tokeniserState.read(state, state.reader)
            }
            val cbuf = state.charsBuilder
            val len = cbuf.length
            val charPending = state.charPending
            var token: Token = charPending
            if (len > 0) {
                val chars = cbuf.toString()
                cbuf.clear()
                charPending.data = chars
                state.charsString = null
            } else {
                val c = state.charsString
                if (c != null) {
                    charPending.data = c
                    state.charsString = null
                } else {
                    state.isEmitPending = false
                    token = state.emitPending!!
                }
            }
            parser.currentToken = token
            parser.process(token)
            // charPending and the emitted tag objects are reused on later passes, so each one is
            // reset once processed.
            token.reset()
        }

        // Pops until the stack is empty, then sets it to null, which ends the loop through the ?:
        // break. A stack that is already null exits at once.
        while (true) {
            val pending = parser.stack ?: break
            if (pending.isEmpty()) {
                parser.currentElement()
                parser.stack = null
            } else {
                parser.pop()
            }
        }

        if (parser.tokeniser != null) {
            parser.getTokeniser().close()
            parser.stateTokeniser = null
            parser.stack = null
            parser.formatting = null
        }

        // When a context element exists, its siblings are first inserted into it as children, and
        // then all its children are taken. Otherwise the current element's children are used.
        val toAppend = parser.contextElement?.let { element ->
            val siblings = element.siblingNodes()
            if (siblings.isNotEmpty()) {
                parser.contextElement!!.insertChildren(siblings)
            }
            parser.contextElement!!.childNodes()
        } ?: parser.currentElement().childNodes()

        // Copying to an array keeps the later removals from changing the list being iterated.
        val elementsList = toAppend.toTypedArray()

        // Nodes from the last index down to index 1 are removed, and index 0 is left in place.
        // With three nodes, [2] and [1] are removed, then [0], [1] and [2] are appended to the
        // body in order.
        for (i in elementsList.size - 1 downTo 1) {
            elementsList[i].remove()
        }

        for (i in elementsList.indices) {
            context.appendChild(elementsList[i])
        }

        return doc
    }
}
