package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Acciones que puede lanzar un comando execute.
 */
@XmlType(name = "executeActionsType")
@XmlEnum
public enum ExecuteActionsType {

    /**
     * The XML text, value() and fromValue all use this string, so renaming it means changing the
     * command files too.
     */
    @XmlEnumValue("eclipse-clean")
    ECLIPSE_CLEAN("eclipse-clean");

    private final String value;

    ExecuteActionsType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @return la constante cuyo valor XML es v.
     * @throws IllegalArgumentException si ninguna tiene ese valor.
     */
    public static ExecuteActionsType fromValue(String v) {
        for (ExecuteActionsType c : ExecuteActionsType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The match is exact and case-sensitive. A null v matches nothing and also ends here.
        throw new IllegalArgumentException(v);
    }

}
