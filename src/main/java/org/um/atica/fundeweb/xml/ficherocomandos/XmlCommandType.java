/*
 * Binds one xml command element to fields through JAXB field access: its file, after-renames and
 * after-decompress attributes, and six optional child elements, one for each kind of XML
 * operation. A caller finds which operation the command carries by checking which child getter
 * returns non-null. The two flags are Boolean fields, read through is-getters that turn an absent
 * attribute into false.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Comando que aplica una operacion XPath al fichero XML file, relativo al home. Lleva un solo
 * elemento hijo con la operacion.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xmlCommand")
public class XmlCommandType {

    /**
     * Each child field stays null unless an element with the name in its annotation appears inside
     * the command.
     */
    @XmlElement(name = "add-attribute")
    protected AddAttributeType addAttribute;

    @XmlElement(name = "add-element")
    protected AddElementType addElement;

    @XmlElement(name = "delete-attribute")
    protected DeleteAttributeType deleteAttribute;

    @XmlElement(name = "delete-element")
    protected DeleteElementType deleteElement;

    @XmlElement(name = "modify-attribute")
    protected ModifyAttributeType modifyAttribute;

    @XmlElement(name = "replace-element")
    protected ReplaceElementType replaceElement;

    /**
     * Path of the XML file the operation edits; it is marked required, has no default here, and
     * the getter returns it unchanged.
     */
    @XmlAttribute(name = "file", required = true)
    protected String file;

    /**
     * Null when the attribute is absent; isAfterRenames maps that null to false.
     */
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;

    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    public AddAttributeType getAddAttribute() {
        return addAttribute;
    }

    public void setAddAttribute(AddAttributeType value) {
        this.addAttribute = value;
    }

    public AddElementType getAddElement() {
        return addElement;
    }

    public void setAddElement(AddElementType value) {
        this.addElement = value;
    }

    public DeleteAttributeType getDeleteAttribute() {
        return deleteAttribute;
    }

    public void setDeleteAttribute(DeleteAttributeType value) {
        this.deleteAttribute = value;
    }

    public DeleteElementType getDeleteElement() {
        return deleteElement;
    }

    public void setDeleteElement(DeleteElementType value) {
        this.deleteElement = value;
    }

    public ModifyAttributeType getModifyAttribute() {
        return modifyAttribute;
    }

    public void setModifyAttribute(ModifyAttributeType value) {
        this.modifyAttribute = value;
    }

    public ReplaceElementType getReplaceElement() {
        return replaceElement;
    }

    public void setReplaceElement(ReplaceElementType value) {
        this.replaceElement = value;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String value) {
        this.file = value;
    }

    /**
     * Gets the value of the afterRenames property, false when unset.
     */
    public boolean isAfterRenames() {
        // The null check comes first so that an absent value is never unboxed, which would throw a
        // NullPointerException.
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
