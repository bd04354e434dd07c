package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Comando de compresion: path es el origen y new-path el zip a generar, ambos relativos al home.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zip")
public class ZipType {

    /**
     * The source is relative to the home. In the test, zipping "descomprimido" gives an entry
     * "descomprimido/ad.txt", so entry names keep the source directory's name.
     */
    @XmlAttribute(name = "path", required = true)
    protected String path;

    /**
     * This is the zip to write, relative to the home, for example final/d.zip.
     */
    @XmlAttribute(name = "new-path", required = true)
    protected String newPath;

    /**
     * Both after-* flags are null when absent. The is-getters read that as false.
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

    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String value) {
        this.newPath = value;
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
