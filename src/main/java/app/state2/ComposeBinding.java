/*
 * Concrete ComposeState with no members of its own beyond the inherited compose field.
 */
package app.state2;

public final class ComposeBinding extends ComposeState {
}
