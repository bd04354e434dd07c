/*
 * Tests the operations that a commands file applies to files under the temporary home, run through
 * ControladorOperaciones. Each test writes its fixture, builds the commands file with comandos(),
 * calls ejecutaOperaciones and then checks the disk. The xml() helper wraps each XML operation in
 * an xml-command on conf/server.xml. The resumen() helper flattens the resulting DOM into one
 * line, so a single assertEquals can check the whole structure.
 */
package org.um.atica.fundeweb.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.StringJoiner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.um.atica.fundeweb.PruebaInstalacion;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ComandosTest extends PruebaInstalacion {

    /**
     * Written on one line because the failure test compares the file text with this constant
     * exactly.
     */
    private static final String DOCUMENTO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><server>"
            + "<a id=\"1\" modo=\"x\" quitar=\"q\"/><b/><c/><d/><x/><z/><lista><item n=\"1\"/><item n=\"4\"/></lista>"
            + "</server>";

    @Test
    public void aplicaLasOperacionesXml() throws Exception {
        escribe("conf/server.xml", DOCUMENTO);
        // The assertions show how each command acts. ignore-if-exist keeps a's id=1 but gives b
        // id=9. modify-attribute does not add modo to c. An override-xpath that matches, with no
        // override flag, skips adding item 5. override=true removes d and appends the new d.
        // create-if-no-exist appends e.
        File fichero = comandos(
                xml("<add-attribute xpath=\"/server/a|/server/b\" attribute-name=\"id\" attribute-value=\"9\""
                        + " ignore-if-exist=\"true\"/>"),
                xml("<modify-attribute xpath=\"/server/a|/server/c\" attribute-name=\"modo\" attribute-value=\"y\"/>"),
                xml("<delete-attribute xpath=\"/server/a\" attribute-name=\"quitar\"/>"),
                xml("<add-element parent-xpath=\"/server/lista\" after=\"item[@n='1']\">"
                        + "<![CDATA[<item n=\"2\"/>]]></add-element>"),
                xml("<add-element parent-xpath=\"/server/lista\" override-xpath=\"/server/lista/item[@n='4']\">"
                        + "<![CDATA[<item n=\"5\"/>]]></add-element>"),
                xml("<add-element parent-xpath=\"/server\" override=\"true\" override-xpath=\"/server/d\">"
                        + "<![CDATA[<d nuevo=\"si\"/>]]></add-element>"),
                xml("<delete-element xpath=\"/server/z\"/>"),
                xml("<replace-element xpath=\"/server/x\"><![CDATA[<x2/>]]></replace-element>"),
                xml("<replace-element xpath=\"/server/e\" create-if-no-exist=\"true\"><![CDATA[<e/>]]>"
                        + "</replace-element>"));

        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero);

        Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(home.resolve("conf/server.xml").toFile());
        // Traced: z is removed, x2 takes x's place, the rebuilt d moves after lista and e goes
        // last.
        assertEquals("a[id=1,modo=y] b[id=9] c x2 lista d[nuevo=si] e", resumen(documento.getDocumentElement()));
        assertEquals("item[n=1] item[n=2] item[n=4]",
                resumen(documento.getElementsByTagName("lista").item(0)));
    }

    /**
     * @return el comando XML sobre conf/server.xml con la operacion dada.
     */
    private static String xml(final String operacion) {
        // Every operation targets the same file, so all of them edit one document in order.
        return "<xml-command file=\"conf/server.xml\">" + operacion + "</xml-command>";
    }

    /**
     * @return los elementos hijos, cada uno con sus atributos, en orden.
     */
    private static String resumen(final Node padre) {
        // Only Element children count, so whitespace and text nodes never show up in the summary.
        StringJoiner resumen = new StringJoiner(" ");
        for (Node hijo = padre.getFirstChild(); hijo != null; hijo = hijo.getNextSibling()) {
            if (hijo instanceof Element) {
                // With the empty value set to "", an element without attributes prints as plain
                // "c" rather than "c[]".
                StringJoiner atributos = new StringJoiner(",", "[", "]").setEmptyValue("");
                for (int i = 0; i < hijo.getAttributes().getLength(); i++) {
                    // Quotes are stripped from each attribute's text, so n="1" is compared as n=1.
                    atributos.add(hijo.getAttributes().item(i).toString().replace("\"", ""));
                }
                resumen.add(hijo.getNodeName() + atributos);
            }
        }
        return resumen.toString();
    }

    /**
     * The XPath "/server[" cannot be parsed. ejecutaOperaciones must not throw, and the file must
     * keep its exact original text.
     */
    @Test
    public void dejaElXmlComoEstabaSiLaXpathFalla() throws Exception {
        escribe("conf/server.xml", DOCUMENTO);
        File fichero = comandos(xml("<delete-element xpath=\"/server[\"/>"));

        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero);

        assertEquals(DOCUMENTO, lee("conf/server.xml"));
    }

    @Test
    public void creaElEnlaceSimbolico() throws Exception {
        // The link goes at source-path and points to target-path. Both are resolved against the
        // home, and the stored target is that absolute path.
        Files.createDirectories(home.resolve("versiones/v1"));
        File fichero = comandos("<create-link source-path=\"enlaces/actual\" target-path=\"versiones/v1\"/>");

        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero);

        assertTrue(Files.isSymbolicLink(home.resolve("enlaces/actual")));
        assertEquals(home.resolve("versiones/v1"), Files.readSymbolicLink(home.resolve("enlaces/actual")));
    }

    @Test
    public void limpiaEclipseEnLinea() throws Exception {
        instalaEclipse();
        File fichero = comandos("<execute action=\"eclipse-clean\" when-execute=\"inline\" wait=\"true\"/>");

        // After the normal run the OSGi cache is still there. Only ejecutaOperacionesAD runs
        // eclipse-clean and removes it.
        ControladorOperaciones.getInstance().ejecutaOperaciones(fichero);
        assertTrue(existe("eclipse/configuration/org.eclipse.osgi"));
        ControladorOperaciones.getInstance().ejecutaOperacionesAD();

        assertFalse(existe("eclipse/configuration/org.eclipse.osgi"));
    }
}
