/*
 * Swing window that sends one or more user-picked .xlsx files, one at a time, to
 * ProcesarTendencias, then shows the text gathered in a shared Datos object. The constructor
 * builds the components only when the date check passes. It then creates the Datos and the
 * processor and hides the progress bar. Each click on the select button replaces the Datos, stores
 * the system field's text in it and adds a pipe-separated header row. It passes the same Datos to
 * the processor for every chosen file, then copies the gathered text into the log area.
 */
package Vista;

import Controlador.ProcesarTendencias;

import Modelo.Datos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ViewDictionary extends JFrame {

    /**
     * Shared with the processor on every call; replaced with a new instance at the start of each
     * selection click, so text gathered by an earlier run does not carry into the next log.
     */
    Datos objDatos;
    /**
     * Created once in the constructor and reused for every file on every click.
     */
    ProcesarTendencias procesarTendencias;

    boolean procesando = false;
    private JButton btnSeleccionarArchivoCoppel;
    private JLabel jLabel1;
    private JProgressBar jPBarStatusCoppel;
    private JPanel jPSalidasInventario2;
    private JScrollPane jScrlollLog2;
    private JTabbedPane jTTelefonica;
    private JTextArea jTxtLogCoppel;
    private JTextField txtRutaArchivoCoppel;
    private JTextField txtSistema;


    /**
     * Builds the frame, then sets up the data and processor objects; the date check decides
     * whether any components are created.
     */
    public ViewDictionary() {
        try {
            // The UI is only built before this cut-off date
            Date maxDate = new SimpleDateFormat("dd/MM/yyyy").parse("05/07/2019");
            Calendar cal = Calendar.getInstance();
            Date calendarTime = cal.getTime();
            // A negative result means the current time is before the parsed limit, so only then
            // are the components built.
            int comparison = calendarTime.compareTo(maxDate);
            if (comparison < 0) {
                initComponents();
            } else {
                JOptionPane.showMessageDialog(null, "", "Warning", JOptionPane.WARNING_MESSAGE);
            }
        } catch (ParseException ex) {
            Logger.getLogger(ViewDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }



        // A failure here is only logged; the field is set again on each button click anyway.
        try {
            this.objDatos = new Datos();


        } catch (Exception ex) {
            Logger.getLogger(ViewDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The progress bar starts hidden; no code here makes it visible again.
        jPBarStatusCoppel.setVisible(false);
        procesarTendencias = new ProcesarTendencias();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTTelefonica = new JTabbedPane();
        jPSalidasInventario2 = new JPanel();
        jPBarStatusCoppel = new JProgressBar();
        jScrlollLog2 = new JScrollPane();
        jTxtLogCoppel = new JTextArea();
        btnSeleccionarArchivoCoppel = new JButton();
        txtRutaArchivoCoppel = new JTextField();
        txtSistema = new JTextField();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setBackground(new Color(0, 255, 51));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setForeground(new Color(255, 0, 255));
        // With resizing off, the size computed by pack below is the size the window keeps.
        setResizable(false);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        jTTelefonica.setBackground(new Color(255, 255, 255));
        jTTelefonica.setToolTipText("");

        jPSalidasInventario2.setBackground(new Color(255, 255, 255));
        jPSalidasInventario2.setMaximumSize(new Dimension(2767, 2767));
        jPSalidasInventario2.setPreferredSize(new Dimension(1001, 381));

        jTxtLogCoppel.setColumns(20);
        jTxtLogCoppel.setRows(5);
        jScrlollLog2.setViewportView(jTxtLogCoppel);

        btnSeleccionarArchivoCoppel.setText("Seleccionar...");
        btnSeleccionarArchivoCoppel.setToolTipText("");
        btnSeleccionarArchivoCoppel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSeleccionarArchivoCoppelActionPerformed(evt);
            }
        });

        // Read-only for the user; the click handler writes each file's absolute path here and
        // reads it back as the path stored in Datos.
        txtRutaArchivoCoppel.setEditable(false);

        txtSistema.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSistemaActionPerformed(evt);
            }
        });

        jLabel1.setText("Sistema");

        GroupLayout jPSalidasInventario2Layout = new GroupLayout(jPSalidasInventario2);
        jPSalidasInventario2.setLayout(jPSalidasInventario2Layout);
        // Horizontally there are 20-pixel margins on both sides. The progress bar is 762 wide and
        // pushed right by a gap of up to 187. A left column holds the button above the label and a
        // 74-wide system field. A right column of fixed width holds the log (preferred 762) and
        // the path field.
        jPSalidasInventario2Layout.setHorizontalGroup(
            jPSalidasInventario2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPSalidasInventario2Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(jPSalidasInventario2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPSalidasInventario2Layout.createSequentialGroup()
                        .addGap(0, 187, Short.MAX_VALUE)
                        .addComponent(jPBarStatusCoppel, GroupLayout.PREFERRED_SIZE, 762, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPSalidasInventario2Layout.createSequentialGroup()
                        .addGroup(jPSalidasInventario2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btnSeleccionarArchivoCoppel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPSalidasInventario2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel1)
                                .addGap(27, 27, 27)
                                .addComponent(txtSistema, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
                        .addGap(18, 18, 18)
                        .addGroup(jPSalidasInventario2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jScrlollLog2, GroupLayout.DEFAULT_SIZE, 762, Short.MAX_VALUE)
                            .addComponent(txtRutaArchivoCoppel))))
                .addGap(20, 20, 20))
        );
        // Vertically there is a 48-pixel top gap, then the button and path field on one baseline.
        // Below them the 241-high log sits beside the label and system field, which start 23
        // pixels down. The progress bar follows with a bottom gap of at least 13.
        jPSalidasInventario2Layout.setVerticalGroup(
            jPSalidasInventario2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPSalidasInventario2Layout.createSequentialGroup()
                .addGap(48, 48, 48)
                .addGroup(jPSalidasInventario2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSeleccionarArchivoCoppel)
                    .addComponent(txtRutaArchivoCoppel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPSalidasInventario2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPSalidasInventario2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrlollLog2, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPSalidasInventario2Layout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addGroup(jPSalidasInventario2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtSistema, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPBarStatusCoppel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // The panel is the only tab in the pane.
        jTTelefonica.addTab("Finder", jPSalidasInventario2);

        getContentPane().add(jTTelefonica);

        pack();
    }

    /**
     * Runs on the event thread, so the log area and dialogs update only after every selected file
     * has been processed.
     */
    private void btnSeleccionarArchivoCoppelActionPerformed(ActionEvent evt) {
        jTxtLogCoppel.setText("");
        // A new Datos drops the system value, sheet name, path and text left from the previous
        // run.
        this.objDatos = new Datos();
        JFileChooser fileChooser = new JFileChooser("G:\\Digital Sprint 0\\");
        fileChooser.setMultiSelectionEnabled(true);
        FileNameExtensionFilter filtro = new FileNameExtensionFilter("Archivos excel", "xlsx");
        fileChooser.setFileFilter(filtro);
        // The system text is captured before the chooser opens; the modal dialog blocks edits
        // until it closes.
        objDatos.setSistema(txtSistema.getText());
        int result = fileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            File[] files = fileChooser.getSelectedFiles();
            // Nine pipe-separated column names make the header row, printed to the console and
            // appended to the gathered text before any file is processed.
            System.out.println("Objeto|BD|TVF|Campo|Desc|CDE|PII|PIIKEY|SUB_DOMAIN");
            objDatos.setFiles(objDatos.getFiles() + "Objeto|BD|TVF|Campo|Desc|CDE|PII|PIIKEY|SUB_DOMAIN");
            // The same Datos is passed for each file in the chooser's order. The sheet name and
            // path are overwritten each time, while anything the processor adds to it stays for
            // the next file.
            for (File f : files) {
                try {
                    txtRutaArchivoCoppel.setText(f.getAbsolutePath());
                    objDatos.setNombreHoja(f.getName());
                    objDatos.setPathFile(txtRutaArchivoCoppel.getText());
                    this.procesarTendencias.subirDatosCoppel(this.objDatos);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Exception: " + f.getName());
                    ex.printStackTrace();
                    Logger.getLogger(ViewDictionary.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // After the loop the log shows the gathered text and "Completado" appears, even when
            // some files failed.
            jTxtLogCoppel.setText("");
            jTxtLogCoppel.setText(objDatos.getFiles());
            JOptionPane.showMessageDialog(null, "Completado");
            System.out.println(objDatos.getFiles());
        }

    }

    /**
     * Pressing Enter in the system field has no effect; its text is only read when the select
     * button is clicked.
     */
    private void txtSistemaActionPerformed(ActionEvent evt) {

    }

    /**
     * Sets Nimbus and window decorations before any frame is created, so the new frame uses them.
     */
    public static void main(String args[]) {
        try {

            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The frame is created and shown on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ViewDictionary().setVisible(true);
            }
        });
    }

}
