/*
 * Keeps an object's non-static declared fields in a table, one row per field (object name, field
 * name, value as text), under a table name and object name set by setCustom_table_name, which has
 * to be called before any other method. Saving reads every field through its public getter,
 * deletes the rows under the object name and inserts the new ones. Reading selects those rows,
 * turns each text back into the field's type through fromText and passes it to the matching
 * setter. SQL failures are logged and swallowed, while missing getters, setters or values reach
 * the caller as exceptions.
 */
package util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stores the non-static fields of an object's class in a table, one row per field (object name,
 * field name, value as text), reading each field through its getter and setting it through its
 * setter. SQL errors are logged, not thrown.
 */
public class ClassToDB {

    /**
     * Shared by every call on this instance; nothing here closes it.
     */
    private final Connection connection;
    /**
     * Both names stay null until setCustom_table_name is called, and every SQL statement is built
     * from them.
     */
    private String tableName;
    private String objectName;

    /**
     * Instances come only from getNewInstance.
     */
    private ClassToDB(Connection connection) {
        this.connection = connection;
    }

    public static ClassToDB getNewInstance(Connection connection) {
        return new ClassToDB(connection);
    }

    /**
     * @param tableName the table to use; it goes into the SQL text as it is
     * @param objectName the name that the object's fields are stored under
     */
    public void setCustom_table_name(String tableName, String objectName) {
        this.tableName = tableName;
        this.objectName = objectName;
    }

    /**
     * Replaces what is stored under the object name with the current values of obj's fields.
     */
    public void SaveObjectFieldToDB(Object obj, boolean createTableIfMissing)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // All values are read before any SQL runs, so a missing getter throws
        // NoSuchMethodException while the table is still untouched.
        Map<String, String> values = new HashMap<>();
        for (Field field : storedFields(obj)) {
            // A primitive boolean field "flag" uses isFlag, while a Boolean wrapper field uses a
            // get getter; getMethod finds only public methods.
            Object value = obj.getClass().getMethod(
                    (field.getType() == boolean.class ? "is" : "get") + capitalized(field)).invoke(obj);
            // A null value becomes SQL NULL; any other value is stored as its toString text, so
            // 9876543210L becomes "9876543210".
            values.put(field.getName(), value == null ? null : value.toString());
        }
        try {
            if (createTableIfMissing) {
                createTable();
            }
            // Deleting first makes a second save replace the rows instead of adding to them, so
            // two saves of a nine-field object still leave nine rows.
            deleteRows();
            // One statement is prepared once, and its three parameters are rebound for each field.
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + tableName
                    + " (object_name, field_name, field_value) VALUES (?, ?, ?)")) {
                for (Map.Entry<String, String> value : values.entrySet()) {
                    insert.setString(1, objectName);
                    insert.setString(2, value.getKey());
                    insert.setString(3, value.getValue());
                    insert.executeUpdate();
                }
            }
        } catch (SQLException ex) {
            // The caller gets no exception, so a failed save is visible only in the log.
            Logger.getLogger(ClassToDB.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets each field of obj that has a row under the object name back to the stored value. A
     * field with no row keeps its value, unless requireEveryField asks for an
     * IllegalArgumentException instead.
     */
    public void ReadObjectFieldFromDB(Object obj, boolean requireEveryField, boolean createTableIfMissing)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Map<String, String> values = new HashMap<>();
        try {
            if (createTableIfMissing) {
                createTable();
            }
            try (PreparedStatement select = connection.prepareStatement(
                    "SELECT field_name, field_value FROM " + tableName + " WHERE object_name = ?")) {
                select.setString(1, objectName);
                try (ResultSet rows = select.executeQuery()) {
                    while (rows.next()) {
                        // If a field name repeats, the later row overwrites the earlier one in the
                        // map.
                        values.put(rows.getString(1), rows.getString(2));
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(ClassToDB.class.getName()).log(Level.SEVERE, null, ex);
            // Returning here leaves obj unchanged, and no missing-value check runs, even when
            // requireEveryField is true.
            return;
        }
        for (Field field : storedFields(obj)) {
            if (!values.containsKey(field.getName())) {
                if (requireEveryField) {
                    // Setters already invoked for earlier fields in this loop keep their new
                    // values when this is thrown.
                    throw new IllegalArgumentException("No value of " + field.getName() + " stored under " + objectName);
                }
                continue;
            }
            // The setter is found by the field's exact type. A stored NULL reaches it as null,
            // which Method.invoke rejects with IllegalArgumentException for a primitive parameter.
            obj.getClass().getMethod("set" + capitalized(field), field.getType())
                    .invoke(obj, fromText(values.get(field.getName()), field.getType()));
        }
    }

    /**
     * Removes the rows stored under the object name, and only those.
     */
    public void delete_object_Reference()
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        try {
            // Only rows under this object name are removed; other objects in the same table keep
            // theirs.
            deleteRows();
        } catch (SQLException ex) {
            Logger.getLogger(ClassToDB.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void createTable() throws SQLException {
        try (Statement create = connection.createStatement()) {
            // field_value is nullable, so null field values can be stored, and IF NOT EXISTS lets
            // this run on every call.
            create.executeUpdate("CREATE TABLE IF NOT EXISTS " + tableName + " (object_name VARCHAR(255) NOT NULL,"
                    + " field_name VARCHAR(255) NOT NULL, field_value VARCHAR(4000))");
        }
    }

    private void deleteRows() throws SQLException {
        try (PreparedStatement delete = connection.prepareStatement(
                "DELETE FROM " + tableName + " WHERE object_name = ?")) {
            delete.setString(1, objectName);
            delete.executeUpdate();
        }
    }

    /**
     * Uses getDeclaredFields, so inherited fields are not included, and their order is not
     * guaranteed.
     */
    private static List<Field> storedFields(Object obj) {
        List<Field> fields = new ArrayList<>();
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static String capitalized(Field field) {
        // For example, "brightness" becomes "Brightness", which gives getBrightness and
        // setBrightness.
        return Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
    }

    /**
     * Converts stored text to a field type. Null returns null for any type, and the parse methods
     * throw NumberFormatException on bad text. Boolean.valueOf yields true only for "true",
     * ignoring case. Any type not listed here throws IllegalArgumentException.
     */
    private static Object fromText(String text, Class<?> type) {
        if (text == null || type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        } else if (type == short.class || type == Short.class) {
            return Short.valueOf(text);
        } else if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if ((type == char.class || type == Character.class) && text.length() == 1) {
            return text.charAt(0);
        }
        throw new IllegalArgumentException("Cannot set a " + type.getName() + " from \"" + text + "\"");
    }
}
