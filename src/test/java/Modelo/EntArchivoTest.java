/*
 * Writes one file with EntArchivo in truncating, appending and default modes and checks the bytes
 * on disk. A second instance then reads it back line by line, checking field counts and the line
 * counter.
 */
package Modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EntArchivoTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    @Test
    public void escribeTruncandoYAgregandoYLeeLineaPorLinea() throws Exception {
        File f = new File(carpeta.getRoot(), "salida.txt");
        EntArchivo archivo = new EntArchivo();
        archivo.generarArchivo(f.getPath(), true);
        archivo.escribirLinea("viejo");
        archivo.cerrar();
        // Passing false drops viejo: the expected content starts at a|b|, and the one-argument
        // call after it appends.
        archivo.generarArchivo(f.getPath(), false);
        archivo.escribirLinea("a|b|");
        archivo.cerrar();
        archivo.generarArchivo(f.getPath());
        archivo.escribirLinea("c|d|e");
        archivo.cerrar();
        // Each written line is expected to end in CRLF.
        assertEquals("a|b|\r\nc|d|e\r\n", new String(Files.readAllBytes(f.toPath()), "UTF-8"));

        EntArchivo lector = new EntArchivo();
        lector.setFile(f);
        assertFalse(lector.estaVacio());
        lector.obtenerFileReader();
        lector.obtenerBufferReader();
        assertTrue(lector.obtenerLinea());
        // a|b| counts as two fields: the trailing pipe adds none.
        assertTrue(lector.longitudIgual("\\|", 2));
        assertTrue(lector.obtenerLinea());
        assertTrue(lector.longitudIgual("\\|", 3));
        assertFalse(lector.obtenerLinea());
        // Only the two lines read are counted, not the final read that found nothing.
        assertEquals(2, lector.getContadorLineas());

        lector.setFile(new File(carpeta.getRoot(), "no_existe.txt"));
        // A path that does not exist is reported as empty.
        assertTrue(lector.estaVacio());
    }
}
