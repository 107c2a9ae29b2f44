/*
 * Checks that the conectar modes used here all act on one database: mode 2 creates a table, mode 3
 * inserts a list, mode 4 calls a stored procedure, and the one-argument form returns a ResultSet
 * that reads everything back. cerrar is then checked to close that result set.
 */
package Modelo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Runs on the Hive driver stand-in in stubs/, which keeps the data in H2. */
public class ConexionTest {

    /** Body of the stored procedure called in the last mode of conectar. */
    public static void agregar(Connection con, int id) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("insert into prueba values (?)")) {
            ps.setInt(1, id);
            ps.execute();
        }
    }

    @Test
    public void cadaModoTrabajaSobreLaMismaBase() throws Exception {
        Conexion conexion = new Conexion();
        conexion.conectar("create table prueba (id int)", 2, null);
        conexion.conectar(null, 3, new ArrayList<>(Arrays.asList(
                "insert into prueba values (1)", "insert into prueba values (2)")));
        // Each insert touches one row, so res holds a count of 1 for each statement in the list.
        assertArrayEquals(new int[]{1, 1}, conexion.res);
        // The alias makes agregar callable from SQL, so mode 4 can call it by name to add id 3.
        conexion.conectar("create alias agregar for \"Modelo.ConexionTest.agregar\"", 2, null);
        conexion.conectar("agregar(3)", 4, null);

        ResultSet rs = conexion.conectar("select id from prueba order by id");
        ArrayList<Integer> ids = new ArrayList<>();
        while (rs.next()) {
            ids.add(rs.getInt(1));
        }
        assertEquals(Arrays.asList(1, 2, 3), ids);
        conexion.cerrar();
        assertTrue(rs.isClosed());
    }
}
