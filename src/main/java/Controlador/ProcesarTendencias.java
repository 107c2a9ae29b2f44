package Controlador;

import Modelo.Conexion;
import Modelo.Datos;
import Modelo.EntArchivo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ProcesarTendencias {

    Workbook workbook;
    Sheet sheet;
    String cellText;
    int cantidad = 0;
    String registro;
    String fechaRegistroTexto;
    Date fechaRegistro;
    InputStream is;
    Conexion conn;
    public String log;
    public String logResults = "";
    XSSFWorkbook workbook2;
    XSSFCellStyle newCellStyle;
    EntArchivo archivo = new EntArchivo();
    XSSFWorkbook workbookNew;

    /**
     * The file is opened and parsed before the try, so a bad path or a non-xlsx file throws to the
     * caller, while errors inside the sheet loop are shown in a dialog instead.
     */
    public void subirDatosCoppel(Datos objDatos) throws Exception {

        log = "Procesando...\n";
        FileInputStream input_document = new FileInputStream(new File(objDatos.getPathFile()));
        workbook2 = new XSSFWorkbook(input_document);
        XSSFSheet my_worksheet = null;

        String nameSheet = "";

        String nameColumnTeradata = "";
        String nameColumnHive = "";
        String typeHive = "";
        String typeTeradata = "";
        boolean correct = false;
        int numSheet = 0;
        String nameSheetNewBook = "";
        String newNameFile = "";
        String pii = "";
        String piiKey = "";
        String dominio = "";
        int row = 0;

        try {

            for (int i = 0; i < workbook2.getNumberOfSheets(); i++) {
                numSheet++;
                my_worksheet = workbook2.getSheetAt(i);
                nameSheet = my_worksheet.getSheetName();
                // SAMPLE is tested first, so a sheet named FILE_SAMPLE gets the Sample prefix.
                // With sistema CRM and nombreHoja clientes.xlsx, a FILE sheet yields
                // CRM_FILE|clientes, or FILE|no_db|clientes when sistema is empty; sistema must
                // not be null, since equals is called on it.
                if (nameSheet.toUpperCase().contains("FILE") || nameSheet.toUpperCase().contains("SAMPLE")) {

                    if (nameSheet.toUpperCase().contains("SAMPLE")) {
                        newNameFile = "Sample|" + objDatos.getNombreHoja().replace(".xlsx", "");
                    } else if (!objDatos.getSistema().equals("")) {
                        newNameFile = objDatos.getSistema() + "_FILE|" + objDatos.getNombreHoja().replace(".xlsx", "");
                    } else {
                        newNameFile = "FILE|no_db|" + objDatos.getNombreHoja().replace(".xlsx", "");
                    }
                } else {
                    // Other sheets take their names from column B, in rows 7 and 6 for views and
                    // rows 5 and 4 for tables, because getRow is zero-based; a missing row or cell
                    // there throws and ends the whole workbook.
                    if (nameSheet.toUpperCase().contains("VIEW")) {
                       newNameFile ="VIEW|" + my_worksheet.getRow(6).getCell(1).toString() + "|"
                           + my_worksheet.getRow(5).getCell(1).toString();
                    } else {
                         newNameFile = "TABLE|" + my_worksheet.getRow(4).getCell(1).toString() + "|"
                           + my_worksheet.getRow(3).getCell(1).toString();
                    }
                    
                }

                // locate the header row ("NOMBRE" / "TIPO NATIVO")
                row = 0;
                // There is no break, so the last matching header wins. If there is no header, row
                // stays 0, and a header on the first row counts as none because of the row > 0
                // test below.
                for (Row r : my_worksheet) {
                    if (r.getCell(0) != null && r.getCell(1) != null) {
                        if (r.getCell(0).getStringCellValue().trim().toUpperCase().equals("NOMBRE")
                                && r.getCell(1).getStringCellValue().trim().toUpperCase().equals("TIPO NATIVO")) {
                            row = r.getRowNum();
                        }
                    }
                }
                //get a row within a sheet
                for (Row r : my_worksheet) {
                    // POI's sheet iterator yields only rows that physically exist, so
                    // never-written rows are skipped rather than ending the scan.
                    if (r.getRowNum() > row && row > 0) {
                        if (r.getCell(0) != null) {
                            // A row with G through J all empty or absent is skipped without ending
                            // the scan; these cells must hold text, since getStringCellValue
                            // throws on numeric cells.
                            if (((r.getCell(6) != null) ? r.getCell(6).getStringCellValue() : "").equals("")
                                    && ((r.getCell(7) != null) ? r.getCell(7).getStringCellValue() : "").equals("")
                                    && ((r.getCell(8) != null) ? r.getCell(8).getStringCellValue() : "").equals("")
                                    && ((r.getCell(9) != null) ? r.getCell(9).getStringCellValue() : "").equals("")) {
                                //do nothing
                            } else {
                                System.out.println(newNameFile + "|"
                                        + r.getCell(0).getStringCellValue()
                                        + "|" + ((r.getCell(4) != null) ? r.getCell(4).getStringCellValue() : "")
                                        + "|" + ((r.getCell(6) != null) ? r.getCell(6).getStringCellValue() : "")
                                        + "|" + ((r.getCell(7) != null)?r.getCell(7).getStringCellValue():"")                                        
                                        + "|" + ((r.getCell(8) != null)?r.getCell(8).getStringCellValue():"")
                                        + "|" + ((r.getCell(9) != null)?r.getCell(9).getStringCellValue():""));
                                // Each record is preceded by a newline, so the accumulated text
                                // starts with one, e.g. \nCRM_FILE|clientes|ID|...
                                objDatos.setFiles(objDatos.getFiles() + "\n" + newNameFile + "|"
                                        + r.getCell(0).getStringCellValue()
                                        + "|" + ((r.getCell(4) != null) ? r.getCell(4).getStringCellValue() : "")
                                        + "|" + ((r.getCell(6) != null) ? r.getCell(6).getStringCellValue() : "")
                                        + "|" + ((r.getCell(7) != null)?r.getCell(7).getStringCellValue():"")
                                        + "|" + ((r.getCell(8) != null)?r.getCell(8).getStringCellValue():"")
                                        + "|" + ((r.getCell(9) != null)?r.getCell(9).getStringCellValue():""));

                            }
                        } else {
                            // A row lacking column A ends this sheet only; the loop continues with
                            // the next sheet.
                            break;
                        }
                    }
                }

            }

        } catch (Exception ex) {
            // Records already appended to files before the failure stay there.
            JOptionPane.showMessageDialog(null, "Exception: " + objDatos.getNombreHoja());
            ex.printStackTrace();
        } finally {
            workbook2.close();
        }

    }

}
