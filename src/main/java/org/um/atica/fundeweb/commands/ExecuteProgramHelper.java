/*
 * Starts the program behind an execute command. Only the ECLIPSE_CLEAN action does anything: it
 * runs the eclipse launcher found under the installation home with the -clean argument, uses the
 * launcher's own folder as the working directory and shares this process's console.
 */
package org.um.atica.fundeweb.commands;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteActionsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;

/**
 * Lanza los programas de los comandos execute.
 */
public final class ExecuteProgramHelper {

    private static Logger log = Logger.getLogger(ExecuteProgramHelper.class.getName());

    private ExecuteProgramHelper() {
    }

    /**
     * Lanza la accion del comando; espera a que termine solo con wait.
     *
     * @param execute
     *            Comando execute.
     */
    public static void execute(final ExecuteType execute) {
        if (ExecuteActionsType.ECLIPSE_CLEAN.equals(execute.getAction())) {
            File eclipse = new File(GlobalContextHelper.getFundeWebHome(), "eclipse" + File.separatorChar + "eclipse");
            try {
                Process proceso = new ProcessBuilder(eclipse.getAbsolutePath(), "-clean")
                        .directory(eclipse.getAbsoluteFile().getParentFile()).inheritIO().start();
                // Without wait the method returns as soon as the process has started, and the
                // program keeps running on its own.
                if (execute.isWait()) {
                    proceso.waitFor();
                }
            } catch (IOException e) {
                log.severe("Error lanzando " + eclipse + ": " + e);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the thread that called this can still see
                // that it was interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }
}
