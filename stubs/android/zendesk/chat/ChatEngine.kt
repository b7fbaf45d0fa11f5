// Stand-in for the Zendesk Chat SDK's chat engine (no registry serves the SDK here): the engine of the messaging
// screen that connects the visitor to the account's agents.
package zendesk.chat

import zendesk.classic.messaging.Engine

class ChatEngine private constructor() : Engine {
    override val id = "zendesk.chat"

    companion object {
        @JvmStatic
        fun engine(): Engine = ChatEngine()
    }
}
