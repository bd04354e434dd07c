package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Comando de borrado de un fichero o directorio, relativo al home.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete")
public class DeleteType {

    /**
     * The path is relative to the home and may name a file or a directory.
     */
    @XmlAttribute(name = "path", required = true)
    protected String path;

    /**
     * This is kept as a Boolean so an absent attribute stays null. isRecreate reads that as false.
     */
    @XmlAttribute(name = "recreate")
    protected Boolean recreate;

    /**
     * The after-* flags default to false through their is-getters. An absent flag and "false" act
     * the same.
     */
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;

    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the recreate property, false when unset.
     */
    public boolean isRecreate() {
        return recreate != null && recreate;
    }

    public void setRecreate(Boolean value) {
        this.recreate = value;
    }

    /**
     * Gets the value of the afterRenames property, false when unset.
     */
    public boolean isAfterRenames() {
        return afterRenames != null && afterRenames;
    }

    public void setAfterRenames(Boolean value) {
        this.afterRenames = value;
    }

    /**
     * Gets the value of the afterDecompress property, false when unset.
     */
    public boolean isAfterDecompress() {
        return afterDecompress != null && afterDecompress;
    }

    public void setAfterDecompress(Boolean value) {
        this.afterDecompress = value;
    }

}
