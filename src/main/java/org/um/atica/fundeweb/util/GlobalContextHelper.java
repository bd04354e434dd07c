package org.um.atica.fundeweb.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.um.atica.fundeweb.Instalador;

/**
 * Contexto global de la instalacion, fijado por el arranque.
 */
public final class GlobalContextHelper {

    /**
     * Parametro que sustituye ${username} en las rutas.
     */
    private static final String USERNAME = "username";

    /**
     * @var Ruta del home sobre el que se aplican los comandos.
     */
    private static String fundeWebHome;

    /**
     * @var Ruta de la que se leyo el fichero de comandos.
     */
    private static String rutaInstalacion;

    /**
     * @var Hilo instalador en ejecucion.
     */
    private static Instalador thread;

    /**
     * @var Parametros que resuelve ParametersUtils.
     */
    private static Map<String, String> parametros = new HashMap<String, String>();

    /**
     * All fields are static, filled in by Instalador.main before the installer thread starts.
     */
    private GlobalContextHelper() {
    }

    public static String getFundeWebHome() {
        return fundeWebHome;
    }

    public static void setFundeWebHome(final String ruta) {
        fundeWebHome = ruta;
    }

    public static String getRutaInstalacion() {
        return rutaInstalacion;
    }

    public static void setRutaInstalacion(final String ruta) {
        rutaInstalacion = ruta;
    }

    public static Instalador getThread() {
        return thread;
    }

    public static void setThread(final Instalador instalador) {
        thread = instalador;
    }

    /**
     * @param nombre
     *            Nombre del parametro.
     * @return su valor, o null si no esta definido.
     */
    public static String getParametro(final String nombre) {
        return parametros.get(nombre);
    }

    /**
     * @return los nombres, ordenados, de los directorios del home que empiezan por "workspace".
     */
    public static List<String> getWorkspaces() {
        List<String> workspaces = new ArrayList<String>();
        // listFiles returns null when the home is missing or not a directory; the list is then
        // empty.
        File[] ficheros = new File(fundeWebHome).listFiles();
        if (ficheros != null) {
            for (File fichero : ficheros) {
                // Prefix match, so "workspace", "workspace2" and "workspace-old" all qualify.
                if (fichero.isDirectory() && fichero.getName().startsWith("workspace")) {
                    workspaces.add(fichero.getName());
                }
            }
        }
        // Plain String order: "workspace10" sorts before "workspace2".
        Collections.sort(workspaces);
        return workspaces;
    }

    /**
     * Si la ruta contiene ${username}, define el parametro username con el usuario actual.
     *
     * @param ruta
     *            Ruta del comando.
     */
    public static void putUsernameIndicator(final String ruta) {
        // Null paths are ignored. The value is the user.name system property at call time.
        if (ruta != null && ruta.contains("${" + USERNAME + "}")) {
            parametros.put(USERNAME, System.getProperty("user.name"));
        }
    }

    /**
     * Quita el parametro username.
     */
    public static void removeUsernameIndicator() {
        // Pairs with putUsernameIndicator; removing an absent parameter has no effect.
        parametros.remove(USERNAME);
    }
}
