package drarotia;

/**
 * A card controller of the physical I/O, as LCPhysicalIO gives it by index.
 */
public interface LCControllerInterface {
}
