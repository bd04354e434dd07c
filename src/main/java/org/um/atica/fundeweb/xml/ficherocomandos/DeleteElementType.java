/*
 * Binds the single xpath attribute of a delete-element element to one field through JAXB field
 * access; the getter returns null when the attribute is absent.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Operacion XML: borra cada nodo que selecciona xpath.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteElement")
public class DeleteElementType {

    @XmlAttribute(name = "xpath", required = true)
    protected String xpath;

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String value) {
        this.xpath = value;
    }

}
