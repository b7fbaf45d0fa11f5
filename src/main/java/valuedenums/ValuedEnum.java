package valuedenums;

/**
 * An enum constant with a fixed int value, which is what goes over the wire instead of its name
 * or ordinal.
 */
public interface ValuedEnum {
    int getValue();
}
