/*
 * Builds .xlsx workbooks with Apache POI in a temporary folder and feeds them one at a time to
 * ProcesarTendencias.subirDatosCoppel through one shared Datos. It then compares the
 * pipe-separated text that Datos gathers with the expected lines. The helpers put a header row ("
 * nombre ", "Tipo Nativo") at a chosen index and data rows around it, and guardar writes and
 * closes each workbook before it is processed. The expected text fixes the rules under test: the
 * sheet name picks the line prefix, and the object name and database sit in column B, three and
 * two rows above the header.
 */
package Controlador;

import static org.junit.Assert.assertEquals;

import Modelo.Datos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcesarTendenciasTest {

    private static final String ENCABEZADO = "Objeto|BD|TVF|Campo|Desc|CDE|PII|PIIKEY|SUB_DOMAIN";

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Begins behind the expiry check, as the "Seleccionar..." handler of ViewDictionary runs the
     * chosen files: one Datos, the header line, then each file; an exception is printed here in
     * place of the handler's dialog, which needs a display.
     */
    private String procesar(String sistema, File... archivos) {
        Datos objDatos = new Datos();
        objDatos.setSistema(sistema);
        // The header goes in before any file, so each file's lines follow it in call order.
        objDatos.setFiles(objDatos.getFiles() + ENCABEZADO);
        ProcesarTendencias procesarTendencias = new ProcesarTendencias();
        for (File f : archivos) {
            try {
                // The expected lines show this name without .xlsx as the second field of file and
                // sample lines, e.g. ventas.
                objDatos.setNombreHoja(f.getName());
                objDatos.setPathFile(f.getAbsolutePath());
                procesarTendencias.subirDatosCoppel(objDatos);
            } catch (Exception ex) {
                // Printing instead of rethrowing lets the loop go on to the next file, which the
                // second test relies on.
                ex.printStackTrace();
            }
        }
        return objDatos.getFiles();
    }

    /** Writes the row; a null value leaves its cell out. */
    private static Row fila(Sheet hoja, int numero, String... celdas) {
        Row r = hoja.createRow(numero);
        for (int i = 0; i < celdas.length; i++) {
            // Skipping null leaves the cell absent rather than blank; row 8 of the first test uses
            // "" to get blank cells instead.
            if (celdas[i] != null) {
                r.createCell(i).setCellValue(celdas[i]);
            }
        }
        return r;
    }

    private static Sheet hojaConEncabezado(XSSFWorkbook libro, String nombre, int filaEncabezado) {
        Sheet hoja = libro.createSheet(nombre);
        fila(hoja, filaEncabezado, " nombre ", "Tipo Nativo");
        return hoja;
    }

    private File guardar(XSSFWorkbook libro, String nombre) throws IOException {
        File f = new File(carpeta.getRoot(), nombre);
        try (OutputStream out = new FileOutputStream(f)) {
            libro.write(out);
        }
        libro.close();
        return f;
    }

    @Test
    public void cadaTipoDeHojaDaSuPrefijoYDosLibrosCompartenDatos() throws Exception {
        XSSFWorkbook libro = new XSSFWorkbook();
        Sheet tabla = hojaConEncabezado(libro, "Clientes", 6);
        fila(tabla, 3, null, "tabla");
        fila(tabla, 4, null, "bd");
        fila(tabla, 7, "id", null, null, null, "int", null, "Llave", "S", "N", "dom");
        // Row 8 has no expected line even though column E holds texto, while row 9, with only
        // column J, appears as nombre|||||x.
        fila(tabla, 8, "sinDatos", null, null, null, "texto", null, "", null, "", null);
        fila(tabla, 9, "nombre", null, null, null, null, null, null, null, null, "x");
        // A row with no column A cell ends the sheet: the despues row below it has no expected
        // line.
        fila(tabla, 10, null, "sin columna A");
        fila(tabla, 11, "despues", null, null, null, null, null, "g");
        Sheet vista = hojaConEncabezado(libro, "mi_view", 8);
        fila(vista, 5, null, "vista");
        fila(vista, 6, null, "bdv");
        fila(vista, 9, "campo", null, null, null, null, null, "g");
        fila(hojaConEncabezado(libro, "File", 1), 2, "f", null, null, null, null, null, "g");
        fila(hojaConEncabezado(libro, "file_sample", 1), 2, "s", null, null, null, null, null, "g");
        File ventas = guardar(libro, "ventas.xlsx");

        libro = new XSSFWorkbook();
        fila(hojaConEncabezado(libro, "FILE", 2), 3, "o", null, null, null, "e", null, "g");
        // A later sheet without a header gives no lines.
        fila(libro.createSheet("FILE_NOTAS"), 3, "z", null, null, null, null, null, "g");
        File otro = guardar(libro, "otro.xlsx");

        assertEquals(ENCABEZADO
                + "\nTABLE|bd|tabla|id|int|Llave|S|N|dom"
                + "\nTABLE|bd|tabla|nombre|||||x"
                + "\nVIEW|bdv|vista|campo||g|||"
                + "\nX_FILE|ventas|f||g|||"
                + "\nSample|ventas|s||g|||"
                + "\nX_FILE|otro|o|e|g|||", procesar("X", ventas, otro));
        // With a blank sistema, the same FILE sheet is expected to give FILE and no_db in place of
        // X_FILE and otro.
        assertEquals(ENCABEZADO + "\nFILE|no_db|otro|o|e|g|||", procesar("", otro));
    }

    @Test
    public void unaCeldaQueNoEsTextoTerminaSoloEseLibro() throws Exception {
        XSSFWorkbook libro = new XSSFWorkbook();
        Sheet hoja = hojaConEncabezado(libro, "FILE", 1);
        fila(hoja, 2, "a", null, null, null, null, null, "g");
        // Column H of this row gets a number, not text; the expected text keeps a but drops c and
        // the SAMPLE sheet's d, while bueno, processed after it, still gives its line.
        fila(hoja, 3, "b").createCell(7).setCellValue(5);
        fila(hoja, 4, "c", null, null, null, null, null, "g");
        fila(hojaConEncabezado(libro, "SAMPLE", 1), 2, "d", null, null, null, null, null, "g");
        File malo = guardar(libro, "malo.xlsx");

        libro = new XSSFWorkbook();
        fila(hojaConEncabezado(libro, "FILE", 1), 2, "e", null, null, null, null, null, "g");
        File bueno = guardar(libro, "bueno.xlsx");

        assertEquals(ENCABEZADO + "\nX_FILE|malo|a||g|||" + "\nX_FILE|bueno|e||g|||",
                procesar("X", malo, bueno));
    }
}
