/*
 * Each test gets its own unnamed in-memory H2 connection in LCBridge.cnnLCimpDB, opened before the
 * test and closed after it, so no rows carry over between tests. Loaded settings are checked by
 * comparing their toString text with the saved or fresh text. storedName reads a table directly to
 * check the object name that rows are keyed by.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import drarotia.LCControllerProperties;

import example.LCExample.Lamp;
import example.LCExample.LampSettings;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selrarel.LCOtherValues;

import selvovel.LCBridge;

/**
 * The library used as a caller uses it, with the example's element and settings classes.
 */
public class LCLibraryTest {

    /**
     * "name=hall brightness=80 dimmable=true" against "name= brightness=0 dimmable=false" for
     * fresh.
     */
    private final String saved = LCExample.hallLampSettings().toString();
    private final String fresh = new LampSettings().toString();

    @Before
    public void openDatabase() throws SQLException {
        LCBridge.cnnLCimpDB = DriverManager.getConnection("jdbc:h2:mem:");
    }

    @After
    public void closeDatabase() throws SQLException {
        LCBridge.cnnLCimpDB.close();
    }

    /**
     * Expects at least one row, because the result of next is not checked, so it is only called
     * after a save.
     */
    private static String storedName(String table) throws SQLException {
        try (ResultSet names = LCBridge.cnnLCimpDB.createStatement()
                .executeQuery("SELECT DISTINCT object_name FROM " + table)) {
            names.next();
            return names.getString(1);
        }
    }

    @Test
    public void controllerPropertiesAreStoredUnderTheControllerID() throws SQLException {
        new LCControllerProperties(7).savePropertyToDB(LCExample.hallLampSettings());
        // The rows are keyed "custom_" plus the controller ID.
        assertEquals("custom_7", storedName("custom_controller_prop"));

        LampSettings loaded = new LampSettings();
        new LCControllerProperties(7).loadPropertyFromDB(loaded);
        assertEquals(saved, loaded.toString());

        LampSettings otherController = new LampSettings();
        // Controller 8 has no rows, so the loaded object keeps every default.
        new LCControllerProperties(8).loadPropertyFromDB(otherController);
        assertEquals(fresh, otherController.toString());

        new LCControllerProperties(7).deletePropertyFromDB();
        LampSettings afterDelete = new LampSettings();
        new LCControllerProperties(7).loadPropertyFromDB(afterDelete);
        assertEquals(fresh, afterDelete.toString());
    }

    @Test
    public void elementPropertiesFollowTheElementID() throws SQLException {
        Lamp lamp = new Lamp("Hall lamp", 3);
        lamp.savePropertyToDB(LCExample.hallLampSettings());
        assertEquals("custom_3", storedName("custom_element_prop"));

        // Changing the ID changes which rows later loads and deletes use, so ID 4 finds nothing.
        lamp.setElementID(4);
        LampSettings otherElement = new LampSettings();
        lamp.loadPropertyFromDB(otherElement);
        assertEquals(fresh, otherElement.toString());

        lamp.setElementID(3);
        LampSettings loaded = new LampSettings();
        lamp.loadPropertyFromDB(loaded);
        assertEquals(saved, loaded.toString());

        // The delete also follows the current ID, which is 3 again.
        lamp.deletePropertyFromDB();
        LampSettings afterDelete = new LampSettings();
        lamp.loadPropertyFromDB(afterDelete);
        assertEquals(fresh, afterDelete.toString());
    }

    @Test
    public void otherValuesAndActivationReachTheElement() {
        Lamp lamp = new Lamp("Hall lamp", 3);
        LCOtherValues otherValues = new LCOtherValues();
        lamp.setOtherValues(otherValues);
        // The same instance comes back, not a copy.
        assertSame(otherValues, lamp.getOtherValuesSync());

        lamp.setActiveSync(true);
        assertTrue(lamp.isActivedSync());
    }
}
