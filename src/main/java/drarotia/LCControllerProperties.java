/*
 * Stores and removes the fields of any object as properties that belong to one controller, by way
 * of ClassToDB and the static connection in LCBridge. Each method builds a new ClassToDB, points
 * it at the table "custom_" plus the controller ID under "custom_controller_prop", and then saves,
 * reads or deletes. Reflection exceptions are logged at SEVERE and swallowed, so callers get no
 * sign that a call failed.
 */
package drarotia;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import selrarel.LCElement;

import selvovel.LCBridge;

import util.ClassToDB;

public class LCControllerProperties {

    /**
     * Set only by the constructor, so every call on one instance uses the same table: ID 7 gives
     * "custom_7".
     */
    private int controllerID;

    public LCControllerProperties(int controllerID) {
        this.controllerID = controllerID;
    }

    public int getControllerID() {
        return controllerID;
    }


    public void savePropertyToDB(Object obj) {

        try {
            // The connection is read from the static field on each call, so whatever LCBridge
            // holds at that moment is used.
            ClassToDB ctodb = ClassToDB.getNewInstance(LCBridge.cnnLCimpDB);
            // The table must be chosen before the save below, because the new instance is not yet
            // tied to this controller.
            ctodb.setCustom_table_name("custom_controller_prop", "custom_" + controllerID);
            ctodb.SaveObjectFieldToDB(obj, true);
        } catch (IllegalAccessException ex) {
            // Logged under LCElement's logger name, not this class's; the method then returns
            // normally.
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
            ClassToDB ctodb = ClassToDB.getNewInstance(LCBridge.cnnLCimpDB);
            ctodb.setCustom_table_name("custom_controller_prop", "custom_" + controllerID);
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
            ClassToDB ctodb = ClassToDB.getNewInstance(LCBridge.cnnLCimpDB);
            ctodb.setCustom_table_name("custom_controller_prop", "custom_" + controllerID);
            // No object is passed here, so the delete acts only on the table set on the line
            // above.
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
