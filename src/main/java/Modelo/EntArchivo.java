/*
 * Wraps line-by-line reading and writing of one text file through shared fields. Reading needs
 * this order: setFile, obtenerFileReader, obtenerBufferReader, then obtenerLinea in a loop, each
 * call leaving the current line in linea for longitudIgual. Writing starts with a generarArchivo
 * method, which also replaces file, then escribirLinea per line and cerrar at the end.
 */
package Modelo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class EntArchivo {

    protected File file;
    private String fileFileName;
    private String fileContentType;
    private BufferedReader buffer;
    private String linea;
    private FileReader reader;
    private int contadorLineas;
    private BufferedWriter bufferWriter;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public BufferedReader getBuffer() {
        return buffer;
    }

    public void setBuffer(BufferedReader buffer) {
        this.buffer = buffer;
    }

    public String getLinea() {
        return linea;
    }

    public void setLinea(String linea) {
        this.linea = linea;
    }

    public FileReader getReader() {
        return reader;
    }

    public void setReader(FileReader reader) {
        this.reader = reader;
    }

    public int getContadorLineas() {
        return contadorLineas;
    }

    public void setContadorLineas(int contadorLineas) {
        this.contadorLineas = contadorLineas;
    }

    /**
     * True when no file is set, when it does not exist (File.length returns 0 then) or when it has
     * zero bytes.
     */
    public boolean estaVacio() {
        boolean resultado = true;

        if (file != null && file.length() > 0) {
            resultado = false;
        }

        return resultado;
    }

    /**
     * caracter is a regular expression, so a pipe must be passed as \\|. split also drops trailing
     * empty fields, so a,b,, split on a comma gives 2 fields, not 4. linea must be non-null,
     * meaning the last obtenerLinea returned true.
     */
    public boolean longitudIgual(String caracter, int longitud) {
        boolean resultado = false;

        if (linea.split(caracter).length == longitud) {
            resultado = true;
        }

        return resultado;
    }

    public void obtenerFileReader() throws FileNotFoundException {
        reader = new FileReader(file);
    }

    public void obtenerBufferReader() {
        buffer = new BufferedReader(reader);
    }

    /**
     * At end of input linea becomes null and false is returned; the counter grows across files
     * until resetContadorLineas.
     */
    public boolean obtenerLinea() throws IOException {
        boolean resultado = false;

        if ((linea = buffer.readLine()) != null) {
            resultado = true;
            contadorLineas++;
        }

        return resultado;
    }

    public void resetContadorLineas() {
        contadorLineas = 0;
    }

    public BufferedWriter getBufferWriter() {
        return bufferWriter;
    }

    public void setBufferWriter(BufferedWriter bufferWriter) {
        this.bufferWriter = bufferWriter;
    }

    /**
     * Appends to existing content and, like the next variant, writes in the platform's default
     * encoding.
     */
    public void generarArchivo(String ruta) throws IOException {
        file = new File(ruta);
        bufferWriter = new BufferedWriter(new FileWriter(file, true));
    }

    public void generarArchivo(String ruta, boolean mantenerInfoSiExiste) throws IOException {
        file = new File(ruta);
        bufferWriter = new BufferedWriter(new FileWriter(file, mantenerInfoSiExiste));
    }

    /**
     * The encoding is whatever typeEncoding names; an unknown name throws
     * UnsupportedEncodingException, an IOException.
     */
    public void generarArchivoUTF8(String ruta, boolean mantenerInfoSiExiste, String typeEncoding) throws IOException {
        
        file = new File(ruta);
        bufferWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, mantenerInfoSiExiste),typeEncoding));
        
    }
    

    /**
     * Always ends lines with CR LF, whatever the platform.
     */
    public void escribirLinea(String linea) throws IOException {
        bufferWriter.write(linea + "\r\n");
    }

    /**
     * Closing flushes the buffer; without it, buffered lines may never reach the file.
     */
    public void cerrar() throws IOException {
        bufferWriter.close();
    }

    public String getFileFileName() {
        return fileFileName;
    }

    public void setFileFileName(String fileFileName) {
        this.fileFileName = fileFileName;
    }

    public String getFileContentType() {
        return fileContentType;
    }

    public void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }

}
