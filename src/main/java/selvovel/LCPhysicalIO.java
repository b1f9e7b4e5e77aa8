package selvovel;

import io.InputOutputValue;

import drarotia.LCControllerInterface;

/**
 *
 * This class concern on the access to the real physical I/O
 *
 */
public abstract class LCPhysicalIO {

    /**
     * Access goes by integer index. LCElement keeps such indices in indexOfRealOUTPUT and
     * indexOfRealINPUT, which start at -1.
     */
    public abstract InputOutputValue getOutputValueFromPhysicalIO(int index);

    public abstract InputOutputValue getInputValueFromPhysicalIO(int index);

    public abstract LCControllerInterface getOUTCardControllerFromPhysicalIO(int index);

    public abstract LCControllerInterface getINCardControllerFromPhysicalIO(int index);
}
