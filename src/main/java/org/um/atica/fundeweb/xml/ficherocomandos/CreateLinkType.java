package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Comando de creacion de un enlace simbolico: el enlace source-path apunta a target-path, ambos
 * relativos al home.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createLink")
public class CreateLinkType {

    /**
     * This is the link being created, relative to the home.
     */
    @XmlAttribute(name = "source-path", required = true)
    protected String sourcePath;

    /**
     * This is what the link points to, also relative to the home.
     */
    @XmlAttribute(name = "target-path", required = true)
    protected String targetPath;

    /**
     * The after-* flags are optional Booleans, null when absent. Both is-getters read null as
     * false.
     */
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;

    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String value) {
        this.sourcePath = value;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String value) {
        this.targetPath = value;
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
