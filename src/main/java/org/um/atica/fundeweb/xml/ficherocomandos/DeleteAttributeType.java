/*
 * Binds the xpath and attribute-name attributes of a delete-attribute element to two String fields
 * through JAXB field access, and exposes them with plain getters and setters.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Operacion XML: quita el atributo attribute-name de cada elemento que selecciona xpath.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteAttribute")
public class DeleteAttributeType {

    /**
     * JAXB fills this field directly, not through the setter, because access is by field; an
     * absent attribute leaves it null.
     */
    @XmlAttribute(name = "xpath", required = true)
    protected String xpath;

    @XmlAttribute(name = "attribute-name", required = true)
    protected String attributeName;

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String value) {
        this.xpath = value;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String value) {
        this.attributeName = value;
    }

}
