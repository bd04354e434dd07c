package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Operacion XML: pone el atributo attribute-name=attribute-value en cada elemento que selecciona
 * xpath; con ignore-if-exist no toca los que ya lo tienen.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addAttribute")
public class AddAttributeType {

    /**
     * These are required only in the schema. Unmarshalling without validation leaves a missing one
     * null.
     */
    @XmlAttribute(name = "xpath", required = true)
    protected String xpath;

    @XmlAttribute(name = "attribute-name", required = true)
    protected String attributeName;

    @XmlAttribute(name = "attribute-value", required = true)
    protected String attributeValue;

    /**
     * A Boolean keeps an absent attribute as null. The getter turns null into false, so only an
     * explicit true skips elements that already have the attribute.
     */
    @XmlAttribute(name = "ignore-if-exist")
    protected Boolean ignoreIfExist;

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

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String value) {
        this.attributeValue = value;
    }

    /**
     * Gets the value of the ignoreIfExist property, false when unset.
     */
    public boolean isIgnoreIfExist() {
        return ignoreIfExist != null && ignoreIfExist;
    }

    public void setIgnoreIfExist(Boolean value) {
        this.ignoreIfExist = value;
    }

}
