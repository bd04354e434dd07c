package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Operacion XML: pone el atributo attribute-name=attribute-value en cada elemento que selecciona
 * xpath y lo tiene; a los que no lo tienen solo con create-if-no-exist.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modifyAttribute")
public class ModifyAttributeType {

    @XmlAttribute(name = "xpath", required = true)
    protected String xpath;

    @XmlAttribute(name = "attribute-name", required = true)
    protected String attributeName;

    @XmlAttribute(name = "attribute-value", required = true)
    protected String attributeValue;

    /**
     * When absent, elements without the attribute are left alone. This is the reverse of
     * add-attribute, which creates the attribute unless ignore-if-exist is set.
     */
    @XmlAttribute(name = "create-if-no-exist")
    protected Boolean createIfNoExist;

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
     * Gets the value of the createIfNoExist property, false when unset.
     */
    public boolean isCreateIfNoExist() {
        // Only an explicit true lets modify-attribute add the attribute where it is missing.
        return createIfNoExist != null && createIfNoExist;
    }

    public void setCreateIfNoExist(Boolean value) {
        this.createIfNoExist = value;
    }

}
