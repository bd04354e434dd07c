package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Comando que lanza una accion, en linea con el resto de comandos o al final de la instalacion.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execute")
public class ExecuteType {

    @XmlAttribute(name = "action", required = true)
    protected ExecuteActionsType action;

    /**
     * An absent when-execute falls back to FINAL, so the action is deferred to the end rather than
     * run inline.
     */
    @XmlAttribute(name = "when-execute")
    protected WhenExecuteType whenExecute;

    /**
     * This is false unless the attribute is present and true.
     */
    @XmlAttribute(name = "wait")
    protected Boolean wait;

    public ExecuteActionsType getAction() {
        return action;
    }

    public void setAction(ExecuteActionsType value) {
        this.action = value;
    }

    /**
     * Gets the value of the whenExecute property, FINAL when unset.
     */
    public WhenExecuteType getWhenExecute() {
        // This never returns null. The default FINAL matches the test's when-execute="final".
        return whenExecute == null ? WhenExecuteType.FINAL : whenExecute;
    }

    public void setWhenExecute(WhenExecuteType value) {
        this.whenExecute = value;
    }

    /**
     * Gets the value of the wait property, false when unset.
     */
    public boolean isWait() {
        return wait != null && wait;
    }

    public void setWait(Boolean value) {
        this.wait = value;
    }

}
