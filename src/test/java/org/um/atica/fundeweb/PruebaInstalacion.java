package org.um.atica.fundeweb;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.controllers.ControladorOperaciones;
import org.um.atica.fundeweb.util.GlobalContextHelper;

/**
 * Base de las pruebas: un home temporal, el contexto global apuntando a el y un controlador nuevo.
 */
public abstract class PruebaInstalacion {

    /**
     * Each test gets a fresh temporary folder, removed afterwards, so no files carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    protected Path home;

    @Before
    public void preparaHome() throws IOException {
        // The home lies inside the temporary root, and the install path is the root itself, so
        // command files from comandos() sit outside the home.
        home = carpeta.newFolder("home").toPath();
        GlobalContextHelper.setFundeWebHome(home.toString());
        GlobalContextHelper.setRutaInstalacion(carpeta.getRoot().toString());
        GlobalContextHelper.setThread(new Instalador(null, Collections.<String>emptyList()));
        // Tests share no controller state: each test's first getInstance builds a new one pointing
        // at this home.
        ControladorOperaciones.clearInstance();
    }

    /**
     * @return un fichero de comandos, fuera del home, con los comandos dados bajo commands.
     */
    protected File comandos(final String... lineas) throws IOException {
        // Created at the temporary root, so it is never one of the home's paths the commands act
        // on.
        File fichero = carpeta.newFile();
        Files.writeString(fichero.toPath(), "<commands>\n" + String.join("\n", lineas) + "\n</commands>\n");
        return fichero;
    }

    /**
     * Escribe el fichero del home, con sus directorios padre.
     */
    protected void escribe(final String ruta, final String texto) throws IOException {
        Path fichero = home.resolve(ruta);
        Files.createDirectories(fichero.getParent());
        Files.writeString(fichero, texto, StandardCharsets.UTF_8);
    }

    protected String lee(final String ruta) throws IOException {
        return Files.readString(home.resolve(ruta), StandardCharsets.UTF_8);
    }

    protected boolean existe(final String ruta) {
        return Files.exists(home.resolve(ruta));
    }

    /**
     * Copia el sustituto del lanzador de Eclipse a eclipse/eclipse, con su cache de -clean.
     */
    protected void instalaEclipse() throws IOException {
        Path eclipse = home.resolve("eclipse/eclipse");
        // The OSGi cache must exist beforehand so the clean test can see it disappear.
        Files.createDirectories(home.resolve("eclipse/configuration/org.eclipse.osgi/bundles"));
        // Resolved against the JVM working directory, so tests must run from the project root.
        Files.copy(Paths.get("stubs/eclipse"), eclipse, StandardCopyOption.REPLACE_EXISTING);
        // The copy may lose the execute bit, and the stub has to be runnable as a process.
        eclipse.toFile().setExecutable(true);
    }
}
