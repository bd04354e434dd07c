package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Compresion de ficheros y directorios en zip.
 */
public final class ZipUtil {

    private static Logger log = Logger.getLogger(ZipUtil.class.getName());

    private ZipUtil() {
    }

    /**
     * Escribe un zip con el fichero, o el directorio y todo su contenido, bajo el nombre del origen.
     *
     * @param origen
     *            Fichero o directorio a comprimir.
     * @param zip
     *            Zip a generar.
     * @param eventListener
     *            Listener al que se notifica cada entrada añadida.
     */
    public static void zipFicheroDirectorio(final File origen, final File zip, final EventListener eventListener) {
        // Entry names are relative to origen's parent, so they start with origen's own name:
        // "/h/ws" gives "ws/" and "ws/a.txt".
        Path base = origen.getAbsoluteFile().toPath().getParent();
        try {
            // Creates any missing parent directories of the zip before opening it.
            Files.createDirectories(zip.getAbsoluteFile().getParentFile().toPath());
            // The resources close in reverse order; closing the ZipOutputStream writes the zip's
            // central directory.
            try (OutputStream salida = Files.newOutputStream(zip.toPath());
                    ZipOutputStream zipSalida = new ZipOutputStream(salida);
                    Stream<Path> rutas = Files.walk(origen.getAbsoluteFile().toPath())) {
                for (Path ruta : (Iterable<Path>) rutas::iterator) {
                    // Zip entry names always use '/', whatever the platform separator.
                    String nombre = base.relativize(ruta).toString().replace(File.separatorChar, '/');
                    boolean directorio = Files.isDirectory(ruta);
                    // One SET_LABEL on bar CERO per entry, sent before the entry is written.
                    BarraProgresoListener.notifyBarraProgresoEvent(eventListener,
                            ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                            "Zip: " + nombre);
                    // A trailing '/' is how a zip entry is marked as a directory.
                    zipSalida.putNextEntry(new ZipEntry(directorio ? nombre + '/' : nombre));
                    if (!directorio) {
                        // Copies the file's bytes into the current entry without closing the zip
                        // stream.
                        Files.copy(ruta, zipSalida);
                    }
                    zipSalida.closeEntry();
                }
            }
        } catch (IOException e) {
            log.severe("Error comprimiendo " + origen + " en " + zip + ": " + e);
        }
    }
}
