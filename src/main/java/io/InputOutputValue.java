package io;

/**
 * The value of one input or output, as LCElement.onInputUpdate takes it and LCPhysicalIO gives it.
 */
public class InputOutputValue {
}
