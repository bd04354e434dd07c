package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Texto del elemento, que se toma como expresion regular cuando regexp="true".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textOrRegexp")
public class TextOrRegexpType {

    /**
     * This is matched as plain text unless regexp is true.
     */
    @XmlValue
    protected String value;

    /**
     * It is null when absent. isRegexp reads that as false, so text is never taken as a regular
     * expression without regexp="true".
     */
    @XmlAttribute(name = "regexp")
    protected Boolean regexp;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the regexp property, false when unset.
     */
    public boolean isRegexp() {
        return regexp != null && regexp;
    }

    public void setRegexp(Boolean value) {
        this.regexp = value;
    }

}
