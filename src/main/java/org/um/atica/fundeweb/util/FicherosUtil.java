package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.stream.Stream;

/**
 * Utilidades de ficheros y rutas.
 */
public final class FicherosUtil {

    private static Logger log = Logger.getLogger(FicherosUtil.class.getName());

    private FicherosUtil() {
    }

    /**
     * @param patron
     *            Fragmento de ruta, como "/servidores/s1/".
     * @param ruta
     *            Ruta de un comando.
     * @return si la ruta, con separadores '/' y uno a cada extremo, contiene el patron.
     */
    public static boolean comparaRuta(final String patron, final String ruta) {
        // Example: "servidores\s1\conf" becomes "/servidores/s1/conf/", which contains
        // "/servidores/s1/". The added slashes let a pattern bounded by '/' match whole names
        // only, so "/s1/" does not match "s10".
        return ('/' + ruta.replace('\\', '/') + '/').contains(patron);
    }

    /**
     * Mueve el fichero o directorio a la nueva ruta.
     *
     * @param origen
     *            Fichero o directorio.
     * @param destino
     *            Nueva ruta.
     */
    public static void renombrarFicheroDirectorio(final File origen, final File destino) {
        try {
            // Without options the move fails if destino exists; errors are only logged, and the
            // caller is not told.
            Files.move(origen.toPath(), destino.toPath());
        } catch (IOException e) {
            log.severe("Error renombrando " + origen + " a " + destino + ": " + e);
        }
    }

    /**
     * Borra el fichero, o el directorio con todo su contenido.
     *
     * @param fichero
     *            Fichero o directorio.
     */
    public static void borrarFicheroDirectorio(final File fichero) {
        try (Stream<Path> rutas = Files.walk(fichero.toPath())) {
            // Reverse order puts every child before its parent, because a child path extends its
            // parent's and sorts after it. The first undeletable entry stops the loop; a missing
            // path is logged as an error.
            for (Path ruta : (Iterable<Path>) rutas.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(ruta);
            }
        } catch (IOException e) {
            log.severe("Error borrando " + fichero + ": " + e);
        }
    }

    /**
     * Crea un directorio vacio.
     *
     * @param directorio
     *            Directorio.
     * @param padres
     *            Si se crean los directorios padre que falten.
     */
    public static void crearDirectorio(final File directorio, final boolean padres) {
        // mkdir and mkdirs also return false when the directory already exists, so that case is
        // logged too.
        if (!(padres ? directorio.mkdirs() : directorio.mkdir())) {
            log.severe("Error creando el directorio " + directorio);
        }
    }

    /**
     * Crea un fichero vacio.
     *
     * @param fichero
     *            Fichero.
     * @param padres
     *            Si se crean los directorios padre que falten.
     */
    public static void crearFichero(final File fichero, final boolean padres) {
        try {
            if (padres) {
                // getAbsoluteFile keeps the parent non-null for a bare file name.
                Files.createDirectories(fichero.getAbsoluteFile().getParentFile().toPath());
            }
            // Fails, and only logs, if the file already exists.
            Files.createFile(fichero.toPath());
        } catch (IOException e) {
            log.severe("Error creando el fichero " + fichero + ": " + e);
        }
    }

    /**
     * @param ruta
     *            Ruta con separadores '/' o '\'.
     * @return la ruta con el separador del sistema y sin separadores repetidos.
     */
    public static String formatearRuta(final String ruta) {
        // Example on Unix: "a//b\\c" gives "a/b/c". quoteReplacement is needed because a '\'
        // separator is special in a replacement string.
        return ruta.replaceAll("[/\\\\]+", Matcher.quoteReplacement(File.separator));
    }

    /**
     * @param ruta
     *            Ruta con el separador del sistema.
     * @return el directorio padre de la ruta, obtenido sobre la cadena.
     */
    public static Path rutaPadre(final String ruta) {
        // The path must contain at least one system separator.
        return Paths.get(ruta.substring(0, ruta.lastIndexOf(File.separatorChar)));
    }

    /**
     * @param ruta
     *            Ruta con el separador del sistema.
     * @return el ultimo nombre de la ruta, obtenido sobre la cadena.
     */
    public static String nombreFichero(final String ruta) {
        // Example: "a/b/c.xml" gives "c.xml"; with no separator, -1 + 1 = 0 returns the whole
        // string.
        return ruta.substring(ruta.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * @param ruta
     *            Ruta con comodines: '*' es cualquier texto dentro de un nombre, '?' un caracter.
     * @return una expresion regular que casa con la ruta entera.
     */
    public static String rutaToRegExp(final String ruta) {
        // Example: "*.xml" gives "[^/\\]*\.xml"; wildcards never cross a '/' or '\' separator.
        StringBuilder regexp = new StringBuilder();
        for (char c : ruta.toCharArray()) {
            if (c == '*') {
                regexp.append("[^/\\\\]*");
            } else if (c == '?') {
                regexp.append("[^/\\\\]");
            } else {
                // Outside letters and digits, an escaped character is always taken literally.
                if (!Character.isLetterOrDigit(c)) {
                    regexp.append('\\');
                }
                regexp.append(c);
            }
        }
        return regexp.toString();
    }
}
