package org.um.atica.fundeweb;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.um.atica.fundeweb.commands.ExecuteProgramHelper;
import org.um.atica.fundeweb.controllers.ControladorOperaciones;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;

/**
 * Hilo instalador: aplica el fichero de comandos al home y, al terminar, las operaciones finales.
 */
public class Instalador extends Thread {

    /**
     * @var Modulos elegidos; vacio para aplicar el fichero entero.
     */
    private final List<String> modulos;

    /**
     * @var Fichero XML de comandos.
     */
    private final File fichero;

    /**
     * @var Execute que se lanzan al terminar el hilo.
     */
    private final List<ExecuteType> operacionesFinales = new ArrayList<ExecuteType>();

    /**
     * Constructor.
     *
     * @param fichero
     *            Fichero XML de comandos.
     * @param modulos
     *            Modulos elegidos; vacio para aplicar el fichero entero.
     */
    public Instalador(final File fichero, final List<String> modulos) {
        this.fichero = fichero;
        this.modulos = modulos;
    }

    /**
     * Encola un execute para lanzarlo al terminar el hilo.
     *
     * @param execute
     *            Comando execute.
     */
    public void añadirOperacionFinal(final ExecuteType execute) {
        this.operacionesFinales.add(execute);
    }

    @Override
    public void run() {
        ControladorOperaciones controlador = ControladorOperaciones.getInstance();
        // An empty module list applies the whole command file; otherwise only the chosen modules
        // of the same file are applied.
        if (this.modulos.isEmpty()) {
            controlador.ejecutaOperaciones(this.fichero);
        } else {
            controlador.ejecutaOperaciones(this.modulos, this.fichero);
        }
        // Runs in both branches, after the command file and before any final execute.
        controlador.ejecutaOperacionesAD();
        // Final executes run only after every operation, in the order añadirOperacionFinal queued
        // them.
        for (ExecuteType execute : this.operacionesFinales) {
            ExecuteProgramHelper.execute(execute);
        }
    }

    /**
     * Arranque: home, fichero de comandos y modulos opcionales.
     *
     * @param args
     *            Argumentos.
     * @throws InterruptedException
     *             si se interrumpe la espera al hilo.
     */
    public static void main(final String[] args) throws InterruptedException {
        if (args.length < 2) {
            System.err.println("Uso: Instalador <home> <fichero de comandos> [modulo ...]"
                    + " (modulos: eclipse, workspace, servidores#NOMBRE, dominios#NOMBRE)");
            System.exit(1);
        }
        // Made absolute so getParent below is never null, even for a bare name such as "cmds.xml".
        File fichero = new File(args[1]).getAbsoluteFile();
        // With only home and file given, subList(2, 2) is empty, which selects the whole file.
        Instalador instalador = new Instalador(fichero, Arrays.asList(args).subList(2, args.length));
        // The context is filled in before start, so the thread already sees home, install path and
        // itself.
        GlobalContextHelper.setFundeWebHome(args[0]);
        GlobalContextHelper.setRutaInstalacion(fichero.getParent());
        GlobalContextHelper.setThread(instalador);
        ControladorVisual.getInstance().mostrarVentana();
        instalador.start();
        // Blocks until the installer finishes; exit(0) then ends the process even if other
        // non-daemon threads remain.
        instalador.join();
        System.exit(0);
    }
}
