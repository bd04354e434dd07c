package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Coincidencias que reemplaza un replace-on-file: solo la primera, o todas.
 */
@XmlType(name = "matchesType")
@XmlEnum
public enum MatchesType {

    /**
     * The match in fromValue is case-sensitive, so "First" or "ALL" throw
     * IllegalArgumentException.
     */
    @XmlEnumValue("first")
    FIRST("first"),

    @XmlEnumValue("all")
    ALL("all");

    private final String value;

    MatchesType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @return la constante cuyo valor XML es v.
     * @throws IllegalArgumentException si ninguna tiene ese valor.
     */
    public static MatchesType fromValue(String v) {
        for (MatchesType c : MatchesType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // A null v also ends here, because no constant's value equals null.
        throw new IllegalArgumentException(v);
    }

}
