package selrarel;

/**
 * The type of an element; an element is NONE until setType is called.
 */
public enum LCElementType {
    NONE
}
