package selrarel;

import io.InputOutputValue;

import java.awt.Dimension;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import selvovel.LCBridge;

import util.ClassToDB;

/**
 *
 * An element should describe the input and output list. Each input or output
 * should use a class of InputOutputValue in order to determine the status.
 *
 * The description may be used (and showed) to see the working behavior or the
 * objective of the element.
 *
 */
public abstract class LCElement {

    private String description;
    private String label;
    /**
     * Written by setOtherValues. Protected, so that a subclass's getOtherValues can return this
     * instance.
     */
    protected LCOtherValues otherValues = new LCOtherValues();
    private int elementID;
    /**
     * Stays NONE unless setType is called.
     */
    private LCElementType type = LCElementType.NONE;
    //index of the fisical output/input (list from i/o expander board or other)
    private int indexOfRealOUTPUT = -1;
    /**
     * Both indices stay -1 until set. Nothing in this class checks them against LCPhysicalIO.
     */
    private int indexOfRealINPUT = -1;

    public int getIndexOfRealOUTPUT() {
        return indexOfRealOUTPUT;
    }

    public void setIndexOfRealOUTPUT(int indexOfRealOUTPUT) {
        this.indexOfRealOUTPUT = indexOfRealOUTPUT;
    }

    public int getIndexOfRealINPUT() {
        return indexOfRealINPUT;
    }

    public void setIndexOfRealINPUT(int indexOfRealINPUT) {
        this.indexOfRealINPUT = indexOfRealINPUT;
    }

    public LCElementType getType() {
        return type;
    }

    public void setType(LCElementType type) {
        this.type = type;
    }

    /**
     * This method forces the observe of the inputs
     *
     * @param inputValue input quue for the matched element (one or more)
     */
    public abstract boolean onInputUpdate(InputOutputValue inputValue);

    /**
     * Return the panel used to change value of a particular element
     *
     * @return LCElementPanelEdit, or null if this element don't need to be
     * edited when istanced.
     */
    public abstract LCElementPanelEdit getJpanelForElementEdit();

    /**
     * Get the dimension used to display the form to change the edit value
     *
     * @return If 0.0 0.0, thr logical controller should'nt display
     * the edit form, or this state is indifferent
     */
    public abstract Dimension getDimensionOfEditForm();

    /**
     * Leaves label null and elementID 0, so property storage uses key "custom_0" until
     * setElementID is called.
     */
    public LCElement() {
    }

    public LCElement(String label, int elementID) {
        this.label = label;
        this.elementID = elementID;
    }

    public int getElementID() {
        return elementID;
    }

    /**
     * Property storage reads elementID on every call. Changing it after a save, say from 3 to 4,
     * makes later loads and deletes use "custom_4" instead of "custom_3".
     */
    public void setElementID(int elementID) {
        this.elementID = elementID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Return the Image, generally the A image element class
     * @return
     */
    public abstract Image getImageA();

    /**
     * Return the Image, generally the B image element class
     * @return
     */
    public abstract Image getImageB();

    /**
     * get Other values for hidden or internal value not necessary to shown
     *
     * @return
     */
    public abstract LCOtherValues getOtherValues();

    /**
     * get Other values for hidden or internal value not necessary to shown only
     * in syncronized mode
     *
     * @return
     */
    public synchronized final LCOtherValues getOtherValuesSync() {
        // Locks on this element and is final, so subclasses cannot drop the lock. It only excludes
        // other synchronized methods of the same instance, not direct calls to getOtherValues.
        return getOtherValues();
    }

    /**
     * set Other values for hidden or internal value not necessary to shown
     * @param otherValues 
     */
    public void setOtherValues(LCOtherValues otherValues) {
        this.otherValues = otherValues;
    }

    /**
     * set the activation of an element.
     */
    public abstract boolean setActived(boolean actived);

    /**
     * set the activation of an element in syncronized mode;
     */
    public synchronized boolean setActiveSync(boolean status) {
        // Shares the element's monitor with isActivedSync and getOtherValuesSync. Unlike
        // getOtherValuesSync it is not final, so an override may leave out the lock.
        return setActived(status);
    }

    /**
     * get the activation of an element.
     */
    public abstract boolean isActived();

    /**
     * get the activation of an element in syncronized mode;
     */
    public synchronized boolean isActivedSync() {
        return isActived();
    }

    /*
     * **************************************************************************
     *  This methods are for general uses to save and read fast some aspects. 
     * **************************************************************************
     */
    public void savePropertyToDB(Object obj) {

        try {
            ClassToDB ctodb = ClassToDB.getNewInstance(LCBridge.cnnLCimpDB);
            // Uses the same key scheme as LCControllerProperties, but with "custom_element_prop",
            // so elementID 12 stores under "custom_12". The connection is read from LCBridge at
            // call time.
            ctodb.setCustom_table_name("custom_element_prop", "custom_" + elementID);
            ctodb.SaveObjectFieldToDB(obj, true);
        } catch (IllegalAccessException ex) {
            // Reflection errors are logged and swallowed, so save, load and delete give callers no
            // failure signal.
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void loadPropertyFromDB(Object objectToLoad) {
        try {
            // Reads from the key the save wrote for the current elementID.
            ClassToDB ctodb = ClassToDB.getNewInstance(LCBridge.cnnLCimpDB);
            ctodb.setCustom_table_name("custom_element_prop", "custom_" + elementID);
            ctodb.ReadObjectFieldFromDB(objectToLoad, false, true);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void deletePropertyFromDB() {

        try {
            // Deletes only the entry for the current elementID.
            ClassToDB ctodb = ClassToDB.getNewInstance(LCBridge.cnnLCimpDB);
            ctodb.setCustom_table_name("custom_element_prop", "custom_" + elementID);
            ctodb.delete_object_Reference();
        } catch (IllegalAccessException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(LCElement.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
