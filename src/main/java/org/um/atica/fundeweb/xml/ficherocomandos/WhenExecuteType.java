package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Momento de un execute: inline con el resto de comandos, o final al terminar el instalador.
 */
@XmlType(name = "whenExecuteType")
@XmlEnum
public enum WhenExecuteType {

    /**
     * The match in fromValue is exact and case-sensitive, so "Final" throws.
     */
    @XmlEnumValue("inline")
    INLINE("inline"),

    /**
     * ExecuteType.getWhenExecute uses this as the default when the attribute is absent.
     */
    @XmlEnumValue("final")
    FINAL("final");

    private final String value;

    WhenExecuteType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @return la constante cuyo valor XML es v.
     * @throws IllegalArgumentException si ninguna tiene ese valor.
     */
    public static WhenExecuteType fromValue(String v) {
        for (WhenExecuteType c : WhenExecuteType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // A null v also ends here, because no constant's value equals null.
        throw new IllegalArgumentException(v);
    }

}
