package org.um.atica.fundeweb.commands;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

/**
 * Factoria de comandos.
 */
public final class CommandFactory {

    private static Logger log = Logger.getLogger(CommandFactory.class.getName());

    /**
     * Instancia.
     */
    private static final CommandFactory INSTANCE = new CommandFactory();

    /**
     * Only instance is INSTANCE; getInstance always returns it.
     */
    private CommandFactory() {
    }

    /**
     * @return la instancia de la factoria.
     */
    public static CommandFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Crea el comando que pone en home/origen un enlace simbolico a home/destino, creando los
     * directorios padre que falten.
     *
     * @param rutaFundeWebHome
     *            Ruta fundeWebHome.
     * @param origen
     *            Ruta del enlace, relativa al home.
     * @param destino
     *            Ruta a la que apunta, relativa al home.
     * @return el comando; falso al ejecutarlo si no se pudo crear el enlace.
     */
    public Command createSymbolicLink(final String rutaFundeWebHome, final String origen, final String destino) {
        return new Command() {
            @Override
            public boolean run() {
                // Both the link and its target are resolved against the home.
                Path enlace = Paths.get(rutaFundeWebHome, origen);
                try {
                    // toAbsolutePath first, so a link directly under a relative home still has a
                    // non-null parent.
                    Files.createDirectories(enlace.toAbsolutePath().getParent());
                    // Fails with an IOException if anything already exists at the link path, so a
                    // repeated run returns false. With a relative home, the stored target is
                    // relative and is read from the link's own directory.
                    Files.createSymbolicLink(enlace, Paths.get(rutaFundeWebHome, destino));
                    return true;
                } catch (IOException e) {
                    log.severe("Error creando el enlace simbolico " + enlace + ": " + e);
                    return false;
                }
            }
        };
    }
}
