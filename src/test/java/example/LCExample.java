/*
 * Runs the library the way a caller would. main assigns an in-memory H2 connection to
 * LCBridge.cnnLCimpDB before any property call. It then saves the hall lamp settings, reads them
 * back, deletes them and reads again, first through a Lamp element with ID 12 and then through
 * LCControllerProperties with ID 7, printing each result. It ends by setting the lamp active
 * through the sync methods and closing the connection.
 */
package example;

import drarotia.LCControllerProperties;

import io.InputOutputValue;

import java.awt.Dimension;
import java.awt.Image;
import java.sql.DriverManager;
import java.sql.SQLException;

import selrarel.LCElement;
import selrarel.LCElementPanelEdit;
import selrarel.LCOtherValues;

import selvovel.LCBridge;

/**
 * Uses the library as a caller would, with an in-memory H2 database as the caller's connection.
 */
public class LCExample {

    /**
     * A lamp that is switched on and off, and ignores its inputs.
     */
    public static class Lamp extends LCElement {

        /**
         * Starts false; set by setActived and read by isActived.
         */
        private boolean actived;

        public Lamp(String label, int elementID) {
            super(label, elementID);
        }

        @Override
        public boolean onInputUpdate(InputOutputValue inputValue) {
            // The input value is ignored and the result is false for every input.
            return false;
        }

        @Override
        public LCElementPanelEdit getJpanelForElementEdit() {
            return null;
        }

        @Override
        public Dimension getDimensionOfEditForm() {
            // The edit form is zero by zero.
            return new Dimension(0, 0);
        }

        @Override
        public Image getImageA() {
            return null;
        }

        @Override
        public Image getImageB() {
            return null;
        }

        @Override
        public LCOtherValues getOtherValues() {
            // otherValues is not declared in Lamp, so it comes from LCElement; LCLibraryTest
            // checks that setOtherValues and getOtherValuesSync give back the same instance.
            return otherValues;
        }

        @Override
        public boolean setActived(boolean actived) {
            this.actived = actived;
            // The new state is recorded and true is returned on every call.
            return true;
        }

        @Override
        public boolean isActived() {
            return actived;
        }
    }

    /**
     * Settings with getName, getBrightness and isDimmable getters and matching setters. toString
     * gives text that the tests compare.
     */
    public static class LampSettings {

        /**
         * Starts as "" rather than null, so a fresh object prints "name= brightness=0
         * dimmable=false".
         */
        private String name = "";
        private int brightness;
        private boolean dimmable;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public boolean isDimmable() {
            return dimmable;
        }

        public void setDimmable(boolean dimmable) {
            this.dimmable = dimmable;
        }

        @Override
        public String toString() {
            return "name=" + name + " brightness=" + brightness + " dimmable=" + dimmable;
        }
    }

    /**
     * Always the same values, printed as "name=hall brightness=80 dimmable=true".
     */
    public static LampSettings hallLampSettings() {
        LampSettings settings = new LampSettings();
        settings.setName("hall");
        settings.setBrightness(80);
        settings.setDimmable(true);
        return settings;
    }

    public static void main(String[] args) throws SQLException {
        // An unnamed H2 in-memory database belongs to this one connection and is gone once it is
        // closed.
        LCBridge.cnnLCimpDB = DriverManager.getConnection("jdbc:h2:mem:");
        LampSettings settings = hallLampSettings();

        Lamp lamp = new Lamp("Hall lamp", 12);
        lamp.savePropertyToDB(settings);
        LampSettings loaded = new LampSettings();
        lamp.loadPropertyFromDB(loaded);
        System.out.println("element 12 read back: " + loaded);
        lamp.deletePropertyFromDB();
        loaded = new LampSettings();
        // After the delete, LCLibraryTest expects the new object to keep its defaults.
        lamp.loadPropertyFromDB(loaded);
        System.out.println("element 12 after delete: " + loaded);

        // Controller 7 is kept apart from element 12; LCLibraryTest finds it in
        // custom_controller_prop under "custom_7".
        LCControllerProperties controller = new LCControllerProperties(7);
        controller.savePropertyToDB(settings);
        loaded = new LampSettings();
        controller.loadPropertyFromDB(loaded);
        System.out.println("controller 7 read back: " + loaded);
        controller.deletePropertyFromDB();
        loaded = new LampSettings();
        controller.loadPropertyFromDB(loaded);
        System.out.println("controller 7 after delete: " + loaded);

        lamp.setActiveSync(true);
        System.out.println("lamp active: " + lamp.isActivedSync());
        // Closing the connection discards everything stored in the in-memory database.
        LCBridge.cnnLCimpDB.close();
    }
}
