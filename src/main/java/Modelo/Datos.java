/*
 * Carries one run's input settings and its accumulated output between callers and
 * ProcesarTendencias, which reads the path, file name and system name and appends its records to
 * files.
 */
package Modelo;

import java.util.HashMap;

public class Datos {
    
    private String pathFile;
    private String nombreHoja;
    private String semana;
    private String files;
    private String sistema;
    /**
     * Both maps start empty and are keyed by integers; the setters replace the map reference
     * itself.
     */
    private HashMap<Integer, String> columnasCEDIS = new HashMap<>();
    private HashMap<Integer, String> columnasDia = new HashMap<>();
    
    public Datos(){
        
        // Starting files as an empty string lets getFiles() + text appends work without a leading
        // null.
        files = "";
    }

    public String getPathFile() {
        return pathFile;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public String getNombreHoja() {
        return nombreHoja;
    }

    public void setNombreHoja(String nombreHoja) {
        this.nombreHoja = nombreHoja;
    }

    public HashMap<Integer, String> getColumnasCEDIS() {
        return columnasCEDIS;
    }

    public void setColumnasCEDIS(HashMap<Integer, String> columnasCEDIS) {
        this.columnasCEDIS = columnasCEDIS;
    }

    public String getSemana() {
        return semana;
    }

    public void setSemana(String semana) {
        this.semana = semana;
    }

    public HashMap<Integer, String> getColumnasDia() {
        return columnasDia;
    }

    public void setColumnasDia(HashMap<Integer, String> columnasDia) {
        this.columnasDia = columnasDia;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getSistema() {
        return sistema;
    }

    public void setSistema(String sistema) {
        this.sistema = sistema;
    }
    
    
    
    
}
