package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Operacion XML: sustituye cada nodo que selecciona xpath por el elemento del texto value; si no
 * hay ninguno y create-if-no-exist, lo añade bajo el padre de xpath.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replaceElement")
public class ReplaceElementType {

    /**
     * This is text content, so the replacement element must be escaped or in CDATA to reach this
     * string.
     */
    @XmlValue
    protected String value;

    @XmlAttribute(name = "xpath", required = true)
    protected String xpath;

    /**
     * When absent and xpath selects nothing, the document is left unchanged.
     */
    @XmlAttribute(name = "create-if-no-exist")
    protected Boolean createIfNoExist;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String value) {
        this.xpath = value;
    }

    /**
     * Gets the value of the createIfNoExist property, false when unset.
     */
    public boolean isCreateIfNoExist() {
        // Only an explicit true adds the element under the parent of xpath when nothing matches.
        return createIfNoExist != null && createIfNoExist;
    }

    public void setCreateIfNoExist(Boolean value) {
        this.createIfNoExist = value;
    }

}
