package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Operacion XML: añade el elemento del texto value bajo el que selecciona parent-xpath, tras el
 * nodo after o ante el nodo before, o al final. Si override-xpath selecciona un nodo, no se añade,
 * salvo con override, que borra antes ese nodo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addElement")
public class AddElementType {

    /**
     * The element's text content holds the markup to add. It must arrive escaped or in CDATA,
     * because child elements do not fill a String.
     */
    @XmlValue
    protected String value;

    @XmlAttribute(name = "parent-xpath", required = true)
    protected String parentXpath;

    @XmlAttribute(name = "after")
    protected String after;

    @XmlAttribute(name = "before")
    protected String before;

    @XmlAttribute(name = "override")
    protected Boolean override;

    @XmlAttribute(name = "override-xpath")
    protected String overrideXpath;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentXpath() {
        return parentXpath;
    }

    public void setParentXpath(String value) {
        this.parentXpath = value;
    }

    /**
     * Gets the value of the after property, "" when unset.
     */
    public String getAfter() {
        // Returning "" instead of null lets callers test isEmpty(). An absent attribute and an
        // empty one look the same.
        return after == null ? "" : after;
    }

    public void setAfter(String value) {
        this.after = value;
    }

    /**
     * Gets the value of the before property, "" when unset.
     */
    public String getBefore() {
        return before == null ? "" : before;
    }

    public void setBefore(String value) {
        this.before = value;
    }

    /**
     * Gets the value of the override property, false when unset.
     */
    public boolean isOverride() {
        // Off by default: when override-xpath selects a node, nothing is added unless override is
        // true.
        return override != null && override;
    }

    public void setOverride(Boolean value) {
        this.override = value;
    }

    /**
     * Gets the value of the overrideXpath property, "" when unset.
     */
    public String getOverrideXpath() {
        // If this is empty, no existing-node check applies.
        return overrideXpath == null ? "" : overrideXpath;
    }

    public void setOverrideXpath(String value) {
        this.overrideXpath = value;
    }

}
