package org.um.atica.fundeweb.commands;

/**
 * Comando de la instalacion.
 */
public abstract class Command {

    /**
     * Ejecuta el comando.
     *
     * @return si se ha ejecutado correctamente.
     */
    public abstract boolean run();

    /**
     * Ejecuta el comando.
     *
     * @return el resultado de run.
     */
    public boolean execute() {
        // Callers go through execute; subclasses only implement run, whose result is returned
        // unchanged.
        return run();
    }
}
