/*
 * Parses the target XML file into a DOM and applies the single operation the command carries. The
 * operations are checked in a fixed order: add attribute, modify attribute, delete attribute,
 * delete element, add element, replace element, and only the first one present is applied. The
 * document is then written back over the same file in its declared encoding. Matching nodes are
 * taken through nodos, and each new element comes from elemento, which parses the fragment with
 * the same builder and imports it. Parse, XPath and write errors are logged, not thrown.
 */
package org.um.atica.fundeweb.commands.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.xml.ficherocomandos.AddAttributeType;
import org.um.atica.fundeweb.xml.ficherocomandos.AddElementType;
import org.um.atica.fundeweb.xml.ficherocomandos.ModifyAttributeType;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceElementType;
import org.um.atica.fundeweb.xml.ficherocomandos.XmlCommandType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Aplica las operaciones de los comandos xml-command sobre un fichero XML.
 */
public final class XmlCommandHelper {

    private static Logger log = Logger.getLogger(XmlCommandHelper.class.getName());

    private XmlCommandHelper() {
    }

    /**
     * Lee el fichero, le aplica la operacion del comando y lo reescribe en su codificacion. Si falla,
     * el fichero queda como estaba.
     *
     * @param xmlCommand
     *            Comando XML.
     * @param rutaFundeWebHome
     *            Ruta fundeWebHome.
     * @param eventListener
     *            EventListener.
     */
    public static void executeXmlCommand(final XmlCommandType xmlCommand, final String rutaFundeWebHome,
            final EventListener eventListener) {
        // The command's path is joined to the home as a string; for example, a home of /opt/fw and
        // eclipse/eclipse.ini give /opt/fw/eclipse/eclipse.ini on Unix.
        File fichero = new File(rutaFundeWebHome + File.separatorChar + xmlCommand.getFile());
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document documento = builder.parse(fichero);
            XPath xpath = XPathFactory.newInstance().newXPath();
            if (xmlCommand.getAddAttribute() != null) {
                AddAttributeType op = xmlCommand.getAddAttribute();
                // For add-attribute, sobreescribe is the negation of ignoreIfExist and crea is
                // always true. With ignoreIfExist set, elements that already have the attribute
                // keep their value, and the others get it.
                ponAtributo(nodos(xpath, op.getXpath(), documento), op.getAttributeName(), op.getAttributeValue(),
                        !op.isIgnoreIfExist(), true);
            } else if (xmlCommand.getModifyAttribute() != null) {
                ModifyAttributeType op = xmlCommand.getModifyAttribute();
                // Modify always overwrites an existing value, and adds the attribute to elements
                // lacking it only when createIfNoExist is set.
                ponAtributo(nodos(xpath, op.getXpath(), documento), op.getAttributeName(), op.getAttributeValue(),
                        true, op.isCreateIfNoExist());
            } else if (xmlCommand.getDeleteAttribute() != null) {
                // The expression must select elements, because every match is cast to Element.
                for (Node nodo : nodos(xpath, xmlCommand.getDeleteAttribute().getXpath(), documento)) {
                    ((Element) nodo).removeAttribute(xmlCommand.getDeleteAttribute().getAttributeName());
                }
            } else if (xmlCommand.getDeleteElement() != null) {
                // Each match is detached from its own parent, so the matches may sit anywhere in
                // the tree.
                for (Node nodo : nodos(xpath, xmlCommand.getDeleteElement().getXpath(), documento)) {
                    nodo.getParentNode().removeChild(nodo);
                }
            } else if (xmlCommand.getAddElement() != null) {
                addElement(xmlCommand.getAddElement(), xpath, documento, builder);
            } else if (xmlCommand.getReplaceElement() != null) {
                ReplaceElementType op = xmlCommand.getReplaceElement();
                // Each match gets its own freshly parsed copy, because a DOM node can be inserted
                // in only one place.
                Node[] reemplazados = nodos(xpath, op.getXpath(), documento);
                for (Node nodo : reemplazados) {
                    nodo.getParentNode().replaceChild(elemento(op.getValue(), documento, builder), nodo);
                }
                if (reemplazados.length == 0 && op.isCreateIfNoExist()) {
                    // The parent is found by cutting the expression at its last '/'. For example,
                    // /Server/Service/Connector becomes /Server/Service, and the new element is
                    // appended there.
                    Node padre = (Node) xpath.evaluate(op.getXpath().substring(0, op.getXpath().lastIndexOf('/')),
                            documento, XPathConstants.NODE);
                    padre.appendChild(elemento(op.getValue(), documento, builder));
                }
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // getXmlEncoding is null when the file has no XML declaration, and then the
            // transformer's default encoding applies.
            if (documento.getXmlEncoding() != null) {
                transformer.setOutputProperty(OutputKeys.ENCODING, documento.getXmlEncoding());
            }
            transformer.transform(new DOMSource(documento), new StreamResult(fichero));
        } catch (ParserConfigurationException | SAXException | IOException | XPathExpressionException
                | TransformerException e) {
            log.severe("Error en el comando XML sobre " + fichero + ": " + e);
        }
    }

    /**
     * Añade el elemento de la operacion bajo el nodo padre.
     */
    private static void addElement(final AddElementType op, final XPath xpath, final Document documento,
            final DocumentBuilder builder) throws XPathExpressionException, SAXException, IOException {
        // Only the first node that parentXpath selects is used as the parent.
        Node padre = (Node) xpath.evaluate(op.getParentXpath(), documento, XPathConstants.NODE);
        // overrideXpath finds an earlier copy. If a copy exists and override is off, nothing is
        // added. If override is on, the copy is removed before the new element is inserted.
        if (dada(op.getOverrideXpath())) {
            Node existente = (Node) xpath.evaluate(op.getOverrideXpath(), documento, XPathConstants.NODE);
            if (existente != null) {
                if (!op.isOverride()) {
                    return;
                }
                existente.getParentNode().removeChild(existente);
            }
        }
        Node referencia = null;
        // after takes precedence over before, and both are evaluated relative to the parent. If
        // after selects the last child, or nothing, the reference is null and insertBefore appends
        // the element at the end.
        if (dada(op.getAfter())) {
            Node anterior = (Node) xpath.evaluate(op.getAfter(), padre, XPathConstants.NODE);
            referencia = anterior == null ? null : anterior.getNextSibling();
        } else if (dada(op.getBefore())) {
            // If before selects nothing, the reference is null and the element is appended at the
            // end.
            referencia = (Node) xpath.evaluate(op.getBefore(), padre, XPathConstants.NODE);
        }
        padre.insertBefore(elemento(op.getValue(), documento, builder), referencia);
    }

    /**
     * Pone el atributo en cada elemento: en los que ya lo tienen solo si sobreescribe, y en los
     * demas solo si crea.
     */
    private static void ponAtributo(final Node[] nodos, final String nombre, final String valor,
            final boolean sobreescribe, final boolean crea) {
        for (Node nodo : nodos) {
            Element elemento = (Element) nodo;
            // Elements that already have the attribute follow sobreescribe, and the rest follow
            // crea.
            if (elemento.hasAttribute(nombre) ? sobreescribe : crea) {
                elemento.setAttribute(nombre, valor);
            }
        }
    }

    /**
     * @return los nodos que selecciona la expresion, como array para recorrerlos con for.
     */
    private static Node[] nodos(final XPath xpath, final String expresion, final Document documento)
            throws XPathExpressionException {
        // The results are copied into an array, so the loops over them do not depend on the
        // NodeList while the document changes.
        NodeList lista = (NodeList) xpath.evaluate(expresion, documento, XPathConstants.NODESET);
        Node[] nodos = new Node[lista.getLength()];
        for (int i = 0; i < nodos.length; i++) {
            nodos[i] = lista.item(i);
        }
        return nodos;
    }

    /**
     * @return el elemento del fragmento XML, importado al documento.
     */
    private static Node elemento(final String fragmento, final Document documento, final DocumentBuilder builder)
            throws SAXException, IOException {
        // The trimmed fragment must form one well-formed document, and its root element is the
        // node that gets inserted.
        Element elemento = builder.parse(new InputSource(new StringReader(fragmento.trim()))).getDocumentElement();
        // A deep import copies the element into the target document. Inserting a node owned by
        // another document would raise a DOM wrong-document error.
        return documento.importNode(elemento, true);
    }

    /**
     * @return si la expresion opcional viene informada.
     */
    private static boolean dada(final String expresion) {
        // A null expression and an empty one both count as not given.
        return expresion != null && !expresion.isEmpty();
    }
}
