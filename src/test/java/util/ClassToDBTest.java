/*
 * Tests ClassToDB against a new in-memory H2 connection for each test. storage() builds an
 * instance on table custom_test_prop with object name custom_1. AllTypes has one field for each
 * type that fromText converts, and NoGetter and NoSetter each lack an accessor so that the
 * reflection errors can be checked.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ClassToDBTest {

    /**
     * Nine non-static fields, so one save writes nine rows. text and letter start at non-default
     * values so that a restored null or 'z' can be seen.
     */
    public static class AllTypes {

        private String text = "text";
        private int number;
        private long big;
        private double real;
        private float single;
        private short small;
        private byte tiny;
        private boolean flag;
        private char letter = 'a';

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public long getBig() {
            return big;
        }

        public void setBig(long big) {
            this.big = big;
        }

        public double getReal() {
            return real;
        }

        public void setReal(double real) {
            this.real = real;
        }

        public float getSingle() {
            return single;
        }

        public void setSingle(float single) {
            this.single = single;
        }

        public short getSmall() {
            return small;
        }

        public void setSmall(short small) {
            this.small = small;
        }

        public byte getTiny() {
            return tiny;
        }

        public void setTiny(byte tiny) {
            this.tiny = tiny;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public char getLetter() {
            return letter;
        }

        public void setLetter(char letter) {
            this.letter = letter;
        }
    }

    /**
     * Without getCount, a save fails while reading the fields, before any SQL.
     */
    public static class NoGetter {

        private int count;
    }

    /**
     * Saving works, but reading fails at the setter lookup.
     */
    public static class NoSetter {

        private int count;

        public int getCount() {
            return count;
        }
    }

    private Connection connection;

    @Before
    public void openDatabase() throws SQLException {
        connection = DriverManager.getConnection("jdbc:h2:mem:");
    }

    @After
    public void closeDatabase() throws SQLException {
        connection.close();
    }

    /**
     * Each call gives a new instance with the same connection, table and object name, so separate
     * calls see the same rows.
     */
    private ClassToDB storage() {
        ClassToDB ctodb = ClassToDB.getNewInstance(connection);
        ctodb.setCustom_table_name("custom_test_prop", "custom_1");
        return ctodb;
    }

    @Test
    public void everySupportedTypeComesBack() throws Exception {
        AllTypes saved = new AllTypes();
        // Stored as SQL NULL; assertNull then shows that the load replaced the "text" default with
        // null.
        saved.setText(null);
        saved.setNumber(-42);
        // Beyond the int range, so this checks that the long survives the text round trip.
        saved.setBig(9876543210L);
        saved.setReal(2.5);
        saved.setSingle(1.25f);
        // 300 fits in a short but not in a byte.
        saved.setSmall((short) 300);
        saved.setTiny((byte) -7);
        saved.setFlag(true);
        saved.setLetter('z');
        storage().SaveObjectFieldToDB(saved, true);

        AllTypes loaded = new AllTypes();
        // Every field has a row, so requireEveryField raises nothing.
        storage().ReadObjectFieldFromDB(loaded, true, true);
        assertNull(loaded.getText());
        assertEquals(-42, loaded.getNumber());
        assertEquals(9876543210L, loaded.getBig());
        assertEquals(2.5, loaded.getReal(), 0);
        assertEquals(1.25f, loaded.getSingle(), 0);
        assertEquals(300, loaded.getSmall());
        assertEquals(-7, loaded.getTiny());
        assertTrue(loaded.isFlag());
        assertEquals('z', loaded.getLetter());
    }

    @Test
    public void secondSaveReplacesTheFirst() throws Exception {
        AllTypes saved = new AllTypes();
        storage().SaveObjectFieldToDB(saved, true);
        saved.setNumber(2);
        storage().SaveObjectFieldToDB(saved, true);

        try (ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM custom_test_prop")) {
            count.next();
            // Nine rows, one per AllTypes field; without the delete in the second save there would
            // be eighteen.
            assertEquals(9, count.getInt(1));
        }
        AllTypes loaded = new AllTypes();
        storage().ReadObjectFieldFromDB(loaded, true, true);
        assertEquals(2, loaded.getNumber());
    }

    @Test
    public void errorsReachTheCallers() throws Exception {
        // The table is never created here, since the getter lookup fails first.
        assertThrows(NoSuchMethodException.class, () -> storage().SaveObjectFieldToDB(new NoGetter(), true));
        storage().SaveObjectFieldToDB(new NoSetter(), true);
        // The row for count is found, and the missing setCount makes the lookup throw;
        // requireEveryField false has no effect on this.
        assertThrows(NoSuchMethodException.class, () -> storage().ReadObjectFieldFromDB(new NoSetter(), false, true));

        // Removes the NoSetter row under custom_1, so no AllTypes field has a value and
        // requireEveryField makes the read throw IllegalArgumentException.
        storage().delete_object_Reference();
        assertThrows(IllegalArgumentException.class, () -> storage().ReadObjectFieldFromDB(new AllTypes(), true, true));
    }
}
