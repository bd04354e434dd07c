package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The command is entirely made of XML attributes. The path attribute is required by the schema,
 * but JAXB does not enforce required attributes when unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createFile")
public class CreateFileType {

    @XmlAttribute(name = "path", required = true)
    protected String path;

    /**
     * The flags are Boolean rather than boolean, so that an attribute missing from the XML is kept
     * as null and left out again when written.
     */
    @XmlAttribute(name = "directory")
    protected Boolean directory;

    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;

    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    /**
     * Gets the value of the path property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the directory property, false when unset.
     * 
     */
    public boolean isDirectory() {
        // An absent directory attribute reads as false.
        if (directory == null) {
            return false;
        } else {
            return directory;
        }
    }

    /**
     * Sets the value of the directory property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setDirectory(Boolean value) {
        this.directory = value;
    }

    /**
     * Gets the value of the afterRenames property, false when unset.
     * 
     */
    public boolean isAfterRenames() {
        if (afterRenames == null) {
            return false;
        } else {
            return afterRenames;
        }
    }

    /**
     * Sets the value of the afterRenames property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setAfterRenames(Boolean value) {
        this.afterRenames = value;
    }

    /**
     * An absent after-decompress attribute reads as false, the same as the other flags.
     */
    public boolean isAfterDecompress() {
        if (afterDecompress == null) {
            return false;
        } else {
            return afterDecompress;
        }
    }

    public void setAfterDecompress(Boolean value) {
        this.afterDecompress = value;
    }

}
