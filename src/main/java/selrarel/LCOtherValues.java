package selrarel;

/**
 * Hidden or internal values of an element, not necessary to show.
 */
public class LCOtherValues {
}
