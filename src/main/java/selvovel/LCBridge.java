/*
 * Program-wide static state: a database connection, a mode flag, physical I/O.
 */
package selvovel;

import java.sql.Connection;

public class LCBridge {

    public static Connection cnnLCimpDB;
    public static boolean letoCronoRunningInNoSwingMode = false;
    public static LCPhysicalIO PhysicalIO;
}
