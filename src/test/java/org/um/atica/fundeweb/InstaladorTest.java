/*
 * Drives the installer through the base class's helpers, which write files under home and turn XML
 * fragments into a command file, then checks the files left behind. The three cases cover grouped
 * commands running in their phases with the final execute after them, a malformed command file
 * stopping the run before any command, and clearInstance dropping commands from an earlier run.
 */
package org.um.atica.fundeweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.Collections;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Test;
import org.um.atica.fundeweb.controllers.ControladorOperaciones;
import org.um.atica.fundeweb.util.GlobalContextHelper;

public class InstaladorTest extends PruebaInstalacion {

    @Test
    public void ejecutaLosGruposEnOrdenYLosFinalesAlTerminar() throws Exception {
        instalaEclipse();
        escribe("origen.txt", "uno");
        // Listed out of execution order: replace-on-file needs renombrado.txt, which exists only
        // after the rename, and the zip, which runs after both groups, must already contain the
        // ad.txt made by the after-decompress create-file.
        File fichero = comandos("<rename path=\"origen.txt\" new-path=\"renombrado.txt\"/>",
                "<replace-on-file file=\"renombrado.txt\" after-renames=\"true\">",
                "  <search>uno</search><replace>dos</replace></replace-on-file>",
                "<create-file path=\"descomprimido/ad.txt\" after-decompress=\"true\"/>",
                "<zip path=\"descomprimido\" new-path=\"final/d.zip\" after-decompress=\"true\""
                        + " after-renames=\"true\"/>",
                "<create-file path=\"eclipse/configuration/org.eclipse.osgi\" directory=\"true\""
                        + " after-decompress=\"true\" after-renames=\"true\"/>",
                "<execute action=\"eclipse-clean\" when-execute=\"final\" wait=\"true\"/>");
        Instalador instalador = new Instalador(fichero, Collections.<String>emptyList());
        GlobalContextHelper.setThread(instalador);

        instalador.run();

        assertEquals("dos", lee("renombrado.txt"));
        try (ZipFile zip = new ZipFile(home.resolve("final/d.zip").toFile())) {
            assertTrue(zip.getEntry("descomprimido/ad.txt") != null);
        }
        // The test expects the final eclipse-clean to have removed this directory, which the
        // command file created, before run() returned.
        assertFalse(existe("eclipse/configuration/org.eclipse.osgi"));
    }

    @Test
    public void unFicheroMalFormadoAcabaSinEjecutarNada() throws Exception {
        escribe("a.txt", "uno");
        // The delete element is never closed, so the command file is not well-formed XML.
        Instalador instalador = new Instalador(comandos("<delete path=\"a.txt\">"), Collections.<String>emptyList());
        GlobalContextHelper.setThread(instalador);
        // Cierra el dialogo de error en cuanto se muestra.
        Timer cierre = new Timer(100, e -> {
            for (Window ventana : Window.getWindows()) {
                if (ventana instanceof JDialog && ventana.isShowing()) {
                    ventana.dispose();
                }
            }
        });
        // Started before run() because javax.swing.Timer fires on the Swing event thread, which
        // keeps dispatching while a modal dialog is open, so the dialog can be disposed and the
        // run can go on.
        cierre.start();
        try {
            instalador.run();
        } finally {
            cierre.stop();
        }

        assertTrue(existe("a.txt"));
    }

    @Test
    public void clearInstanceDescartaLosComandosAnteriores() throws Exception {
        ControladorOperaciones.getInstance().ejecutaOperaciones(comandos("<create-file path=\"uno.txt\"/>"));
        home.resolve("uno.txt").toFile().delete();

        // uno.txt was deleted after the first run, so it would reappear if the reset instance
        // still held the first create-file.
        ControladorOperaciones.clearInstance();
        ControladorOperaciones.getInstance().ejecutaOperaciones(comandos("<create-file path=\"dos.txt\"/>"));

        assertTrue(existe("dos.txt"));
        assertFalse(existe("uno.txt"));
    }
}
