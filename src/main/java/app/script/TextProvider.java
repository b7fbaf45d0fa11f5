/*
 * Declares one method that returns a text description of the implementing object.
 */
package app.script;

public interface TextProvider {
    String describe();
}
