/*
 * Tests how ControladorOperaciones selects and applies the commands of a commands file inside the
 * temporary home. Each test prepares files with escribe() and builds the commands with comandos().
 * It runs ejecutaOperaciones, with a module list or a progress listener where needed. It then
 * asserts on the files left in the home or on the captured events.
 */
package org.um.atica.fundeweb.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.um.atica.fundeweb.PruebaInstalacion;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoEvent.BarraProgresoEventType;

public class ControladorOperacionesTest extends PruebaInstalacion {

    @Test
    public void filtraLosComandosPorModulo() throws Exception {
        // The paths come in near-miss pairs: s1 against s10, and s1 appearing deep inside a
        // dominios path. These show whether a module matches whole path segments.
        for (String ruta : Arrays.asList("servidores/s1/bin/run.sh", "servidores/s10/run.sh",
                "dominios/d1/servidores/s1/x.txt", "servidores/s1/dominios/d.xml", "eclipse", "otros/o.txt",
                "servidores/s1/r.txt")) {
            escribe(ruta, "x");
        }
        File fichero = comandos("<delete path=\"servidores/s1/bin/run.sh\"/>",
                "<delete path=\"servidores/s10/run.sh\"/>",
                "<delete path=\"dominios/d1/servidores/s1/x.txt\"/>",
                "<delete path=\"servidores/s1/dominios/d.xml\"/>",
                "<delete path=\"eclipse\"/>",
                "<delete path=\"otros/o.txt\"/>",
                "<rename path=\"servidores/s1/r.txt\" new-path=\"otros/r.txt\"/>");

        // Traced from the assertions: servidores#s1 covers everything under servidores/s1, even
        // its dominios subfolder, but not servidores/s10. dominios#s1 does not cover
        // dominios/d1/servidores/s1. Paths that no module covers stay. The rename from
        // servidores/s1/r.txt leaves its source in place.
        ControladorOperaciones.getInstance().ejecutaOperaciones(
                Arrays.asList("servidores#s1", "dominios#s1", "eclipse"), fichero);

        assertFalse(existe("servidores/s1/bin/run.sh"));
        assertFalse(existe("servidores/s1/dominios/d.xml"));
        assertFalse(existe("eclipse"));
        assertTrue(existe("servidores/s10/run.sh"));
        assertTrue(existe("dominios/d1/servidores/s1/x.txt"));
        assertTrue(existe("otros/o.txt"));
        assertTrue(existe("servidores/s1/r.txt"));
    }

    @Test
    public void reemplazaEnLosFicherosQueCasan() throws Exception {
        escribe("conf/a.properties", "host=viejo\nurl=viejo\n");
        escribe("conf/b.properties", "host=viejo\n# fijo\n");
        escribe("conf/c.txt", "v1 v2 v3");
        escribe("conf/d.txt", "v1 v2 v3");
        // The first command replaces every "viejo" in a.properties. It skips b.properties entirely
        // because its text matches #\s*fijo. The second command changes only the first v\d in
        // c.txt, giving "x v2 v3".
        File fichero = comandos(
                "<replace-on-file file=\"conf/*.properties\" matches=\"all\">",
                "  <search>viejo</search><replace>nuevo</replace>",
                "  <ignore-if-contains-text regexp=\"true\">#\\s*fijo</ignore-if-contains-text>",
                "</replace-on-file>",
                "<replace-on-file file=\"conf/c.txt\" matches=\"first\">",
                "  <search regexp=\"true\">v\\d</search><replace>x</replace></replace-on-file>",
                "<replace-on-file file=\"conf/?.txt\" matches=\"all\" ignore-if-contains=\"x\">",
                "  <search regexp=\"true\">v\\d</search><replace>y</replace></replace-on-file>");

        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero);

        assertEquals("host=nuevo\nurl=nuevo\n", lee("conf/a.properties"));
        assertEquals("host=viejo\n# fijo\n", lee("conf/b.properties"));
        assertEquals("x v2 v3", lee("conf/c.txt"));
        assertEquals("y y y", lee("conf/d.txt"));
    }

    @Test
    public void repiteLosComandosEnCadaWorkspace() throws Exception {
        for (String workspace : Arrays.asList("workspace", "workspace2")) {
            escribe(workspace + "/tmp/cache.txt", "x");
            escribe(workspace + "/a.txt", "x");
            escribe(workspace + "/ws.properties", "viejo viejo");
            escribe(workspace + "/ws.xml", "<ws><p/></ws>");
        }
        // Every path is written under "workspace/", yet the assertions expect the same delete,
        // rename, replacement and XML edit in workspace2 too.
        File fichero = comandos("<delete path=\"workspace/tmp/cache.txt\"/>",
                "<rename path=\"workspace/a.txt\" new-path=\"workspace/b.txt\"/>",
                "<replace-on-file file=\"workspace/ws.properties\">",
                "  <search>viejo</search><replace>nuevo</replace></replace-on-file>",
                "<xml-command file=\"workspace/ws.xml\">",
                "  <add-element parent-xpath=\"/ws\"><![CDATA[<q/>]]></add-element></xml-command>");

        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero);

        for (String workspace : Arrays.asList("workspace", "workspace2")) {
            assertFalse(existe(workspace + "/tmp/cache.txt"));
            assertTrue(existe(workspace + "/b.txt"));
            assertEquals("nuevo nuevo", lee(workspace + "/ws.properties"));
            // Only the tail is checked, so whatever the XML rewrite puts before the root element
            // is not part of the expectation.
            assertTrue(lee(workspace + "/ws.xml").endsWith("<ws><p/><q/></ws>"));
        }
    }

    @Test
    public void resuelveElUsuarioEnLasRutas() throws Exception {
        File fichero = comandos("<create-file path=\"usuarios/${username}/perfil.txt\"/>");

        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero);

        // ${username} is expected to resolve to the user.name system property.
        assertTrue(existe("usuarios/" + System.getProperty("user.name") + "/perfil.txt"));
    }

    @Test
    public void comprimeLaCarpetaBajoSuNombre() throws Exception {
        escribe("datos/g.txt", "g");
        escribe("datos/sub/f.txt", "f");
        File fichero = comandos("<zip path=\"datos\" new-path=\"copias/datos.zip\"/>");

        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero);

        // The entries carry the folder's own name as a prefix and keep subfolders, so
        // datos/sub/f.txt sits inside the archive.
        try (ZipFile zip = new ZipFile(home.resolve("copias/datos.zip").toFile())) {
            assertEquals("f", new String(zip.getInputStream(zip.getEntry("datos/sub/f.txt")).readAllBytes()));
            assertTrue(zip.getEntry("datos/g.txt") != null);
        }
    }

    @Test
    public void notificaElProgresoDeCadaGrupo() throws Exception {
        escribe("a.txt", "x");
        File fichero = comandos("<delete path=\"a.txt\"/>", "<create-file path=\"b.txt\"/>",
                "<create-file path=\"c.txt\" after-renames=\"true\"/>");
        List<BarraProgresoEvent> eventos = new ArrayList<BarraProgresoEvent>();

        // The listener collects every event in order.
        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero, eventos::add);

        List<BarraProgresoEventType> tipos = new ArrayList<BarraProgresoEventType>();
        List<Object> maximos = new ArrayList<Object>();
        for (BarraProgresoEvent evento : eventos) {
            tipos.add(evento.getTipo());
            if (evento.getTipo() == BarraProgresoEventType.INIT) {
                // Index 3 of an INIT event's values is read as that group's maximum.
                maximos.add(evento.getValores()[3]);
            }
        }
        BarraProgresoEventType init = BarraProgresoEventType.INIT;
        BarraProgresoEventType label = BarraProgresoEventType.SET_LABEL;
        BarraProgresoEventType incr = BarraProgresoEventType.INCREMENT;
        BarraProgresoEventType max = BarraProgresoEventType.VIEW_MAXIMUN;
        // The create-file with after-renames forms a second group. The first group (delete,
        // create) sends INIT with maximum 2, then a label and an increment per command, then
        // VIEW_MAXIMUN. The second group does the same with maximum 1.
        assertEquals(Arrays.asList(init, label, incr, label, incr, max, init, label, incr, max), tipos);
        assertEquals(Arrays.asList(2, 1), maximos);
    }
}
