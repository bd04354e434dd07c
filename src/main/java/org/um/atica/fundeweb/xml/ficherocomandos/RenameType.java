/*
 * Binds a rename command's path, new-path and after-decompress attributes to fields through JAXB
 * field access, and turns the optional flag into a plain boolean for callers.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Comando de renombrado de un fichero o directorio, relativo al home.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rename")
public class RenameType {

    @XmlAttribute(name = "path", required = true)
    protected String path;

    @XmlAttribute(name = "new-path", required = true)
    protected String newPath;

    /**
     * Kept as a Boolean, so an absent attribute stays null and differs from an explicit false in
     * the field; callers read it through isAfterDecompress.
     */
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
     * Gets the value of the afterDecompress property, false when unset.
     */
    public boolean isAfterDecompress() {
        // Null and false both give false, so only after-decompress="true" sets the flag.
        return afterDecompress != null && afterDecompress;
    }

    public void setAfterDecompress(Boolean value) {
        this.afterDecompress = value;
    }

}
